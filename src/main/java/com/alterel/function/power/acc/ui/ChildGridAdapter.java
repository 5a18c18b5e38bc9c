/*
 * Supplies the cells of one group's grid. setGroup copies a process list into this adapter and
 * records which group it came from. getView inflates or reuses a cell, draws its border lines and
 * fills icon, check state and label from the ProcessModel at that position. The group position
 * stays -1 until setGroup first runs, and GridItemClickListener reads it back to tell the main
 * adapter which group a tapped cell belongs to. Each cell keeps its ChildViewHolder in the view
 * tag, so a recycled cell skips the findViewById lookups.
 */
package com.alterel.function.power.acc.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

class ChildGridAdapter extends BaseAdapter {
    /**
     * The adapter's own list; setGroup copies models into it, so the caller's list object itself
     * is not stored.
     */
    private List<ProcessModel> items;
    final AppStandbyMainAdapter adapter;
    public ChildGridAdapter(AppStandbyMainAdapter adapter1) {
        super();
        items = new ArrayList<ProcessModel>();
        adapter = adapter1;
        // -1 marks that no group is bound yet; getGroupPosition returns it until setGroup runs.
        groupPosition = -1;

    }
    private int groupPosition;

    /**
     * Clears the old contents and sets the group position before copying, then calls
     * notifyDataSetChanged so the attached grid redraws; a null lists throws from addAll after the
     * old items are already gone.
     */
    public void setGroup(int position, List<ProcessModel>  lists) {
        if (!items.isEmpty()) {
            items.clear();
        }
        groupPosition = position;
        items.addAll(lists);
        notifyDataSetChanged();
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing, and getView then skips binding
        // that cell.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder(adapter);
            // Inflated without a parent, so the grid's layout parameters are not applied to the
            // layout root here.
            convertView = LayoutInflater.from(adapter.context).inflate(R.layout.boost_tag_app_standby_list_item_grid_child, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.app_standby_list_child_app_icon);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.app_standby_list_child_checkbox);
            holder.label = (TextView) convertView.findViewById(R.id.app_standby_list_child_app_label);
            holder.container = (LinearLayout) convertView.findViewById(R.id.app_standby_list_child_container);
            holder.leftLine = convertView.findViewById(R.id.app_standby_list_child_left_line);
            holder.topLine = convertView.findViewById(R.id.app_standby_list_child_top_line);
            holder.rightLine = convertView.findViewById(R.id.app_standby_list_child_right_line);
            holder.bottomLine = convertView.findViewById(R.id.app_standby_list_child_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Each visibility is set on every bind because a recycled cell may still carry another
        // position's borders; right and bottom lines always show and the top line never does.
        holder.rightLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        // only the first cell of each row of three draws a left border
        if ((position % 3) == 0) {
            // For example positions 0, 3 and 6 take this branch, while 1, 2, 4 and 5 hide the left
            // line.
            holder.leftLine.setVisibility(View.VISIBLE);
        } else {
            holder.leftLine.setVisibility(View.GONE);
        }
        holder.topLine.setVisibility(View.GONE);

        ProcessModel model = (ProcessModel) getItem(position);
        if (model != null) {
            // The icon is loaded by package name through BitmapLoader, and the checkbox's selected
            // state mirrors model.isChecked().
            BitmapLoader.getInstance().loadIcon(holder.icon, model.getPkgName(), BitmapLoader.TaskType.INSTALLED_APK, null);
            holder.checkBox.setSelected(model.isChecked());
            holder.label.setText(model.getLabel());
        }
        return convertView;
    }
}
