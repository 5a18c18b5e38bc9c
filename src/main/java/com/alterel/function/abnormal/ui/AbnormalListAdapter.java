/*
 * Shows abnormal apps in an ExpandableListView, one group per kind (frequent auto-start and heavy
 * CPU), and records counts and choices into a LagDetailsReport. activateGroup picks or creates the
 * current group, and addFreqItems/addCpuItems or the remove methods then work on that group only.
 * getSelectedPackages snapshots the checked items of one kind into freqItems or cpuItems, and
 * collectSelected later consumes those snapshots, so it must run after them. prepareStats stores
 * the starting item total that reportStats compares against. The showAll and allSelected flags
 * decide whether each row shows a checkbox or a menu arrow.
 */
package com.alterel.function.abnormal.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.bitloader.BitmapLoader.TaskType;
import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.function.abnormal.cpu.data.CpuAppWrapper;
import com.alterel.function.abnormal.lag.LagDetailsReport;
import com.alterel.function.abnormal.ui.AbnormalBaseGroup.Type;
import com.alterel.function.watcher.AbnormalCpuApp;
import com.alterel.ui.widget.ExpandableDragListener;
import com.alterel.util.UrlUtil;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.core.RootHelper;

import common.build.BuildFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ExpandableDragListener so a pinned header view outside the list can be re-bound
 * through bindGroupView and positioned through getHeaderState.
 */
final class AbnormalListAdapter extends BaseExpandableListAdapter implements ExpandableDragListener {
    
    /**
     * Package-visible and set through setCallback; release clears it.
     */
    ActionCallback callback;
    /**
     * Snapshot of the enabled FREQSTART items, filled by getSelectedPackages; collectSelected
     * consumes it and then clears it.
     */
    private List<FreqStartItem> freqItems;
    /**
     * Snapshot of the checked CPU items, filled by getSelectedPackages; collectSelected consumes
     * it and then clears it.
     */
    private List<CpuChildItem> cpuItems;
    
    /**
     * Only activateGroup appends, and it reuses an existing group of the same type, so each of
     * FREQSTART and CPU appears at most once. activateGroup appends null for any other type, which
     * is why several loops skip null entries.
     */
    private final List<AbnormalBaseGroup> groups;
    private final LagDetailsReport reporter;
    
    private Context context;
    private LayoutInflater inflater;
    private View headerView;
    
    private boolean showAll;
    private boolean allSelected;
    @SuppressWarnings("unused")
    private boolean reserved;

    /**
     * Passed to AbnormalTextUtils.bindCpuItem when a CPU row is bound.
     */
    private short sortMode;
    /**
     * Item total from the last prepareStats call; reportStats compares the current total against
     * it.
     */
    private int totalCount;
    /**
     * Stays 1 until setScanMode sets it to 2, 3 or 4. reportStats sends it as the op type, and a
     * value of 4 makes collectSelected use op 5.
     */
    private int displayMode = 1;
    /**
     * -1 means no header has been bound yet, so notifyDataSetChanged skips re-binding the header.
     */
    private int lastGroupPosition = -1;
    
    /**
     * The group that the add and remove methods act on; it is null until activateGroup runs or
     * after its group empties.
     */
    private AbnormalBaseGroup currentGroup;
    
