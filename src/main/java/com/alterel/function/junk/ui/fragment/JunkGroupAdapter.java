/*
 * Backs the group list shown during a scan. Its constructor appends one JunkGroupInfo per scan
 * category to the fragment's shared junkItems list, and that list is what the adapter counts and
 * draws. Groups have no children. Each group row shows its icon and title, plus an indicator
 * chosen by the group's state: progress for 2, a status image for 3, none otherwise. markGroupDone
 * moves a group to state 3, and the list must be refreshed to show it.
 */
package com.alterel.function.junk.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.widget.ExpandableDragListener;
import com.ixvatra.security.core.MoSecurityApplication;

/**
 * 功能：扫描过程中各分组的 adapter
 */
class JunkGroupAdapter extends BaseExpandableListAdapter implements ExpandableDragListener {
    final JunkStandardFragment fragment;
    /**
     * Appends to junkItems and never clears it, so building a second adapter adds a second set of
     * groups. With groupSortMode 1, APK on and advanced mode off, the appended order is APK,
     * cache, residual, ad.
     */
    public JunkGroupAdapter(final JunkStandardFragment fragment) {
        super();
        this.fragment = fragment;
        
        JunkGroupInfo groupInfo;
        // 系统缓存
        groupInfo = new JunkGroupInfo(fragment);
        groupInfo.state = 2;
        groupInfo.iconResId = R.drawable.junk_tag_icon_header_cache;
        groupInfo.titleResId = R.string.junk_tag_group_name_cache_stand;
        groupInfo.type = 2;
        // Sort mode 2 inserts the cache group at index 0 rather than after any existing entries.
        if (fragment.activity.groupSortMode == 2) {
            fragment.junkItems.add(0, groupInfo);
        } else {
            fragment.junkItems.add(groupInfo);
        }
        
        // 残留
        groupInfo = new JunkGroupInfo(fragment);
        groupInfo.state = 2;
        groupInfo.iconResId = R.drawable.junk_tag_icon_header_residual;
        groupInfo.titleResId = R.string.junk_tag_group_name_residual_file_stand;
        groupInfo.type = 3; 
        fragment.junkItems.add(groupInfo);
        
        // 广告
        groupInfo = new JunkGroupInfo(fragment);
        groupInfo.state = 2;
        groupInfo.iconResId = R.drawable.junk_tag_cm_garbage_icon_ad;
   
        groupInfo.titleResId = R.string.junk_tag_group_name_cache_ad;
        groupInfo.type = 5; 
        fragment.junkItems.add(groupInfo);

        // APK
        if(AlteRelPrefs.getInstance(fragment.activity).isApkJunkScanSwitch()) {
            groupInfo = new JunkGroupInfo(fragment);
            groupInfo.state = 2;
            groupInfo.iconResId = R.drawable.junk_tag_icon_header_apk;
            groupInfo.titleResId = R.string.junk_tag_group_item_apk_name;
            groupInfo.type = 4;
            if (fragment.activity.groupSortMode == 1) {
                fragment.junkItems.add(0, groupInfo);
            } else {
                fragment.junkItems.add(groupInfo);
            }
        }
        
        // 高级模式，插入冗余进程
        if (fragment.advancedMode) {
            groupInfo = new JunkGroupInfo(fragment);
            groupInfo.state = 2;
            groupInfo.iconResId = R.drawable.boost_tag_task_icon;
            groupInfo.titleResId = R.string.junk_tag_group_name_onekey_memory;
            groupInfo.type = 1;
            fragment.junkItems.add(groupInfo);
        }
    }
    /**
     * Marks only the first group with a matching type; an unknown type changes nothing.
     */
    public void markGroupDone(final int type) {
        for (int i = 0; i < fragment.junkItems.size(); i++) {
            JunkGroupInfo groupInfo = fragment.junkItems.get(i);
            if (groupInfo.type == type) {
                groupInfo.state = 3;
                break;
            }
        }
    }
    
    @Override
    public int getGroupCount() {
        return fragment.junkItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates with the application context and no parent only when there is no row to
        // recycle.
        if (view == null) {
            final Context context = MoSecurityApplication.getInstance().getApplicationContext();
            final LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.adapter_junk_sort_item, null);
        }
        ImageView iconView = (ImageView) view.findViewById(R.id.junk_sort_icon);
        TextView labelView = (TextView) view.findViewById(R.id.junk_sort_label);
        TextView statusView = (TextView) view.findViewById(R.id.junk_sort_status);
        ImageView statusImage = (ImageView) view.findViewById(R.id.junk_status_image);
        ImageView progressView = (ImageView) view.findViewById(R.id.junk_progress);
        iconView.setImageResource(fragment.junkItems.get(groupPosition).iconResId);
        labelView.setText(fragment.getStringRes(fragment.junkItems.get(groupPosition).titleResId));
        int state = fragment.junkItems.get(groupPosition).state;
        // When the APK setting is off, the last row is drawn as done whatever its stored state.
        // Which group that is depends on the order above, for example the ad group when advanced
        // mode is also off.
        if (groupPosition == getGroupCount() - 1) {
            if (!AlteRelPrefs.getInstance(
                    MoSecurityApplication.getInstance().getApplicationContext())
                    .isApkJunkScanSwitch()) {
                state = 3;
            }
        }
        // States 1 and unknown values hide all three indicators, 2 shows only the progress view,
        // and 3 shows only the status image.
        switch (state) {
            case 1:{
                statusView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                statusImage.setVisibility(View.GONE);
            }break;
            case 2:{
                statusView.setVisibility(View.GONE);
                statusImage.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            }break;
            case 3:{
                progressView.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);
            }break;
            default:{
                statusView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                statusImage.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public void onItemPressed(View pressedView, int position) {

        
    }

    @Override
    public void onItemMoved(View view, float dx, float dy) {
        
    }
    
}
