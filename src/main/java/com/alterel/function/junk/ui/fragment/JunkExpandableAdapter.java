/*
 * Backs the junk-scan result list of an ExpandableListView from one flat list of JunkNode entries.
 * Type 0 entries are category headers; the rest are cleanable items whose rows bind one of four
 * models. Entries flagged reported are hidden, and every position-based lookup skips them, so list
 * positions shift whenever a category is collapsed or restored. Check changes from rows, headers
 * and the sticky header flow either to the fragment or into category-wide updates. After cleaning,
 * pruneGroups stores the size that mergeMemoryGroups later writes into its summary entry.
 */
package com.alterel.function.junk.ui.fragment;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.junk.ui.widget.JunkWrapLayout;
import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.ui.widget.ExpandableDragListener;
import com.alterel.util.DeviceUtils2;
import com.alterel.util.OpLog;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.Iterator;
import java.util.List;

/**
 * Reads fragment fields such as cleaning, resultShown, rootAvailable and scanStep on each bind, so
 * row state follows the fragment's phase without separate callbacks; the ExpandableDragListener
 * side drives the sticky header.
 */
class JunkExpandableAdapter extends BaseExpandableListAdapter implements ExpandableDragListener {

    /**
     * Owning fragment; supplies strings, resources, size formatting and phase flags, and receives
     * toggle and toast requests from this adapter.
     */
    final JunkStandardFragment fragment;
    /**
     * Holds headers and items together; positions passed in by the list index only the entries
     * whose reported flag is false.
     */
    List<JunkNode> groups;
    private long cachedSize = 0;
    /**
     * Set by notifyDataSetChanged and cleared by updateStickyHeader, so the next sticky header
     * bind recomputes the check state and size summary instead of skipping an unchanged group.
     */
    private boolean needsRefresh = false;
    /**
     * Top padding in pixels added above item rows and above every header except the first.
     */
    private int separatorHeight;
    /**
     * 40 dp in pixels, forced onto the sticky header's layout params.
     */
    private int headerHeight;
    private int childHeight;
    private String cleanAdvice;
    private String cachePostfix;
    /**
     * Header node last bound to the sticky header; onHeaderTouch acts on it, and it stays null
     * until the first sticky bind.
     */
    private JunkNode stickyGroup;
    View.OnClickListener childClickListener = new ItemCheckClickListener(this);
    /**
     * Attached to every group-row and header checkbox, whose tag carries the JunkNode involved.
     */
    View.OnClickListener checkClickListener = new ItemCheckChangeListener(this);

    public JunkExpandableAdapter(JunkStandardFragment fragment) {
        this.fragment = fragment;
        this.separatorHeight = fragment.getAppResources().getDimensionPixelSize(R.dimen.junk_list_item_separator_height);
        this.headerHeight = DeviceUtils2.dipToPx(MoSecurityApplication.getInstance().getApplicationContext(),
                        40.0F);
        this.childHeight = DeviceUtils2.dipToPx(MoSecurityApplication.getInstance().getApplicationContext(),
                        70.0F);
        cleanAdvice = fragment.getStringRes(R.string.junk_tag_junk_clean_advice);
        cachePostfix = fragment.getStringRes(R.string.junk_tag_junk_cahce_postfix);
        // The initial list comes from the fragment's scan manager, so scanManage must already be
        // set when this adapter is built.
        this.groups = this.fragment.scanManage.buildCleanItems(true, 0, true);
    }