    public AbnormalListAdapter(Context context) {
        // The context argument is not kept; strings, drawables and inflation all come from the
        // application instance.
        this.context = MoSecurityApplication.getInstance();
        this.inflater = LayoutInflater.from(this.context);
        this.groups = new ArrayList<AbnormalBaseGroup>(5);
        this.reporter = new LagDetailsReport();
        
        if (!BuildFlags.isDebugBuild()) {
            String feedbackUrl = System.getProperty("cmclean.abnormal.feedback_url",
                    "http://up.example/help/faq.php") + UrlUtil.buildExpandParams("lagg", true);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Keep the pinned header in sync with the current data
        if (lastGroupPosition != -1 && headerView != null) {
            // Re-binds the pinned header before the list refreshes, so its count text matches the
            // new child counts.
            bindGroupView(headerView, lastGroupPosition);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An out-of-range position gives 0 instead of throwing, and so does a stale position after
        // groups were removed.
        if (!isValidIndex(groups, groupPosition)) {
            return 0;
        }
        
        return groups.get(groupPosition).getSize();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    public AbnormalBaseGroup getGroupAt(int groupPosition) {
        if (!isValidIndex(groups, groupPosition)) {
            return null;
        }
        
        return groups.get(groupPosition);
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (!isValidIndex(groups, groupPosition)) {
            return null;
        }
        
        AbnormalBaseGroup group = groups.get(groupPosition);
        // A null entry left by activateGroup gives a null child instead of a NullPointerException.
        return group == null ? null : group.getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions and hasStableIds returns false, so IDs are not kept across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public void bindGroupView(View convertView, int groupPosition) {
        // The position is stored before the lookup, so the next notifyDataSetChanged retries this
        // position even when the group is missing now.
        this.lastGroupPosition = groupPosition;
        
        AbnormalBaseGroup group = getGroupAt(groupPosition);
        if (group == null) {
            return;
        }
        
        // The header view may not come from getGroupView, so its holder is created on first use.
        HeaderHolder holder = (HeaderHolder) convertView.getTag();
        if (holder == null) {
            holder = new HeaderHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTv);
            convertView.setTag(holder);
        }
        
        String infoStr = null;
        int iconResId = -1;
        // The count fills the group title format; for example, a CPU group with 3 items passes 3
        // to the CPU description string.
        int count = getChildrenCount(groupPosition);
        switch (group.type) {
            case FREQSTART:
                infoStr = context.getString(R.string.boost_tag_abnormal_detection_list_group_desc_freqstart, count);
                iconResId = R.drawable.boost_tag_autostart_header_icon;
                break;

            case CPU:
                infoStr = context.getString(R.string.boost_tag_abnormal_detection_list_group_desc_cpu, count);
                iconResId = R.drawable.ico_title_cpu;
                break;

            default:
                // Types other than FREQSTART and CPU leave the header as it was.
                return;
        }
        
        if (!TextUtils.isEmpty(infoStr)) {
            holder.titleView.setText(infoStr);
        } else {
            holder.titleView.setText("");
        }
        
        if (iconResId != -1) {
            Drawable iconDrawable = context.getResources().getDrawable(iconResId);
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AbnormalBaseGroup group = getGroupAt(groupPosition);
        if (group == null) {
            // Returns null for a missing group, which matches the null that bindGroupView's lookup
            // handles.
            return null;
        }
        
        View view = convertView;
        HeaderHolder holder = null;
        if (view == null) {
            // Inflated without a parent, so the list view supplies the layout params when it adds
            // the row.
            view = inflater.inflate(R.layout.boost_tag_abnormal_detection_list_group_layout, null);
            holder = new HeaderHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.titleTv);
            view.setTag(holder);
        } else {
            holder = (HeaderHolder) view.getTag();
        }
        
        String infoStr = null;
        int iconResId = -1;
        int count = getChildrenCount(groupPosition);
        switch (group.type) {
            case FREQSTART:
                infoStr = context.getString(R.string.boost_tag_abnormal_detection_list_group_desc_freqstart, count);
                iconResId = R.drawable.boost_tag_autostart_header_icon;
                break;

            case CPU:
                infoStr = context.getString(R.string.boost_tag_abnormal_detection_list_group_desc_cpu, count);
                iconResId = R.drawable.ico_title_cpu;
                break;

            default:
                return null;
        }
        
        if (!TextUtils.isEmpty(infoStr)) {
            holder.titleView.setText(infoStr);
        } else {
            holder.titleView.setText("");
        }
        
        if (iconResId != -1) {
            Drawable iconDrawable = context.getResources().getDrawable(iconResId);
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }
        
        // Removes any click listener left on a recycled group view.
        view.setOnClickListener(null);
        
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        Object item = getChild(groupPosition, childPosition);
        // Only the two known item kinds are turned into rows; any other child gives null.
        if (item == null || !(item instanceof CpuChildItem || item instanceof FreqStartItem)) {
            return null;
        }
        
        return getChildItemView(item, convertView, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
    
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // A negative position gives state 0, the first group gives 1 and any later group gives 2.
        // For example, position 2 gives 2.
        int type = 0;
        if (groupPosition < 0) {
            type = 0;
        } else if (groupPosition > 0) {
            type = 2;
        } else {
            type = 1;
        }
        return type;
    }
    
    @Override
    public void onSlide(View outView, float percent, float offset) {
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }
    
    /**
     * After this, building a new row fails because the inflater is gone, so call it only once the
     * list no longer draws.
     */
    public void release() {
        this.inflater = null;
        this.callback = null;
    }

    public void clearGroups() {
        this.groups.clear();
        this.currentGroup = null;
    }

    /**
     * Adds up the item counts still present and copies allSelected into each CPU item's report. It
     * then picks the fix state: 2 when nothing is left, 1 when the count equals totalCount, 3 when
     * fewer remain and 0 when more remain. For example, totalCount 5 with 2 items left gives 3.
     */
    public void reportStats(int pageSource) {
        int count = 0;
        for (AbnormalBaseGroup group : groups) {
            if (group == null) {
                continue;
            }

            count += group.getSize();
            if (group instanceof FreqStartGroup) {
                FreqStartGroup freqGroup = (FreqStartGroup) group;
                for (FreqStartItem item : freqGroup.items) {
                }
            } else if (group instanceof CpuGroup) {
                CpuGroup cpuGroup = (CpuGroup) group;
                for (CpuChildItem item : cpuGroup.items) {
                    if (item != null) {
                        item.cpuModel.setIsKbModel(allSelected);
                    }
                }
            }
        }
        
        this.reporter.setPageSource(pageSource);
        final int fixState;
        if (count == 0) {
            fixState = 2;
        } else if (totalCount == count) {
            fixState = 1;
        } else if (totalCount > count) {
            fixState = 3;
        } else {
            fixState = 0;
        }
        this.reporter.setIsFix(fixState);
        this.reporter.setOpType(displayMode);
    }

    /**
     * Returns the app objects for the items snapshotted by getSelectedPackages and marks their
     * reports as fixed. It also removes those items from their groups and drops any group that
     * empties. The op types are 5 for both kinds when displayMode is 4; otherwise frequent-start
     * gets 2 when showAll is set and 1 when it is not, and CPU gets 1.
     */
    public List<Object> collectSelected() {
        List<Object> appList = new ArrayList<Object>();
        int freqStartOpType;
        int cpuOpType;
        if (displayMode == 4) {
            freqStartOpType = 5;
            cpuOpType = 5;
        } else {
            if (showAll) {
                freqStartOpType = 2;
                cpuOpType = 1;
            } else {
                freqStartOpType = 1;
                cpuOpType = 1;
            }
        }
        
        // Walks backwards so that removing the group at index i does not shift the groups still to
        // be visited.
        for (int i = groups.size() - 1; i >= 0; --i) {
            AbnormalBaseGroup group = groups.get(i);
            if (group == null) {
                // Null entries are pruned here as a side effect.
                groups.remove(i);
                continue;
            }
            
            switch (group.type) {
                case FREQSTART:
                    if (freqItems != null && !freqItems.isEmpty()) {
                        FreqStartGroup freqGroup = (FreqStartGroup) group;
                        for (FreqStartItem freqStartItem : freqItems) {
                            freqStartItem.stats.setOp(freqStartOpType);
                            freqStartItem.stats.setIsFix(true);
                            appList.add(freqStartItem.app);
                            // Removes the item from the group, not from the snapshot being
                            // iterated, so the loop is not disturbed.
                            freqGroup.items.remove(freqStartItem);
                        }
                        
                        // Clearing the snapshot makes a second call without a new
                        // getSelectedPackages return nothing for this kind.
                        freqItems.clear();
                        if (freqGroup.items.isEmpty()) {
                            groups.remove(freqGroup);
                        }
                    }
                    break;

                case CPU:
                    if (cpuItems != null && !cpuItems.isEmpty()) {
                        CpuGroup cpuGroup = (CpuGroup) group;
                        for (CpuChildItem cpuItem : cpuItems) {
                            cpuItem.cpuModel.setOp(cpuOpType);
                            cpuItem.cpuModel.setIsFix(true);
                            appList.add(cpuItem.cpuData.getCpuApp());
                            cpuGroup.items.remove(cpuItem);
                        }
                        
                        cpuItems.clear();
                        if (cpuGroup.items.isEmpty()) {
                            groups.remove(cpuGroup);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        
        return appList;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends 1 to the report when showAll is set, otherwise 2 on a rooted device and 3 on an
     * unrooted one. setScanMode reads showAll, so call this method first.
     */
    public void setShowAll(boolean enabled) {
        this.showAll = enabled;
        int isRoot;
        if (this.showAll) {
            isRoot = 1;
        } else if (RootHelper.getInstance().isRooted()) {
            isRoot = 2;
        } else {
            isRoot = 3;
        }
        this.reporter.setIsRoot(isRoot);
    }

    /**
     * Besides switching rows to checkbox mode, the value goes into the report; reportStats also
     * copies it into each CPU item.
     */
    public void setAllSelected(boolean enabled) {
        this.allSelected = enabled;
        this.reporter.setIsKbModel(this.allSelected);
    }

    /**
     * With showAll off, enabled gives 4 and disabled gives 2; with showAll on, the result is 3
     * whatever enabled is.
     */
    public void setScanMode(boolean enabled) {
        if (!this.showAll) {
            this.displayMode = enabled ? 4 : 2;
        } else {
            this.displayMode = 3;
        }
    }

    public void setReserved(boolean enabled) {
        this.reserved = enabled;
    }

    public void setLoading(boolean enabled) {
    }

    public void setSortMode(short sortMode) {
        this.sortMode = sortMode;
    }
    
    /**
     * Frequent-start rows use the ignored flag and CPU rows use the loading flag; either flag
     * shows the progress view and removes the row's click listener on the next bind.
     */
    public void setAllItemsLoading(boolean loading) {
        if (groups.isEmpty()) {
            return;
        }
        
        for (AbnormalBaseGroup group : groups) {
            switch (group.type) {
                case FREQSTART: {
                    FreqStartGroup freqGroup = (FreqStartGroup) group;
                    for (FreqStartItem item : freqGroup.items) {
                        item.ignored = loading;
                    }
                    break;
                }
                
                case CPU: {
                    CpuGroup cpuGroup = (CpuGroup) group;
                    for (CpuChildItem item : cpuGroup.items) {
                        item.loading = loading;
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }
    
    /**
     * Reuses the first group of the given type, or creates and appends one. A type other than
     * FREQSTART or CPU leaves currentGroup null but still appends that null.
     */
    public void activateGroup(Type type) {
        this.currentGroup = null;
        if (type == null) {
            return;
        }
        
        for (AbnormalBaseGroup temp : groups) {
            if (type == temp.type) {
                this.currentGroup = temp;
                break;
            }
        }
        
        if (this.currentGroup == null) {
            switch (type) {
                case FREQSTART:
                    this.currentGroup = new FreqStartGroup();
                    break;
                    
                case CPU:
                    this.currentGroup = new CpuGroup();
                    break;

                default:
                    break;
            }
            
            groups.add(this.currentGroup);
        }
    }
    
    /**
     * Does nothing unless the current group is a FreqStartGroup and the list has items; it appends
     * without checking for duplicates.
     */
    public void addFreqItems(List<FreqStartItem> items) {
        if (currentGroup == null || !(currentGroup instanceof FreqStartGroup)) {
            return;
        }
        
        if (items == null || items.isEmpty()) {
            return;
        }
        
        FreqStartGroup freqGroup = (FreqStartGroup) currentGroup;
        for (FreqStartItem item : items) {
            freqGroup.items.add(item);
        }
    }
    
    /**
     * Does nothing unless the current group is a CpuGroup and the list has items; it appends
     * without checking for duplicates.
     */
    public void addCpuItems(List<CpuChildItem> items) {
        if (currentGroup == null || !(currentGroup instanceof CpuGroup)) {
            return;
        }
        
        if (items == null || items.isEmpty()) {
            return;
        }
        
        CpuGroup cpuGroup = (CpuGroup) currentGroup;
        for (CpuChildItem item : items) {
            cpuGroup.items.add(item);
        }
    }

    /**
     * When the removal empties the group, the group leaves the list and currentGroup becomes null,
     * so a later add needs activateGroup again.
     */
    public boolean removeFreqItem(FreqStartItem item) {
        boolean result = false;
        if (currentGroup == null || !(currentGroup instanceof FreqStartGroup)) {
            return result;
        }
        
        if (item != null) {
            result = currentGroup.removeItem(item);
            if (currentGroup.getSize() <= 0) {
                groups.remove(currentGroup);
                currentGroup = null;
            }
        }
        
        return result;
    }
    
    /**
     * When the removal empties the group, the group leaves the list and currentGroup becomes null,
     * so a later add needs activateGroup again.
     */
    public boolean removeCpuItem(CpuChildItem item) {
        boolean result = false;
        if (currentGroup == null || !(currentGroup instanceof CpuGroup)) {
            return result;
        }
        
        if (item != null) {
            result = currentGroup.removeItem(item);
            if (currentGroup.getSize() <= 0) {
                groups.remove(currentGroup);
                currentGroup = null;
            }
        }
        
        return result;
    }

    /**
     * Returns null for a null type, for no groups or for no group of that type. Otherwise it
     * returns the package names of the enabled or checked items and stores the same items in the
     * matching snapshot for collectSelected. For example, a FREQSTART group with 3 items, 2 of
     * them enabled, gives 2 names and a snapshot of size 2.
     */
    public List<String> getSelectedPackages(Type type) {
        List<String> targets = null;
        if (type == null) {
            return targets;
        }
        
        if (groups.isEmpty()) {
            return targets;
        }
        
        AbnormalBaseGroup group = null;
        for (AbnormalBaseGroup temp : groups) {
            if (temp == null) {
                continue;
            }
            
            if (type == temp.type) {
                group = temp;
                break;
            }
        }
        
        if (group == null) {
            return targets;
        }
        
        targets = new ArrayList<String>();
        String pkgName = null;
        switch (type) {
            case FREQSTART:
                FreqStartGroup freqGroup = (FreqStartGroup) group;
                if (freqItems == null) {
                    // The snapshot is reused and cleared, so only the result of the latest call is
                    // kept.
                    freqItems = new ArrayList<FreqStartItem>(freqGroup.items.size());
                } else {
                    freqItems.clear();
                }
                
                for (FreqStartItem item : freqGroup.items) {
                    if (item == null) {
                        continue;
                    }
                    if (item.enabled) {
                        // Items without an app are left out of both the names and the snapshot, so
                        // the two stay the same length.
                        if (item.app != null) {
                            pkgName = item.app.pkgName;
                            targets.add(pkgName);
                            freqItems.add(item);
                        }
                    }
                }
                break;

            case CPU:
                CpuGroup cpuGroup = (CpuGroup) group;
                if (cpuItems == null) {
                    cpuItems = new ArrayList<CpuChildItem>(cpuGroup.items.size());
                } else {
                    cpuItems.clear();
                }
                
                for (CpuChildItem item : cpuGroup.items) {
                    if (item == null) {
                        continue;
                    }
                    if (item.checked) {
                        if (item.cpuData != null) {
                            AbnormalCpuApp app = item.cpuData.getCpuApp();
                            if (app != null) {
                                pkgName = app.packageName;
                                targets.add(pkgName);
                                cpuItems.add(item);
                            }
                        }
                    }
                }
                break;
            default:
                // Other types return null even though a list was just created.
                targets = null;
                break;
        }

        return targets;
    }

    public void prepareStats() {
        totalCount = 0;
        boolean hasCpu = false;
        boolean hasFreqStart = false;
        for (AbnormalBaseGroup group : groups) {
            if (group == null) {
                continue;
            }

            // Sets the baseline that reportStats later compares the remaining items against.
            totalCount += group.getSize();
            if (group instanceof FreqStartGroup) {
                hasFreqStart = true;
            } else if (group instanceof CpuGroup) {
                hasCpu = true;
            }
        }

        // Lag type 3 means both kinds are present, 1 FREQSTART only and 2 CPU only; with no
        // groups the previous value stays.
        if (hasFreqStart && hasCpu) {
            this.reporter.setLagType(3);
        } else if (hasFreqStart) {
            this.reporter.setLagType(1);
        } else if (hasCpu) {
            this.reporter.setLagType(2);
        }
        this.reporter.setPkgNum(totalCount);
    }

    public void expandAll(ExpandableListView listView) {
        if (listView == null) {
            return;
        }

        int groupCount = getGroupCount();
        // Expands every current group by position, so call it after the groups are in place.
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public boolean isEmpty() {
        // True only when no group entries exist. NotifyHandler checks this to stop its one-second
        // refresh loop.
        return groups.isEmpty();
    }

    private boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * Both item kinds share one row layout. A recycled view is reused only when its tag is a
     * ViewHolder, so a header view carrying a HeaderHolder is never bound as a child.
     */
    private View getChildItemView(Object item, View convertView, int position) {
        View view = null;
        if (item instanceof CpuChildItem) {
            view = convertView;
        } else if (item instanceof FreqStartItem) {
            view = convertView;
        } else {
            return null;
        }
        
        if (view != null) {
            // fast way to judge which view it exactly is
            Object tag = view.getTag();
            if (tag == null || !(tag instanceof ViewHolder)) {
                view = null;
            }
        }

        ViewHolder vh = null;
        if (view == null) {
            view = inflater.inflate(R.layout.boost_tag_abnormal_detection_list_child_ex_layout, null);
            vh = new ViewHolder(this);
            vh.iconView = (ImageView) view.findViewById(R.id.iconIv);
            vh.titleView = (TextView) view.findViewById(R.id.titleTv);
            vh.summaryView = (TextView) view.findViewById(R.id.subtitleTv);
            vh.arrowView = (ImageView) view.findViewById(R.id.menuIv);
            vh.checkBox = (CheckBox) view.findViewById(R.id.rightCb);
            vh.divider = view.findViewById(R.id.progressIv);
            vh.sizeView = (TextView) view.findViewById(R.id.line1Tv);
            vh.timeView = (TextView) view.findViewById(R.id.line2Tv);
            vh.headerView = view.findViewById(R.id.descLayout);
            vh.contentView = view.findViewById(R.id.force_layout);
            vh.countView = (TextView) view.findViewById(R.id.forcestop_desc_tv);
            vh.actionButton = (Button) view.findViewById(R.id.forcestop_btn);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        
        boolean isDisabled = false;
        if (item instanceof CpuChildItem) {
            CpuChildItem cpuItem = (CpuChildItem) item;
            bindCpuItem(cpuItem, vh);
            isDisabled = cpuItem.loading;
        } else if (item instanceof FreqStartItem) {
            FreqStartItem freqItem = (FreqStartItem) item;
            bindFreqItem(freqItem, vh, position);
            isDisabled = freqItem.ignored;
        } else {
            return null;
        }
        
        // Disabled rows get no click listener; all other rows get a ChildClickListener for their
        // item.
        if (isDisabled) {
            view.setOnClickListener(null);
        } else {
            OnClickListener listener = new ChildClickListener(this, item);
            view.setOnClickListener(listener);
        }

        return view;
    }

    /**
     * Returns early for a missing app, which leaves a recycled row showing its previous content.
     */
    private void bindFreqItem(FreqStartItem item, ViewHolder vh, int position) {
        if (item == null || vh == null) {
            return;
        }
        
        if (item.app == null) {
            return;
        }
        
        // Hidden first because rows are recycled; it is shown again only for a non-ignored item
        // with a positive timestamp.
        vh.contentView.setVisibility(View.GONE);
        
        FreqStartApp app = item.app;
        String pkgName = app.pkgName;
        
        BitmapLoader.getInstance().load(vh.iconView, pkgName, TaskType.INSTALLED_APK);
        
        vh.titleView.setText(item.name);
        
        // The span passed in is the item's last start time minus its first start time.
        CharSequence descStr = AbnormalTextUtils.formatFreqStartDesc(context, app.totalCount, app.lastTime - app.firstTime);
        vh.summaryView.setText(descStr);
        
        String actionText = AbnormalTextUtils.getActionLabel(context, app.envId);
        CharSequence content = null;
        // Handled items get the stubborn wording; a missing action label selects the default text
        // in both branches.
        if (item.handled) {
            if (TextUtils.isEmpty(actionText)) {
                content = Html.fromHtml(context.getString(R.string.boost_tag_abnormal_detection_list_child_freqstart_ex_detail_stubborn_desc_default));
            } else {
                content = Html.fromHtml(context.getString(R.string.boost_tag_abnormal_detection_list_child_freqstart_ex_detail_stubborn_desc, actionText));
            }
        } else {
            if (TextUtils.isEmpty(actionText)) {
                content = context.getString(R.string.boost_tag_abnormal_detection_list_child_freqstart_ex_detail_desc_default);
            } else {
                actionText = AbnormalTextUtils.colorBlue(actionText);
                content = Html.fromHtml(context.getString(R.string.boost_tag_abnormal_detection_list_child_freqstart_ex_detail_desc_r1, actionText, item.name));
            }
        }
        
        if (TextUtils.isEmpty(content)) {
            vh.sizeView.setVisibility(View.GONE);
        } else {
            vh.sizeView.setVisibility(View.VISIBLE);
            vh.sizeView.setText(content);
        }
        
        vh.timeView.setVisibility(View.GONE);
        
        // An ignored item shows the view held in the divider field and hides both of its controls.
        if (item.ignored) {
            vh.divider.setVisibility(View.VISIBLE);
            vh.arrowView.setVisibility(View.GONE);
            vh.checkBox.setVisibility(View.GONE);
        } else {
            vh.divider.setVisibility(View.GONE);
            // In show-all or select-all mode the row gets a checkbox; otherwise it gets a menu
            // arrow with its own click listener.
            if (showAll || allSelected) {
                vh.arrowView.setVisibility(View.GONE);
                vh.checkBox.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked, so a recycled row does not write
                // this item's state into the item it showed before.
                vh.checkBox.setOnCheckedChangeListener(null);
                vh.checkBox.setChecked(item.enabled);
                CompoundButton.OnCheckedChangeListener listener = new ItemCheckListener(this, item);
                vh.checkBox.setOnCheckedChangeListener(listener);
            } else {
                vh.arrowView.setVisibility(View.VISIBLE);
                vh.checkBox.setVisibility(View.GONE);

                ImageView targetView = vh.arrowView;
                OnClickListener clickListener = new ItemActionClickListener(this, targetView, item);
                vh.arrowView.setOnClickListener(clickListener);
            }
            
            // A positive timestamp shows the force-stop panel, with an uppercased button label and
            // a click listener for this item.
            if (item.timestamp > 0) {
                vh.contentView.setVisibility(View.VISIBLE);
                vh.countView.setText(R.string.boost_tag_abnormal_detection_forcestop_desc);
                vh.actionButton.setText(context.getString(R.string.boost_tag_abnormal_detection_forcestop_stop_btn).toUpperCase());
                vh.actionButton.setOnClickListener(new ItemClickListener(this, item));
            } else {
                vh.contentView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Returns early when the wrapper or its app is missing, which leaves a recycled row showing
     * its previous content.
     */
    private void bindCpuItem(CpuChildItem item, ViewHolder vh) {
        if (item == null || vh == null) {
            return;
        }

        CpuAppWrapper wrapper = item.cpuData;
        if (wrapper == null) {
            return;
        }

        AbnormalCpuApp app = wrapper.getCpuApp();
        if (app == null) {
            return;
        }
        
        String pkgName = app.packageName;
        BitmapLoader.getInstance().load(vh.iconView, pkgName, TaskType.INSTALLED_APK);
        
        vh.titleView.setText(item.title);
        // The usage number is colored on its own and the whole sentence is colored again before
        // HTML parsing.
        String html = AbnormalTextUtils.wrapColor("#ff7c7c",
                context.getString(R.string.boost_tag_abnormal_detection_list_child_cpu_desc,
                        AbnormalTextUtils.wrapColor("#ff7c7c", String.valueOf(app.cpuUsage))));
        vh.summaryView.setText(Html.fromHtml(html));
        
        // Made visible first, then hidden again when bindCpuTime reports that it could not fill
        // the view.
        vh.sizeView.setVisibility(View.VISIBLE);
        if (!AbnormalTextUtils.bindCpuTime(context, vh.sizeView, app)) {
            vh.sizeView.setVisibility(View.GONE);
        }
        
        AbnormalTextUtils.bindCpuItem(context, null, vh.timeView, wrapper, sortMode);
        
        if (item.loading) {
            vh.divider.setVisibility(View.VISIBLE);
            vh.arrowView.setVisibility(View.GONE);
            vh.checkBox.setVisibility(View.GONE);
        } else {
            vh.divider.setVisibility(View.GONE);
            if (showAll || allSelected) {
                vh.arrowView.setVisibility(View.GONE);
                vh.checkBox.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked, so a recycled row does not change
                // the checked flag of the item it showed before.
                vh.checkBox.setOnCheckedChangeListener(null);
                vh.checkBox.setChecked(item.checked);
                CompoundButton.OnCheckedChangeListener listener = new CheckChangeListener(this, item);
                vh.checkBox.setOnCheckedChangeListener(listener);
            } else {
                vh.arrowView.setVisibility(View.VISIBLE);
                vh.checkBox.setVisibility(View.GONE);

                ImageView targetView = vh.arrowView;
                OnClickListener clickListener = new CpuMenuClickListener(this, targetView, item);
                vh.arrowView.setOnClickListener(clickListener);
            }
        }
    }
}
