/*
 * Nodes of the junk result list. A node of type 1, 2 or 17 acts as a group over a list of
 * JunkChildModel children. Other types wrap a single payload (junkInfo, BigFileFolder, APKModel or
 * ProcessModel) whose check flag the node reads and writes. The check queries, applyCheck,
 * countMismatch, sumSize and removeUnchecked first branch on type, then on which payload is
 * non-null, and a ProcessModel node uses its own visible flag as its check state. Nodes sort by
 * getSize in descending order. create builds a type-0 node, for which countMismatch and sumSize
 * return 0.
 */
package com.alterel.function.junk.ui.fragment;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.util.ItemCache;

import java.util.Iterator;
import java.util.List;

public class JunkNode implements Comparable {

    private int type;

    private int category;

    private boolean reported = false;

    private boolean pinned = false;

    private String title = null;

    private String summary = null;

    /**
     * Used as a check state only for category 24, in removeUnchecked and countMismatch; the other
     * checks ignore it.
     */
    private boolean checked = false;

    /**
     * Doubles as the check state of a ProcessModel payload: applyCheck writes it and every check
     * query reads it through isVisible.
     */
    private boolean visible = true;

    private String label = null;

    private String path = null;

    private JunkChildModel junkInfo;

    private BigFileFolder junkModel;

    private APKModel apkModel;

    private ProcessModel processModel;

    /**
     * Stored as given by setChildren; removeUnchecked and removeChild change this same list in
     * place.
     */
    private List<JunkChildModel> children;

    private JunkNode parent;

    public JunkNode getParent() {
        return parent;
    }

    public void setParent(JunkNode parent) {
        this.parent = parent;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean check) {
        this.checked = check;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean mVisible) {
        this.visible = mVisible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String aTitle) {
        this.title = aTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String aSummary) {
        this.summary = aSummary;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String aPath) {
        this.path = aPath;
    }

