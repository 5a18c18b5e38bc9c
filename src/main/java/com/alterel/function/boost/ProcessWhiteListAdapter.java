/*
 * Section adapter that shows the ignore list as one section: a header with the list's size, then
 * one row per ProcessModel with its icon and title. A row's remove button does not change the list
 * itself; it posts message 1 with section and position to the handler. removeItem is what drops an
 * entry and redraws, and release swaps in an empty list.
 */
package com.alterel.function.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.bitloader.BitmapLoader;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.ui.ProcessSectionAdapter;
import com.nornelia.cmclean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The ignore list as one section: a header with the count, then one row per app with a remove
 * button that asks the screen's handler (message 1) to remove it.
 */
class ProcessWhiteListAdapter extends ProcessSectionAdapter {

    private final Context context;
    private final WhiteListHandler handler;
    /**
     * The caller's list is stored as is, so removals made by removeItem are seen through the
     * caller's reference too.
     */
    private List<ProcessModel> items;

    ProcessWhiteListAdapter(Context context, List<ProcessModel> items, WhiteListHandler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    /**
     * Replaces the reference and redraws; a null list gives no section and no rows.
     */
    public void setData(List<ProcessModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The section is ignored since there is only one. A null list or an out-of-range position
     * changes nothing and asks for no redraw.
     */
    public void removeItem(int section, int position) {
        if (items != null && position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /** Drops the list when the screen goes away. */
    public void release() {
        // A new empty list replaces the reference instead of clearing it, so the caller's list
        // keeps its entries. No redraw is requested here.
        items = new ArrayList<ProcessModel>();
    }

    /** No section (no header row either) once the list is empty: the screen then shows its note. */
    @Override
    public int getSectionCount() {
        // The section count alone decides whether anything is drawn, since getCountForSection
        // returns the list size for any section index.
        return items != null && !items.isEmpty() ? 1 : 0;
    }

    @Override
    public int getCountForSection(int section) {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int section, int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Icon, title and the remove listener are bound again, so the
        // listener carries this row's current position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.boost_tag_kn_process_white_list_item, parent, false);
        ProcessModel model = (ProcessModel) getItem(section, position);
        if (model != null) {
            BitmapLoader.getInstance().loadIcon((ImageView) view.findViewById(R.id.imageview_icon), model.getPkgName(),
                    BitmapLoader.TaskType.INSTALLED_APK, null);
            ((TextView) view.findViewById(R.id.appTitle)).setText(model.getTitle());
            view.findViewById(R.id.removeBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // section and position go as arg1 and arg2. They are the values captured at
                    // the last bind, which is why every bind sets a new listener.
                    handler.obtainMessage(1, section, position).sendToTarget();
                }
            });
        }
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // The header is rebuilt on each bind; its count is read from the list then, so it follows
        // removals once the list is redrawn.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.kn_process_white_list_header_item, parent, false);
        ((TextView) view.findViewById(R.id.headerTitleTv)).setText(R.string.boost_tag_menu_ignore_list);
        ((TextView) view.findViewById(R.id.headerTitleCountTv)).setText(String.valueOf(getCountForSection(section)));
        return view;
    }

    @Override
    public int getItemViewTypeCount() {
        // There is one row layout and one header layout, so every view is type 0 and any recycled
        // view fits.
        return 1;
    }

    @Override
    public int getItemViewType(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    @Override
    public boolean isSectionPinned(int section) {
        return true;
    }
}
