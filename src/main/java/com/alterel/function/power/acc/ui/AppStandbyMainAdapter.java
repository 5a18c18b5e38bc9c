/*
 * Backs an expandable list in which each group from the GroupInfo list has a header row and, when
 * its process list is non-null, a single child row holding a grid of all its processes. addGroups
 * appends groups and refreshes. getChildView hands the group's whole process list to the
 * ChildGridAdapter inside that grid. toggleModel flips one process's checked state, recomputes its
 * check state against a WhiteConfig, refreshes the list and then notifies the ProcessClickListener
 * given to setListener. getSelectedModels and getAllSelectedModels read back the checked processes
 * for one group or for all groups.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.boost.powerengine.depsdefaultimpl.deps.IWhiteConfig;
import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

public class AppStandbyMainAdapter extends BaseExpandableListAdapter {
    Context context = null;
    private List<GroupInfo> groups = null;
    private ProcessClickListener listener;
    /**
     * Used only by toggleModel, which passes it to ProcessCheckUtil.getCheckState when a process
     * is toggled.
     */
    private IWhiteConfig whiteConfig = new com.alterel.function.boost.engine.WhiteConfig(true);

    public AppStandbyMainAdapter(Context context) {
        this.context = context;
        // Starts empty, so every count is 0 and every lookup returns null until addGroups supplies
        // data.
        this.groups = new ArrayList();
    }

    public void setListener(ProcessClickListener listener) {
        this.listener = listener;
    }

    public void addGroups(List<GroupInfo> newGroups) {
        // Null or empty input is ignored and triggers no refresh; groups are appended as given,
        // duplicates included.
        if (newGroups != null && !newGroups.isEmpty()) {
            this.groups.addAll(newGroups);
            notifyDataSetChanged();
        }
    }

    public List<ProcessModel> getAllSelectedModels() {
        List<ProcessModel> models = new ArrayList();
        // Results are concatenated in group order; groups with no checked process add nothing.
        for (int i = 0; i < getGroupCount(); i++) {
            List<ProcessModel> ms = getSelectedModels(i);
            if (ms != null && !ms.isEmpty()) {
                models.addAll(ms);
            }
        }
        return models;
    }

    /**
     * Returns null for an out-of-range position but an empty list for a group whose info or
     * process list is null, so callers must handle both results.
     */
    public List<ProcessModel> getSelectedModels(int groupPosition) {
        List<ProcessModel> models = null;
        if (groupPosition >= 0 && groupPosition < getGroupCount()) {
            models = new ArrayList();
            GroupInfo info = getGroupModel(groupPosition);
            if (info != null) {
                List<ProcessModel> ms = info.processes;
                if (ms != null) {
                    for (ProcessModel model : ms) {
                        if (model.isChecked()) {
                            models.add(model);
                        }
                    }
                }
            }
        }
        return models;
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    /**
     * A group has one child, not one per process, because that child is the whole grid; a group
     * whose process list is null has no children. Example: a group of 5 processes reports 1.
     */
    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount()) {
            if (getGroupModel(groupPosition).processes != null) {
                return 1;
            }
        }
        return 0;
    }

    public GroupInfo getGroupModel(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return null;
        }
        return (GroupInfo) this.groups.get(groupPosition);
    }

    /**
     * childPosition is only checked for being negative; any other value returns the group's entire
     * process list, matching the single grid child.
     */
    public List<ProcessModel> getChildModels(int groupPosition, int childPosition) {
        if (groupPosition < 0 || childPosition < 0) {
            return null;
        }
        GroupInfo group = getGroupModel(groupPosition);
        if (group != null) {
            return group.processes;
        }
        return null;
    }

    /**
     * Ids are plain positions; hasStableIds returns false, so the list does not rely on them
     * staying fixed across data changes.
     */
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates the header row once and caches its views in an AppStandbyViewHolder kept as the
     * row's tag; recycled rows reuse that holder.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View rowView, ViewGroup parent) {
        AppStandbyViewHolder holder;
        if (rowView == null) {
            holder = new AppStandbyViewHolder(this);
            rowView = LayoutInflater.from(this.context).inflate(R.layout.boost_tag_app_standby_list_item_group, null);
            holder.layout = (RelativeLayout) rowView.findViewById(R.id.app_standby_list_group_content_container);
            holder.icon = (ImageView) rowView.findViewById(R.id.app_standby_list_group_icon);
            holder.title = (TextView) rowView.findViewById(R.id.app_standby_list_group_title);
            holder.summary = (TextView) rowView.findViewById(R.id.app_standby_list_group_subtitle);
            holder.divider = rowView.findViewById(R.id.app_standby_list_group_line);
            holder.arrow = (ImageView) rowView.findViewById(R.id.app_standby_list_group_arrow);
            rowView.setTag(holder);
        } else {
            holder = (AppStandbyViewHolder) rowView.getTag();
        }
        // Summary alpha and arrow image are set on every bind, because a recycled row may arrive
        // in any state.
        com.nineoldandroids.view.ViewHelper.setAlpha(holder.summary, 0.4f);
        holder.arrow.setImageResource(R.drawable.boost_tag_app_standby_list_arrow);
        // Expanded rows show the divider colour and turn the arrow 180 degrees. Collapsed rows
        // make the divider transparent and reset the rotation. Both branches set both values, so a
        // row recycled from the other state is fully reset.
        if (isExpanded) {
            holder.divider.setBackgroundColor(this.context.getResources().getColor(R.color.app_standby_main_grid_item_divider));
            com.nineoldandroids.view.ViewHelper.setRotation(holder.arrow, 180.0f);
        } else {
            holder.divider.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
            com.nineoldandroids.view.ViewHelper.setRotation(holder.arrow, 0.0f);
        }
        GroupInfo model = getGroupModel(groupPosition);
        // For an out-of-range position, the recycled row keeps its previous icon and text.
        if (!(model == null || holder == null)) {
            holder.icon.setImageResource(model.iconRes);
            holder.title.setText(model.title);
            holder.summary.setText(model.subtitle);
        }
        return rowView;
    }

    /**
     * Child rows are not selectable; taps reach the grid through the item click listener attached
     * in getChildView.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GridHolder holder;
        // The grid, its click listener and its adapter are created once per inflated child view. A
        // recycled view keeps its adapter and only receives new data through setGroup.
        if (convertView == null) {
            holder = new GridHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.boost_tag_app_standby_list_item_child, null);
            holder.gridView = (AppStandbyGridView) convertView.findViewById(R.id.app_standby_list_child_gridview);
            holder.gridView.setOnItemClickListener(new GridItemClickListener(this));
            ListAdapter gridAdapter = new ChildGridAdapter(this);
            holder.gridView.setAdapter(gridAdapter);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        List<ProcessModel> models = getChildModels(groupPosition, childPosition);
        // Any non-null process list, even an empty one, rebinds the grid adapter.
        if (models != null) {
            ListAdapter gridAdapter = holder.gridView.getAdapter();
            if (gridAdapter != null && (gridAdapter instanceof ChildGridAdapter)) {
                ((ChildGridAdapter) gridAdapter).setGroup(groupPosition, models);
            }
        }
        return convertView;
    }

    /**
     * childPosition must be a valid index into the group's process list, which must be non-null.
     * List.get is called without a bounds check.
     */
    final void toggleModel(int groupPosition, int childPosition) {
        boolean enable = true;
        GroupInfo group = getGroupModel(groupPosition);
        if (group != null) {
            ProcessModel model = (ProcessModel) group.processes.get(childPosition);
            if (group.type == 2 || group.type != 1) {
            }
            boolean wasChecked = model.isChecked();
            // The check state is computed for the new value (!wasChecked) before the model is
            // changed.
            int state = com.alterel.boost.powerengine.depsdefaultimpl.util.ProcessCheckUtil.getCheckState(model, !wasChecked, this.whiteConfig);
            model.setChecked(!wasChecked);
            // The user-checked flag ends up equal to the new checked value: unchecking sets false,
            // checking sets true.
            if (wasChecked) {
                enable = false;
            }
            model.setUserChecked(enable);
            model.setCheckState(state);
            // The refresh runs before the listener fires, so the listener sees the already-updated
            // model and the rebuilt grid data.
            notifyDataSetChanged();
            if (this.listener != null) {
                this.listener.onClick(groupPosition, childPosition, model);
            }
        }
    }

    /**
     * Returns the whole process list, because each group's single child is its full grid.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return getChildModels(groupPosition, childPosition);
    }

    public Object getGroup(int groupPosition) {
        return getGroupModel(groupPosition);
    }
}