    /**
     * For types 1, 2 and 17 an empty or null child list falls through to false. Type 18 instead
     * returns true when it has no children. Other types read their single payload in a fixed
     * priority order. junkInfo is consulted first for type 5 and last for other types.
     */
    public boolean isAllChecked() {
        if (type == 1
                || type == 2
                || type == 17) {
            if (children != null && children.size() > 0) {
                for (JunkChildModel item : children) {
                    if (!item.isCheck()) {
                        return false;
                    }
                }
                return true;
            }
        } else if (type == 18) {
            if (children != null && children.size() > 0) {
                for (JunkChildModel item : children) {
                    if (!item.isCheck()) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            if (type == 5 && junkInfo != null) {
                return junkInfo.isCheck();
            } else if (junkModel != null) {
                return junkModel.isCheck();
            } else if (apkModel != null) {
                return apkModel.isChecked();
            } else if (processModel != null) {
                return isVisible();
            } else if (junkInfo != null) {
                return junkInfo.isCheck();
            }
        }
        return false;
    }

    /**
     * An empty or null child list in a group returns false. Leaves consult junkInfo first, then
     * the other payloads in order.
     */
    public boolean isAnyChecked() {
        if (type == 1
                || type == 2
                || type == 17) {
            if (children != null && children.size() > 0) {
                for (JunkChildModel item : children) {
                    if (item.isCheck()) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            if (junkInfo != null) {
                return junkInfo.isCheck();
            } else if (junkModel != null) {
                return junkModel.isCheck();
            } else if (apkModel != null) {
                return apkModel.isChecked();
            } else if (processModel != null) {
                return isVisible();
            }
        }
        return false;
    }

    /**
     * An empty group returns false. Leaves check only junkModel, apkModel and processModel, so a
     * leaf that holds only junkInfo returns false.
     */
    public boolean isNoneChecked() {
        if (type == 1
                || type == 2
                || type == 17) {
            if (children != null && children.size() > 0) {
                for (JunkChildModel item : children) {
                    if (item.isCheck()) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            if (junkModel != null) {
                return !junkModel.isCheck();
            } else if (apkModel != null) {
                return !apkModel.isChecked();
            } else if (processModel != null) {
                return !isVisible();
            }
        }
        return false;
    }

    /**
     * Returns true when nothing checked remains. For a group, unchecked children are dropped
     * through the iterator so the list can shrink while being walked; for example, [checked,
     * unchecked, checked] becomes two items and returns false. A group with no children stays
     * true. A payload-less category-24 leaf counts as non-empty when its own checked flag is set.
     */
    public boolean removeUnchecked() {
        boolean empty = true;
        if (type == 1
                || type == 2
                || type == 17) {
            if (children != null && children.size() > 0) {
                Iterator<JunkChildModel> it = children.iterator();
                while (it.hasNext()) {
                    if (it.next().isCheck()) {
                        empty = false;
                    } else {
                        it.remove();
                    }
                }
            }
        } else {
            if (junkInfo != null) {
                empty = !junkInfo.isCheck();
            } else if (junkModel != null) {
                empty = !junkModel.isCheck();
            } else if (apkModel != null) {
                empty = !apkModel.isChecked();
            } else if (processModel != null) {
                empty = !isVisible();
            } else if (category == 24 && checked) {
                empty = false;
            }
        }
        return empty;
    }

    /**
     * An empty group returns false. Leaves read junkModel, apkModel and processModel before
     * junkInfo.
     */
    public boolean isAllUnchecked() {
        if (type == 1
                || type == 2
                || type == 17) {
            if (children != null && children.size() > 0) {
                // for a group: true as soon as one child is unchecked
                for (JunkChildModel item : children) {
                    if (!item.isCheck()) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            if (junkModel != null) {
                return !junkModel.isCheck();
            } else if (apkModel != null) {
                return !apkModel.isChecked();
            } else if (processModel != null) {
                return !isVisible();
            } else if (junkInfo != null) {
                return !junkInfo.isCheck();
            }
        }
        return false;
    }

    public void toggleCheck() {
        // applyCheck writes the negation of its argument, so a fully checked node is cleared and
        // any other node becomes fully checked. For example, a group with 2 of 3 children checked
        // has every child set to true.
        boolean check = isAllChecked();
        applyCheck(check);
    }

    /**
     * Each target receives !check. For category 15, ItemCache.updateCache first receives the
     * un-negated value for each affected item. Leaf priority is junkModel, apkModel, processModel,
     * then junkInfo.
     */
    public void applyCheck(boolean check) {
        if (type == 1
                || type == 2
                || type == 17) {
            if (children != null && children.size() > 0) {
                for (JunkChildModel item : children) {
                    if (category == 15) {
                        ItemCache.getInstance().updateCache(item, check);
                    }
                    item.setCheck(!check);
                }
            }
        } else {
            if (junkModel != null) {
                junkModel.setCheck(!check);
            } else if (apkModel != null) {
                apkModel.setChecked(!check);
            } else if (processModel != null) {
                setVisible(!check);
            } else if (junkInfo != null) {
                if (category == 15) {
                    ItemCache.getInstance().updateCache(junkInfo, check);
                }
                junkInfo.setCheck(!check);
            }
        }
    }

    /**
     * Counts items whose state differs from check; type 0 returns 0. For example, children [true,
     * false, false] with check true gives 2. A category-24 node compares only its own checked
     * flag, and a leaf with only junkInfo counts 0.
     */
    public long countMismatch(boolean check) {
        long mismatchCount = 0;
        if (type != 0) {
            if (category == 24) {
                mismatchCount += (isChecked() != check) ? 1 : 0;
            } else if (children != null && children.size() > 0) {
                for (JunkChildModel item : children) {
                    mismatchCount += item.isCheck() != check ? 1 : 0;
                }
            } else if (junkModel != null) {
                mismatchCount += (junkModel.isCheck() != check) ? 1 : 0;
            } else if (apkModel != null) {
                mismatchCount += (apkModel.isChecked() != check) ? 1 : 0;
            } else if (processModel != null) {
                mismatchCount += (isVisible() != check) ? 1 : 0;
            }
        }
        return mismatchCount;
    }

    /**
     * Sums the sizes of items whose state differs from check, so sumSize(false) is the checked
     * size. For example, a checked child of 10 and an unchecked child of 20 give 10. A leaf with
     * only junkInfo contributes 0.
     */
    public long sumSize(boolean check) {
        long totalSize = 0;
        if (type != 0) {
            if (children != null && children.size() > 0) {
                for (JunkChildModel item : children) {
                    totalSize += item.isCheck() != check ? item.getSize() : 0;
                }
            } else if (junkModel != null) {
                totalSize += junkModel.isCheck() != check ? junkModel.getSize() : 0;
            } else if (apkModel != null) {
                totalSize += apkModel.isChecked() != check ? apkModel.getSize() : 0;
            } else if (processModel != null) {
                totalSize += isVisible() != check ? processModel.getMemorySize() : 0;
            }
        }
        return totalSize;
    }

    public JunkChildModel removeChild(int index) {
        // An index at or past the end returns null instead of throwing. A negative index still
        // reaches the list's own bounds check.
        if (children != null && index < children.size()) {
            JunkChildModel model = children.remove(index);
            if (model != null) {
                return model;
            }
        }
        return null;
    }

    public Object getChild(int index) {
        if (children != null && index < children.size()) {
            Object model = children.get(index);
            if (model != null) {
                return model;
            }
        }
        return null;
    }

    /**
     * Group types 1, 2, 17, 34 and 18 sum every child whether checked or not. A leaf takes the
     * first non-null payload in the order junkInfo, junkModel, apkModel, processModel, and skips
     * the memory size of a process for type 9.
     */
    public long getSize() {
        long size = 0;
        if (type == 1
                || type == 2
                || type == 17
                || type == 34) {
            if (children != null && children.size() > 0) {
                for (JunkChildModel item : children) {
                    size += item.getSize();
                }
            }
        } else if (type == 18) {
            if (children != null && children.size() > 0) {
                for (JunkChildModel item : children) {
                    size += item.getSize();
                }
            }
        } else {
            if (junkInfo != null) {
                size = junkInfo.getSize();
            } else if (junkModel != null) {
                size = junkModel.getSize();
            } else if (apkModel != null) {
                size = apkModel.getSize();
            } else if (type != 9 && processModel != null) {
                size = processModel.getMemorySize();
            }
        }
        return size;
    }

    public int getChildCount() {
        return children != null ? children.size() : 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int aType) {
        this.type = aType;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDepth(int depth) {
    }

    public void setAlias(String alias) {
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public JunkChildModel getJunkInfo() {
        return junkInfo;
    }

    public void setJunkInfo(JunkChildModel junkInfo) {
        this.junkInfo = junkInfo;
    }

    public BigFileFolder getJunkModel() {
        return junkModel;
    }

    public ProcessModel getProcessModel() {
        return processModel;
    }

    public void setProcessModel(ProcessModel processModel) {
        this.processModel = processModel;
    }

    public void setJunkModel(BigFileFolder junkModel) {
        this.junkModel = junkModel;
    }

    public APKModel getApkModel() {
        return apkModel;
    }

    public void setApkModel(APKModel apkModel) {
        this.apkModel = apkModel;
    }

    public List<JunkChildModel> getChildren() {
        return children;
    }

    public void setChildren(List<JunkChildModel> children) {
        this.children = children;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public int compareTo(Object obj) {
        return compareSize((JunkNode) obj);
    }

    /**
     * Larger sizes order first, which gives a descending sort. A null argument compares as equal.
     * Both sizes are recomputed on every comparison.
     */
    public int compareSize(JunkNode node) {
        int standard = 0;
        if (node != null) {
            if (getSize() > node.getSize()) {
                standard = -1;
            } else if (getSize() < node.getSize()) {
                standard = 1;
            }
        }
        return standard;
    }

    /**
     * The new node has type 0 until setType changes it; category is stored as given.
     */
    public static JunkNode create(int category, int depth) {
        JunkNode node = new JunkNode();
        node.setType(0);
        node.setCategory(category);
        node.setDepth(depth);
        return node;
    }
}