    @Override
    public int getGroupTypeCount() {
        return 7;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Category checks run before the header check, so a category 12 or 24 entry gets type 3 or
        // 4 even when it is a header; only type 1 gets the header layout in getGroupView, and a
        // missing group falls back to 0.
        JunkNode group = (JunkNode) this.getGroup(groupPosition);
        if (group == null) {
            return 0;
        } else if (group.getCategory() == 12) {
            return 3;
        } else if (group.getCategory() == 24) {
            return 4;
        } else if (group.getType() == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Child position -1 (a group row) asks the group itself; any other asks that child.
     */
    public boolean isItemDisabled(int groupPosition, int childPosition) {
        if (childPosition < 0) {
            JunkNode group = (JunkNode) this.getGroup(groupPosition);
            if (group != null) {
                return group.isAllUnchecked();
            }
        } else {
            JunkChildModel item = (JunkChildModel) this.getChild(groupPosition, childPosition);
            if (item != null) {
                return !item.isCheck();
            }
        }

        // An out-of-range position, with no group or child found, reports the item as enabled.
        return false;
    }

    @Override
    public int getGroupCount() {
        // Counts only entries not flagged reported, matching how getGroup indexes; three entries
        // with the middle one reported give 2.
        int count = 0;
        for (JunkNode group : groups) {
            if (group.isReported()) {
                continue;
            }

            count++;
        }

        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // While cleaning runs every group reports no children, so no child rows are drawn during
        // the clean.
        if (this.fragment.cleaning) {
            return 0;
        }

        JunkNode group = (JunkNode) this.getGroup(groupPosition);

        return group.getChildren() != null ? group.getChildren()
                .size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Walks the list counting only unhidden entries: with [A reported, B, C], position 0 is B
        // and 1 is C. Positions past the end, and negative ones, return null, which is how
        // getHeaderState sees no previous group at position 0.
        JunkNode found = null;
        int count = 0;
        for (JunkNode group : groups) {
            if (group.isReported()) {
                continue;
            }
            if (count++ == groupPosition) {
                found = group;
                break;
            }
        }

        return found;
    }

    /**
     * Null-safe variant of getChildrenCount that takes the node directly; it also returns 0 while
     * cleaning.
     */
    public int getChildCount(JunkNode group) {
        if (this.fragment.cleaning) {
            return 0;
        }

        return (group != null && group.getChildren() != null) ? group.getChildren()
                .size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        JunkNode group = (JunkNode) this.getGroup(groupPosition);

        return group == null ? null : group.getChild(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and change when entries are hidden or removed; hasStableIds reports
        // false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child shares id 0.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Trims the list after a clean. It removes every header, drops each item group whose
     * removeUnchecked returns true, and makes each kept item visible by clearing its reported
     * flag. Returns true only when no item group was dropped and none lost children.
     */
    public boolean pruneGroups() {
        boolean allChecked = true;
        Iterator<JunkNode> iterator = this.groups.iterator();
        // Category 9 item sizes are summed before any removal, so the stored total still covers
        // groups dropped below; mergeMemoryGroups reads it back from the fragment.
        this.fragment.lastCleanedSize = this.fragment.expandAdapter.sumTypeSize(9);
        while (iterator.hasNext()) {
            JunkNode group = iterator.next();
            // Headers are removed unconditionally, so only item entries can remain after pruning.
            if (group.getType() == 0) {
                iterator.remove();

                continue;
            }

            int oldChildCount = group.getChildCount();
            if (group.removeUnchecked()) {
                allChecked = false;
                iterator.remove();

                continue;
            }

            // A surviving group that lost some children still clears allChecked; for example, 4
            // children before and 3 after gives false.
            if (oldChildCount != group.getChildCount()) {
                allChecked = false;
            }
            
            // Clears the hidden flag so items of collapsed categories show again, since no header
            // remains to restore them.
            group.setReported(false);
        }

        return allChecked;
    }

    /**
     * Collapses every group carrying a ProcessModel into one summary entry placed at the slot of
     * the first such group. The replacement is a type 12 node whose model carries the one-key
     * memory label and fragment.lastCleanedSize, so pruneGroups must run first for that size to be
     * current.
     */
    public void mergeMemoryGroups() {
        boolean appendedBoost = false;
        int oldPosition = 0;

        Iterator<JunkNode> iterator = this.groups.iterator();
        for (int i = 0; iterator.hasNext(); i++) {
            JunkNode group = iterator.next();
            if (group.getProcessModel() != null) {
                if (!appendedBoost) {
                    appendedBoost = true;
                    // i counts every visited entry, but only entries after the first match are
                    // removed, so i at the first match is still its real index for groups.set
                    // below.
                    oldPosition = i;
                } else {
                    iterator.remove();
                }
            }
        }

        if (appendedBoost) {
            JunkNode node = new JunkNode();
            node.setType(12);
            ProcessModel model = new ProcessModel();
            String clearDone = this.fragment.getStringRes(
                            R.string.junk_tag_group_name_onekey_memory);
            model.setName(clearDone);
            model.setLabel(clearDone);
            model.setMemorySize(this.fragment.lastCleanedSize);
            node.setProcessModel(model);
            node.setReported(false);
            groups.set(oldPosition, node);
        }

        // Notifies even when no process group was found, which also flags the sticky header for
        // refresh.
        notifyDataSetChanged();
    }

    /**
     * Removes one child; when that empties the group, removeGroupAt drops the group and possibly
     * its category header. For example, a group whose only child at position 0 is removed reaches
     * count 0 and disappears.
     */
    public void updateGroupSize(int groupPosition, int position) {
        JunkNode group = (JunkNode) this.getGroup(groupPosition);
        if (group != null) {
            group.removeChild(position);
            if (group.getChildCount() == 0) {
                removeGroupAt(groupPosition);
            }
        }
    }

    public boolean hasSystemCacheGroup() {
        for (JunkNode group : groups) {
            // True as soon as any entry, hidden or visible, has type 1.
            if (group.getType() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Headers are skipped; returns true when every item of the category is fully checked, and also
     * when the category has no items at all.
     */
    public boolean isTypeAllChecked(int type) {
        for (JunkNode group : groups) {
            if (group.getType() == 0) {
                continue;
            }
            if (group.getCategory() == type) {
                if (!group.isAllChecked()) {

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Position counts unhidden entries as getGroup does, and an out-of-range position removes
     * nothing. After removal, if countChildrenOfType finds no items left in that category, the
     * category's header is removed too, so no header is left without items.
     */
    public void removeGroupAt(int groupPosition) {
        Iterator<JunkNode> iterator = groups.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            JunkNode group = iterator.next();
            if (group.isReported()) {
                continue;
            }

            if (count++ != groupPosition) {
                continue;
            }

            iterator.remove();
            if (this.countChildrenOfType(group.getCategory()) == 0) {
                removeEmptyGroup(group.getCategory());
            }

            return;
        }
    }

    /**
     * Keeps only hidden entries (reported true) and discards every visible one, headers included.
     */
    public void removeUnreportedGroups() {
        Iterator<JunkNode> iterator = groups.iterator();
        while (iterator.hasNext()) {
            JunkNode group = iterator.next();
            if(!group.isReported()) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes only the first header whose category equals groupType and stops there; item entries
     * are never touched.
     */
    public void removeEmptyGroup(int groupType) {
        Iterator<JunkNode> iterator = groups.iterator();
        while (iterator.hasNext()) {
            JunkNode group = iterator.next();
            if (group.getType() == 0 && group.getCategory() == groupType) {
                iterator.remove();

                return;
            }
        }
    }

    /**
     * Applies a category-wide check change to item entries only. Category 9 uses visibility
     * instead of check state: checked true hides its items through setVisible(false). Afterwards
     * the path layout, button text and list are refreshed, and the notify call also flags the
     * sticky header.
     */
    protected void setTypeChecked(boolean checked, int type) {
        for (JunkNode group : groups) {
            if (group.getType() == 0) {
                continue;
            }
            if (group.getCategory() == type) {
                if (type == 9) {
                    group.setVisible(!checked);
                } else {
                    group.applyCheck(checked);
                }
            }
        }

        this.fragment.pathLayout.refresh();
        this.fragment.updateButtonText();
        this.notifyDataSetChanged();
    }

    public long getGroupTotalSize(int i) {
        // Size of the visible entry at that position, or 0 past the end.
        JunkNode group = (JunkNode) this.getGroup(i);

        return group != null ? group.getSize() : 0;
    }

    public int getTotalCount() {
        // Adds each entry's countMismatch(false) over all entries, hidden or visible, headers
        // included.
        int count = 0;
        for (JunkNode group : groups) {
            count += group.countMismatch(false);
        }

        return count;
    }

    public long getTotalSize() {
        long size = 0;
        // A checked category 24 entry contributes its whole getSize; every other entry, including
        // an unchecked category 24 one, contributes sumSize(false).
        for (JunkNode group : groups) {
            if (group.getCategory() == 24 && group.isChecked()) {
                size += group.getSize();
            } else {
                size += group.sumSize(false);
            }
        }

        return size;
    }

    /**
     * Counts the items of a category, each item entry adding its child count, or 1 when its child
     * list is null or empty. Example: items with 3, 0 and null children give 3 + 1 + 1 = 5; the
     * result is 0 only when the category has no item entries.
     */
    private int countChildrenOfType(int groupType) {
        int count = 0;
        for (JunkNode group : groups) {
            if (group.getType() == 0) {
                continue;
            }

            if (group.getCategory() == groupType) {
                if (group.getChildren() != null) {
                    int children = group.getChildren()
                            .size();
                    count += children > 0 ? children : 1;
                } else {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Formatted total of item sizes in the category, with headers adding 0; sumTypeSize computes
     * the same total as a raw long.
     */
    private String formatTypeSize(int groupType) {
        long size = 0;
        for (JunkNode group : groups) {
            size += group.getType() != 0 && group.getCategory() == groupType ? group.getSize() : 0;
        }

        return this.fragment.formatSize(size);
    }

    private long sumTypeSize(int groupType) {
        long size = 0;
        for (JunkNode group : groups) {
            size += group.getType() != 0 && group.getCategory() == groupType ? group.getSize() : 0;
        }

        return size;
    }

    /**
     * Maps to the tri-state checkbox drawables. It returns 1 when the caller says the whole
     * category is checked, 0 when any item in it is at least partly checked, and -1 otherwise.
     * Example: allChecked false and one item with isAnyChecked true gives 0.
     */
    public int getTypeCheckState(boolean allChecked, int type) {
        if (!allChecked) {
            for (JunkNode group : groups) {
                if (group.getType() != 0 && group.getCategory() == type && group.isAnyChecked()) {

                    return 0;
                }
            }
        } else {
            return 1;
        }

        return -1;
    }

    /**
     * Same scale for one item row: 1 when allChecked is true; otherwise 0 only for a type 1 or 2
     * group with a checked child, else -1. getGroupView passes "any checked" as allChecked, so a
     * group with any checked part shows the full check icon.
     */
    public int getGroupCheckState(boolean allChecked, JunkNode group) {
        if (!allChecked) {
            if ((group.getType() == 2 || group.getType() == 1)
                    && group.getChildren() != null && group.getChildren().size() > 0) {
                for (JunkChildModel node : group.getChildren()) {
                    if (node.isCheck()) {

                        return 0;
                    }
                }
            }
        } else {
            return 1;
        }

        return -1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Type 1 entries get the category header layout. Every other type shares the item layout
        // and binds from the first non-null of junk info, APK model, big-file folder or process
        // model, in that order.
        int type = getGroupType(groupPosition);
        JunkNode group = (JunkNode) this.getGroup(groupPosition);
        switch (type) {
            case 1:
                convertView = getHeaderView(convertView, group, groupPosition);
                break;

            default:
                HeaderViewHolder holder;

                // The holder sits under the junk_standard_id key, leaving the plain tag free for
                // the JunkSelectionState each branch sets below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(MoSecurityApplication.getInstance().getApplicationContext())
                            .inflate(R.layout.junk_tag_junk_standard_item_group, null);
                    JunkWrapLayout wrapLayout = (JunkWrapLayout) convertView;
                    holder = new HeaderViewHolder(this);
                    holder.iconView = (ImageView) wrapLayout.findViewById(R.id.junk_icon);
                    holder.titleView = (TextView) wrapLayout.findViewById(R.id.junk_label);
                    holder.summaryView = (TextView) wrapLayout.findViewById(R.id.junk_size);
                    holder.sizeView = (TextView) wrapLayout.findViewById(R.id.junk_attr);
                    holder.statusView = (TextView) wrapLayout.findViewById(R.id.file_size);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.image_sdcard_check);
                    holder.rowView = wrapLayout.findViewById(R.id.front_layout);
                    holder.progressIcon = (ImageView) wrapLayout.findViewById(R.id.junk_group_icon);
                    holder.statusIcon = (ImageView) wrapLayout.findViewById(R.id.card_check_icon);
                    convertView.setTag(R.id.junk_standard_id, holder);
                } else {
                    holder = (HeaderViewHolder) convertView.getTag(R.id.junk_standard_id);
                }

                if (convertView instanceof JunkWrapLayout && holder != null && group != null) {
                    // Adds the separator gap only while the top padding is still 0, so a reused
                    // row keeps its single gap.
                    if (convertView.getPaddingTop() == 0) {
                        convertView.setPadding(0, this.separatorHeight, 0, 0);
                    }

                    JunkWrapLayout wrapLayout = (JunkWrapLayout) convertView;
                    wrapLayout.setMoveable(false);
                    // Resets what earlier binds change on a reused row: the APK branch colours and
                    // shows sizeView, and the junk branch shows progressIcon.
                    holder.sizeView.setTextColor(0xFF666666);
                    holder.sizeView.setVisibility(View.GONE);
                    holder.iconView.setTag(null);
                    holder.progressIcon.setVisibility(View.GONE);

                    if (this.getChildCount(group) != 0 && isExpanded) {
                        holder.rowView.setBackgroundResource(R.drawable.list_expand_group_bg);
                    } else {
                        holder.rowView.setBackgroundResource(R.drawable.list_group_bg);
                    }

                    // Check controls are hidden while cleaning or once results are shown; 0 and 4
                    // are View.VISIBLE and View.INVISIBLE, so the space stays reserved.
                    if (!this.fragment.cleaning && !this.fragment.resultShown) {
                        holder.checkBox.setVisibility(0);
                        holder.statusIcon.setVisibility(0);
                    } else {
                        holder.checkBox.setVisibility(4);
                        holder.statusIcon.setVisibility(4);
                    }

                    // True when the group has any checked part, which is what the plain checkbox
                    // shows.
                    boolean anyChecked = !group.isAllUnchecked();
                    int checkState = this.getGroupCheckState(anyChecked, group);
                    if (checkState == 1) {
                        holder.statusIcon.setImageResource(R.drawable.photo_grid_checkbox_checked);
                    } else if (checkState == 0) {
                        holder.statusIcon.setImageResource(R.drawable.junk_tag_ic_security_checkbox_not_all_checked);
                    } else {
                        holder.statusIcon.setImageResource(R.drawable.junk_tag_ic_security_checkbox_unchecked);
                    }

                    holder.checkBox.setChecked(anyChecked);
                    // The node travels in the checkbox tag because one checkClickListener instance
                    // serves every row.
                    holder.checkBox.setTag(group);
                    holder.checkBox.setOnClickListener(this.checkClickListener);
                    JunkChildModel node = group.getJunkInfo();
                    BigFileFolder bigFolder = group.getJunkModel();
                    APKModel apkInfo = group.getApkModel();
                    ProcessModel processInfo = group.getProcessModel();
                    if (node != null) {
                        // childIndex -1 marks this selection as the group row itself rather than
                        // one of its children.
                        JunkSelectionState junkData = new JunkSelectionState(this.fragment);
                        junkData.groupIndex = groupPosition;
                        junkData.childIndex = -1;
                        junkData.data = group;
                        convertView.setTag(junkData);
                        // The progress icon shows only while the group is collapsed.
                        if (!isExpanded) {
                            holder.progressIcon.setVisibility(View.VISIBLE);
                        }

                        // Junk rows swap the plain backgrounds chosen above for selector variants,
                        // keyed again on being expanded with children.
                        if (this.getChildCount(group) != 0 && isExpanded) {
                            holder.rowView.setBackgroundResource(R.drawable.list_expand_group_selector);
                        } else {
                            holder.rowView.setBackgroundResource(R.drawable.list_group_selector);
                        }

                        ApplicationInfo appInfo = node.getAppInfo();
                        if (appInfo != null) {
                            BitmapLoader.getInstance().loadIcon(holder.iconView, appInfo.packageName,
                                            BitmapLoader.TaskType.INSTALLED_APK, groupPosition);
                        } else {
                            if (node.getCacheType() == 0) {
                                holder.iconView.setImageResource(R.drawable.junk_tag_system_cache_icon);
                            }
                        }

                        String label;
                        // Cache type 0 shows the node's own name. Other types show the app label
                        // plus the cache postfix, loading the label from the package manager once
                        // and caching it on the group.
                        if (node.getCacheType() == 0) {
                            holder.titleView.setText(node.getName());
                        } else {
                            label = group.getLabel();
                            if (label == null) {
                                label = String.valueOf(node.getAppInfo().loadLabel(this.fragment.packageManager));
                                group.setLabel(label);
                            }

                            holder.titleView.setText(label + cachePostfix);
                        }

                        label = this.fragment.formatSize(group.getSize());
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setText(label);
                        // Falls back to the clean-advice text when the group's path is null or
                        // empty.
                        String description = group.getPath();
                        if (TextUtils.isEmpty(description)) {
                            description = cleanAdvice;
                        }

                        holder.summaryView.setText(description);
                        holder.summaryView.setVisibility(View.VISIBLE);
                    } else if (apkInfo != null) {
                        JunkSelectionState apkData = new JunkSelectionState(this.fragment);
                        apkData.groupIndex = groupPosition;
                        apkData.childIndex = -1;
                        apkData.data = apkInfo;
                        convertView.setTag(apkData);

                        // Broken APKs get a fixed icon; type 4 loads its icon from the file path
                        // as an uninstalled APK, and any other type loads it from the installed
                        // package.
                        if (apkInfo.isBroken()) {
                            holder.iconView.setImageResource(R.drawable.broken_file_icon);
                        } else if (apkInfo.getType() == 4) {
                            BitmapLoader.getInstance().loadIcon(holder.iconView, apkInfo.getPath(),
                                            BitmapLoader.TaskType.UNINSTLLED_APK, groupPosition);
                        } else {
                            BitmapLoader.getInstance().loadIcon(holder.iconView, apkInfo.getPackageName(),
                                            BitmapLoader.TaskType.INSTALLED_APK, groupPosition);
                        }

                        // Picks the bracketed tag shown in sizeView; displayType 1 also turns the
                        // text blue, which the colour reset above undoes on the next bind.
                        int displayType = apkInfo.getDisplayType();
                        int displayStringRes = 0;
                        switch (displayType) {
                            case 1:
                            {
                                displayStringRes = R.string.junk_tag_fm_list_apk_type_backup;
                                holder.sizeView.setTextColor(Color.rgb(53, 154, 255));
                            }
                            break;

                            case 4:
                            {
                                displayStringRes = R.string.junk_tag_junk_apk_fonts;
                            }
                            break;

                            case 2:
                            {
                                displayStringRes = R.string.junk_tag_junk_apk_plugin;
                            }
                            break;

                            case 6:
                            {
                                displayStringRes = R.string.junk_tag_junk_apk_recycle_bin;
                            }
                            break;

                            case 3:
                            {
                                displayStringRes = R.string.junk_tag_junk_apk_theme;
                            }
                            break;

                            case 7:
                            {
                                displayStringRes = R.string.junk_tag_junk_apk_update_package;
                            }
                            break;

                            case 5:
                            {
                                displayStringRes = R.string.junk_tag_junk_apk_user_create;
                            }
                            break;

                            case 8:
                            {
                                displayStringRes = R.string.junk_tag_junk_apk_emotions;
                            }
                            break;

                            default:
                            {
                                // Without a known displayType, type 4 files are labelled new
                                // download or not installed, and type 2 files new version when
                                // install status is 2, else installed; any other type leaves the
                                // id at 0.
                                if (apkInfo.getType() == 4) {
                                    if (apkInfo.isUninstalledNewDL()) {
                                        // Show new APK file
                                        displayStringRes = R.string.junk_tag_junk_apk_new_download;
                                    } else {
                                        // Show uninstalled APK file
                                        displayStringRes = R.string.junk_tag_fm_list_apk_type_not_installed;
                                    }
                                }

                                if (2 == apkInfo.getType()) {
                                    if (apkInfo.getApkInstallStatus() == 2) {
                                        displayStringRes = R.string.junk_tag_fm_list_apk_type_new_version;
                                    } else {
                                        // Show installed APK
                                        displayStringRes = R.string.junk_tag_fm_list_apk_type_installed;
                                    }
                                }
                            }
                            break;
                        }

                        // An id of 0 leaves sizeView hidden from the reset. displayType 1, for
                        // example, shows "[" plus the backup string plus "]" in blue.
                        if (displayStringRes != 0) {
                            String displayText = "[" + fragment.getActivity()
                                            .getString(displayStringRes) + "]";
                            holder.sizeView.setText(displayText);
                            holder.sizeView.setVisibility(View.VISIBLE);
                        }

                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setText(this.fragment.formatSize(apkInfo.getSize()));
                        holder.summaryView.setVisibility(View.VISIBLE);
                        holder.summaryView.setText(apkInfo.getVersion());
                        holder.titleView.setText(apkInfo.getTitle());
                    } else if (bigFolder != null) {
                        JunkSelectionState junkData = new JunkSelectionState(this.fragment);
                        junkData.groupIndex = groupPosition;
                        junkData.childIndex = -1;
                        junkData.data = bigFolder;
                        convertView.setTag(junkData);
                        holder.iconView.setImageResource(R.drawable.junk_tag_big_file_folder);
                        holder.titleView.setText(bigFolder.getName());

                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setText(this.fragment.formatSize(bigFolder.getSize()));

                        // The folder whose name matches the thumbnail string resource, ignoring
                        // case, shows no summary; other folders show the clean advice.
                        if (this.isThumbnailFolder(bigFolder)) {
                            holder.summaryView.setVisibility(View.GONE);
                            holder.summaryView.setText("");
                        } else {
                            holder.summaryView.setVisibility(View.VISIBLE);
                            holder.summaryView.setText(cleanAdvice);
                        }
                    } else if (processInfo != null) {
                        JunkSelectionState junkData = new JunkSelectionState(this.fragment);
                        junkData.groupIndex = groupPosition;
                        junkData.childIndex = -1;
                        junkData.data = processInfo;
                        convertView.setTag(junkData);
                        // During cleaning the process row shows a fixed boost icon instead of
                        // loading the app's icon.
                        if (this.fragment.cleaning) {
                            holder.iconView.setImageResource(R.drawable.junk_tag_junk_clean_mem_boost);
                        } else {
                            BitmapLoader.getInstance().loadIcon(holder.iconView, processInfo.getPackageName(),
                                       BitmapLoader.TaskType.INSTALLED_APK, groupPosition);
                        }

                        holder.titleView.setText(processInfo.getDisplayName());
                        // On API 26 and later the memory size is hidden.
                        if (Build.VERSION.SDK_INT >= 26) {
                            holder.statusView.setVisibility(View.GONE);
                        } else {
                            holder.statusView.setVisibility(View.VISIBLE);
                            holder.statusView.setText(this.fragment.formatSize(processInfo.getMemorySize()));
                        }
                        holder.summaryView.setVisibility(View.VISIBLE);
                        if (processInfo.isCleanSuggested()) {
                            holder.summaryView.setText(R.string.junk_tag_junk_process_clean_advice);
                        } else {
                            holder.summaryView.setText(R.string.boost_tag_cache_keep_advice);
                        }
                    }

                    // Each bound row reports its title, position and child index -1 to the wrap
                    // layout, and can be deleted but not moved.
                    wrapLayout.setItemName(String.valueOf(holder.titleView.getText()));
                    wrapLayout.setGroupPosition(groupPosition);
                    wrapLayout.setChildPosition(-1);
                    wrapLayout.setEnableDelete(true);
                }
                break;
        }

        return convertView;
    }

    private boolean isThumbnailFolder(BigFileFolder folderData) {
        // True only when the folder name equals the thumbnail string resource, ignoring case.
        boolean firstCond = this.fragment.getStringRes(
                        R.string.junk_tag_RF_ImageThumbnails).equalsIgnoreCase(folderData.getName());
        return firstCond;
    }

    public boolean hasOnlyCleanableGroups() {
        // True when every entry, hidden or visible, has type 0 or 1; an empty list also gives
        // true.
        for (JunkNode group : groups) {
            if (group.getType() == 0 || group.getType() == 1) {
                continue;
            }

            return false;
        }

        return true;
    }

    /**
     * Reuses the holder stored under junk_child_id or inflates a new child row. isBottom picks the
     * last-item background; isTop picks the sort divider, and any other row gets a tiled divider.
     */
    private ChildViewHolder getChildHolderView(View convertView, int groupPosition,
                                                int sequenceNumber, boolean isTop, boolean isBottom) {
        ChildViewHolder childView;
        if (convertView != null) {
            childView = (ChildViewHolder) convertView.getTag(R.id.junk_child_id);
        } else {
            childView = new ChildViewHolder(this);
            convertView = LayoutInflater.from(MoSecurityApplication.getInstance().getApplicationContext())
                    .inflate(R.layout.junk_tag_junk_standard_item_child, null);
            childView.iconView = (ImageView) convertView.findViewById(R.id.cache_type_icon);
            childView.titleView = (TextView) convertView.findViewById(R.id.cache_type_label);
            childView.summaryView = (TextView) convertView.findViewById(R.id.cache_type_size);
            childView.bodyView = convertView.findViewById(R.id.front_layout);
            childView.checkBox = (CheckBox) convertView.findViewById(R.id.image_sdcard_check);
            childView.statusIcon = (ImageView) convertView.findViewById(R.id.junk_item_child_divider);
            convertView.setTag(R.id.junk_child_id, childView);
        }

        // Reassigned on every call so the holder's divider field always points at the row root
        // that getChildView returns.
        childView.divider = convertView;
        if (isBottom) {
            childView.bodyView.setBackgroundResource(R.drawable.list_last_item_bg);
        } else {
            childView.bodyView.setBackgroundResource(R.drawable.list_item_bg);
        }

        if (isTop) {
            childView.statusIcon.setBackgroundResource(R.drawable.junk_sort_divider);
        } else {
            childView.statusIcon.setBackgroundResource(R.drawable.junk_item_child_divider);
            ViewUtils.setBackgroundTiled(childView.statusIcon);
        }

        return childView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = this.getChildHolderView(convertView, groupPosition,
                childPosition, childPosition == 0, isLastChild);
        convertView = holder.divider;
        // Only JunkChildModel children are bound; a null or other child returns the row without
        // rebinding it.
        Object child = this.getChild(groupPosition, childPosition);
        if (child != null) {
            JunkChildModel group = child instanceof JunkChildModel ? (JunkChildModel) child : null;
            if (group != null) {
                convertView.getTag();
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(group.isCheck());
                Boolean allChecked = holder.checkBox.isChecked();

                // Privacy items pass flag 15 to the click listener and others pass 0; the listener
                // also receives the state just shown and both positions.
                int flags = group.isPrivacy() ? 15 : 0;

                holder.checkBox.setOnClickListener(new ButtonClickListener(this,
                                                    allChecked, flags, groupPosition, childPosition));
                if (group.getCacheType() == 1) {
                    // Cache type 1 children keep their checkbox space but hide it when root is not
                    // available.
                    if (!this.fragment.rootAvailable) {
                        holder.checkBox.setVisibility(View.INVISIBLE);
                    }

                    ApplicationInfo appInfo = group.getAppInfo();
                    if (appInfo != null) {
                        BitmapLoader.getInstance().loadIcon(holder.iconView,
                                        appInfo.packageName, BitmapLoader.TaskType.INSTALLED_APK, groupPosition);
                    } else {
                        holder.iconView.setImageDrawable(this.fragment.getAppResources()
                                            .getDrawable(R.drawable.junk_tag_system_cache_icon));
                    }

                    // Clears the plain tag so a reused row carries no JunkSelectionState from an
                    // earlier bind.
                    convertView.setTag(null);
                    // Falls back to the package name when the icon branch above found no app info.
                    String label = appInfo != null ? appInfo.loadLabel(this.fragment.packageManager)
                                        .toString() : group.getAppName();
                    label = label + this.fragment.getStringRes(R.string.junk_tag_junk_cahce_postfix);
                    holder.titleView.setText(label);
                } else {
                    // Other children use a generic cache logo and tag the row with their group and
                    // child positions for selection.
                    holder.iconView.setImageDrawable(
                            this.fragment.getAppResources().getDrawable(R.drawable.junk_tag_junk_standard_app_logo_cache));
                    JunkSelectionState junkData = new JunkSelectionState(this.fragment);
                    junkData.groupIndex = groupPosition;
                    junkData.childIndex = childPosition;
                    junkData.data = group;
                    convertView.setTag(junkData);
                    holder.titleView.setText(group.getName());
                }

                holder.summaryView.setText(this.fragment.formatSize(group.getSize()));
                // Assumes the child layout root is a JunkWrapLayout; the row reports its name and
                // positions and is never moveable.
                JunkWrapLayout moveableLayout = (JunkWrapLayout) convertView;
                moveableLayout.setItemName(String.valueOf(holder.titleView.getText()));
                moveableLayout.setMoveable(false);
                moveableLayout.setGroupPosition(groupPosition);
                moveableLayout.setChildPosition(childPosition);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View getHeaderView(View convertView, JunkNode group, int groupPosition) {
        ItemViewHolder headerView;
        // A recycled view is reused only if it carries a header holder under junk_group_header_id;
        // an item row lacks it, so a header layout is inflated instead.
        if (convertView != null && convertView.getTag(R.id.junk_group_header_id) != null) {
            headerView = (ItemViewHolder) convertView.getTag(R.id.junk_group_header_id);
        } else {
            convertView = LayoutInflater.from(this.fragment.activity)
                    .inflate(R.layout.junk_tag_junk_item_group_header, null);
            headerView = new ItemViewHolder(this);
            headerView.titleView = (TextView) convertView.findViewById(R.id.header_name);
            headerView.iconView = (ImageView) convertView.findViewById(R.id.arrow_iocn);
            headerView.sizeView = (TextView) convertView.findViewById(R.id.header_count);
            headerView.checkBox = (CheckBox) convertView.findViewById(R.id.header_check);
            headerView.statusIcon = (ImageView) convertView.findViewById(R.id.header_file_icon);
            headerView.actionIcon = (ImageView) convertView.findViewById(R.id.header_check_icon);
            convertView.setTag(R.id.junk_group_header_id, headerView);
        }

        // The first header sits flush at the top, and later headers get the separator gap.
        if (groupPosition != 0) {
            convertView.setPadding(0, separatorHeight, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }

        String typeName = group.getTitle();
        // A null title is filled from the category and cached with setTitle, so the lookup runs
        // once per header; an unlisted category keeps a null title.
        if (typeName == null) {
            if (group.getCategory() == 1) {
                typeName = this.fragment.getStringRes(R.string.junk_tag_group_name_cache_stand);
            } else if (group.getCategory() == 2) {
                typeName = this.fragment.getStringRes(R.string.junk_tag_group_name_residual_file_stand);
            } else if (group.getCategory() == 3) {
                typeName = this.fragment.getStringRes(R.string.junk_tag_group_item_apk_name);
            } else if (group.getCategory() == 9) {
                typeName = this.fragment.getStringRes(R.string.junk_tag_group_name_onekey_memory);
            } else if (group.getCategory() == 7) {
                typeName = this.fragment.getStringRes(R.string.junk_tag_group_name_clean_more);
            } else if (group.getCategory() == 15) {
                typeName = this.fragment.getStringRes(R.string.junk_tag_clean_personal_title);
            } else if (group.getCategory() == 23) {
                typeName = this.fragment.getStringRes(R.string.junk_tag_group_name_cache_ad);
            }
        }

        group.setTitle(typeName);
        // The size summary is recomputed on every bind from the category's item sizes and stored
        // on the node, where the sticky header reads it.
        group.setSummary(this.formatTypeSize(group.getCategory()));
        headerView.sizeView.setText(group.getSummary());

        headerView.titleView.setText(typeName);
        // An arrow pointing down marks a pinned header; onHeaderTouch flips pinned together with
        // hiding or showing the items.
        if (group.isPinned()) {
            headerView.iconView.setBackgroundResource(R.drawable.junk_tag_junk_group_arrow_down);

        } else {
            headerView.iconView.setBackgroundResource(R.drawable.junk_tag_junk_group_arrow_up);
        }

        // Category 7 headers hide the checkbox and action icon; size visibility is decided again
        // at the end of this method.
        if (group.getCategory() != 7) {
            headerView.sizeView.setVisibility(View.VISIBLE);
            headerView.checkBox.setVisibility(View.VISIBLE);
            headerView.actionIcon.setVisibility(View.VISIBLE);
            boolean allChecked = this.isTypeAllChecked(group.getCategory());
            int checkState = this.getTypeCheckState(allChecked, group.getCategory());
            if (checkState == 1) {
                headerView.actionIcon.setImageResource(R.drawable.photo_grid_checkbox_checked);
            } else if (checkState == 0) {
                headerView.actionIcon.setImageResource(R.drawable.junk_tag_ic_security_checkbox_not_all_checked);
            } else {
                headerView.actionIcon.setImageResource(R.drawable.junk_tag_ic_security_checkbox_unchecked);
            }

            headerView.checkBox.setChecked(allChecked);
            // Storing the result on the header node lets updateStickyHeader read it through
            // isChecked without rescanning the category.
            group.setChecked(allChecked);
            headerView.checkBox.setTag(group);
            headerView.checkBox.setOnClickListener(this.checkClickListener);
        } else {
            headerView.actionIcon.setVisibility(View.INVISIBLE);
            headerView.sizeView.setVisibility(View.INVISIBLE);
            headerView.checkBox.setVisibility(View.INVISIBLE);
        }

        // Category 9 on API 26 and later hides the size; every other case ends with the size
        // visible here.
        if((group.getCategory() == 9) && (Build.VERSION.SDK_INT >= 26)) {
            headerView.sizeView.setVisibility(View.GONE);
        } else {
            headerView.sizeView.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        JunkNode group = (JunkNode) this.getGroup(groupPosition);
        JunkNode previousGroup = (JunkNode) this.getGroup(groupPosition - 1);

        int state;
        if (group == null) {
            state = 1;
        } else if (previousGroup != null && previousGroup.getCategory() == 24) {
            state = 0;
        } else if (group.getCategory() == 24) {
            state = 0;
        } else if (previousGroup != null && previousGroup.getCategory() == 12) {
            state = 0;
        } else if (group.getCategory() == 12) {
            state = 0;
        } else if (group.getType() == 0 && fragment.expandableListView.getChildAt(0).getBottom() <= fragment.scanStep) {
            if (previousGroup != null && previousGroup.getType() == 0) {
                state = 2;
            } else {
                state = 1;
            }
        } else if (this.fragment.expandAdapter.getGroupCount() == 0) {
            state = 0;
        } else if (group.getType() == 0) {
            state = 2;
        } else {
            state = 1;
        }

        return state;
    }

    @Override
    public void updateStickyHeader(View header, int groupPosition) {
        if (header != null) {
            JunkNode prGroup = (JunkNode) this.getGroup(groupPosition);
            JunkNode group = prGroup != null ?
                    (prGroup.getType() == 0 ? prGroup : prGroup.getParent()) : null;
            if (group != null) {
                // The holder lives in the header's plain tag and is created on first use.
                ItemViewHolder headerData = (ItemViewHolder) header.getTag();
                if (headerData == null) {
                    headerData = new ItemViewHolder(this);
                    headerData.iconView = (ImageView) header.findViewById(R.id.arrow_iocn);
                    headerData.titleView = (TextView) header.findViewById(R.id.header_name);
                    headerData.sizeView = (TextView) header.findViewById(R.id.header_count);
                    headerData.checkBox = (CheckBox) header.findViewById(R.id.header_check);
                    headerData.actionIcon = (ImageView) header.findViewById(R.id.header_check_icon);
                    headerData.statusIcon = (ImageView) header.findViewById(R.id.header_file_icon);
                    header.setTag(headerData);
                }

                // After a notifyDataSetChanged the check state and summary are recomputed once;
                // otherwise, rebinding the group already shown is skipped and the list is told not
                // to refresh the header.
                if (this.needsRefresh) {
                    group.setChecked(this.isTypeAllChecked(group.getCategory()));
                    group.setSummary(this.formatTypeSize(group.getCategory()));
                    this.needsRefresh = false;
                } else {
                    if (headerData.item == group) {
                        this.fragment.expandableListView.setRefreshHeader(false);
                        return;
                    }
                }

                this.fragment.expandableListView.setRefreshHeader(true);
                headerData.item = group;
                // Remembered so that onHeaderTouch acts on the category currently shown in the
                // header.
                this.stickyGroup = group;

                if (prGroup.isPinned()) {
                    headerData.iconView.setBackgroundResource(R.drawable.junk_tag_junk_group_arrow_down);
                } else {
                    headerData.iconView.setBackgroundResource(R.drawable.junk_tag_junk_group_arrow_up);
                }

                String typeName = headerData.item.getTitle();
                // Same category-to-title fallback as getHeaderView, cached on the header node
                // below.
                if (typeName == null) {
                    if (prGroup.getCategory() == 1) {
                        typeName = this.fragment.getStringRes(R.string.junk_tag_group_name_cache_stand);
                    } else if (prGroup.getCategory() == 2) {
                        typeName = this.fragment.getStringRes(R.string.junk_tag_group_name_residual_file_stand);
                    } else if (prGroup.getCategory() == 3) {
                        typeName = this.fragment.getStringRes(R.string.junk_tag_group_item_apk_name);
                    } else if (prGroup.getCategory() == 9) {
                        typeName = this.fragment.getStringRes(R.string.junk_tag_group_name_onekey_memory);
                    } else if (prGroup.getCategory() == 7) {
                        typeName = this.fragment.getStringRes(R.string.junk_tag_group_name_clean_more);
                    } else if (prGroup.getCategory() == 15) {
                        typeName = this.fragment.getStringRes(R.string.junk_tag_clean_personal_title);
                    } else if (prGroup.getCategory() == 23) {
                        typeName = this.fragment.getStringRes(R.string.junk_tag_group_name_cache_ad);
                    }
                }

                headerData.iconView.setVisibility(View.VISIBLE);
                headerData.statusIcon.setVisibility(View.GONE);
                headerData.titleView.setTextSize(14.0F);
                headerData.titleView.setTextColor(0xFF666666);
                // Forces the 40 dp height, reassigning the layout params only when the height
                // differs.
                ViewGroup.LayoutParams params = header.getLayoutParams();
                if (params.height != this.headerHeight) {
                    params.height = this.headerHeight;
                    header.setLayoutParams(params);
                }

                group.setTitle(typeName);
                headerData.titleView.setText(typeName);
                headerData.titleView.setText(headerData.item.getTitle());
                headerData.sizeView.setVisibility(View.VISIBLE);
                headerData.sizeView.setText(headerData.item.getSummary());
                headerData.actionIcon.setVisibility(View.VISIBLE);
                // Uses the checked state stored on the header node by getHeaderView or by the
                // refresh above.
                int checkState = this.getTypeCheckState(headerData.item.isChecked(), prGroup.getCategory());
                if (checkState == 1) {
                    headerData.actionIcon.setImageResource(R.drawable.photo_grid_checkbox_checked);
                } else if (checkState == 0) {
                    headerData.actionIcon.setImageResource(R.drawable.junk_tag_ic_security_checkbox_not_all_checked);
                } else {
                    headerData.actionIcon.setImageResource(R.drawable.junk_tag_ic_security_checkbox_unchecked);
                }

                headerData.checkBox.setVisibility(View.VISIBLE);
                headerData.checkBox.setChecked(headerData.item.isChecked());

                if((prGroup.getCategory() == 9) && (Build.VERSION.SDK_INT >= 26)) {
                    headerData.sizeView.setVisibility(View.GONE);
                } else {
                    headerData.sizeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        this.needsRefresh = true;

        super.notifyDataSetChanged();
    }

    @Override
    public void onHeaderTouch(View header, float x, float y) {
        JunkNode group = this.stickyGroup;
        CheckBox checkBox = (CheckBox) header.findViewById(R.id.header_check);
        // y is shifted by fragment.scanStep before the hit test; with a checkbox rect spanning 10
        // to 50, a scanStep of 100 and a touch at y 130, the tested point is 30 and counts as
        // inside.
        Rect iconBounds = new Rect();
        checkBox.getHitRect(iconBounds);
        if (iconBounds.contains((int) x, (int) (y - this.fragment.scanStep))) {
            // The box is toggled first, so !isChecked() passes the state it had before this touch.
            checkBox.setChecked(!checkBox.isChecked());
            this.onGroupChecked(group, !checkBox.isChecked());
        } else {
            // Outside the box, a touch on a header flips its category: a pinned header shows the
            // items again, an unpinned one hides them, and then pinned is inverted. stickyGroup is
            // null before the first sticky bind.
            if (group != null && group.getType() == 0) {
                if (group.isPinned()) {
                    this.fragment.expandAdapter.resetTypeExpanded(group.getCategory());
                } else {
                    this.fragment.expandAdapter.setTypeExpanded(group.getCategory());
                }

                group.setPinned(!group.isPinned());
            }
        }
    }

    /**
     * A header applies the change to its whole category and logs categories 1 and 3 with the
     * inverse of checked. An item row is toggled through the fragment with child index -1. The
     * uncheck toast appears when checked is true, the group type is not 12 and the fragment has
     * not shown it yet.
     */
    void onGroupChecked(JunkNode group, boolean checked) {
        if (group.getType() == 0) {
            this.fragment.expandAdapter.setTypeChecked(checked, group.getCategory());

            if (group.getCategory() == 1) {
                OpLog.info("std_check_systemcache",
                                " systemCache all " +
                        " checked=" + !checked);
            } else if (group.getCategory() == 3) {
                OpLog.info("std_check_apk",
                                " apk all " +
                        " checked=" + !checked);
            }
        } else {
            this.fragment.toggleCheck(group, -1);
        }

        if (group.getType() != 12 && !this.fragment.uncheckToastShown && checked) {
            this.fragment.showUncheckToast(group.getCategory());
        }
    }

    public void resetTypeExpanded(int category) {
        // Clears reported on every entry of the category, header included, making its items
        // visible again.
        for (JunkNode group : this.groups) {
            if (group.getCategory() == category) {
                group.setReported(false);
            }
        }

        this.notifyDataSetChanged();
    }

    public void setTypeExpanded(int category) {
        // Hides the category's items by setting reported; headers are skipped so the header stays
        // visible and can restore them.
        for (JunkNode group : groups) {
            if (group.getType() == 0) {
                continue;
            }

            if (group.getCategory() == category) {
                group.setReported(true);
            }
        }

        this.notifyDataSetChanged();
    }
}
