/*
 * Binds ProcessItem rows to list item views for ProcessAddMoreActivity. Each bound row shows the
 * app icon loaded through BitmapLoader and the app label, and hides the RAM size view. canAdd
 * picks between an add button wired to ItemAddClickListener and an added marker. setItems swaps
 * the backing list and refreshes the list view.
 */
package com.alterel.function.boost;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.boost.powerengine.depsdefaultimpl.deps.IWhiteConfig;
import client.core.ClientBus;
import client.core.model.EventTarget;

import java.util.List;

public class ProcessAddMoreAdapter extends BaseAdapter {

    ProcessAddMoreActivity activity;

    private List<ProcessItem> items;

    IWhiteConfig whiteConfig = null;

    public ProcessAddMoreAdapter(ProcessAddMoreActivity activity, List<ProcessItem> items, IWhiteConfig whiteConfig) {
        this.activity = activity;
        // The list is kept by reference, not copied.
        this.items = items;
        this.whiteConfig = whiteConfig;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    public void setItems(List<ProcessItem> items_) {
        this.items = items_;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        // Positions past the end return null instead of throwing.
        if (this.items == null || i >= this.items.size()) {
            return null;
        } else {
            return this.items.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View mView;
        // A view is inflated only when none is recycled. The ViewHolder stored as its tag saves
        // the findViewById lookups when the view is reused.
        if (view == null) {
            mView = LayoutInflater.from(this.activity).inflate(R.layout.kn_game_add_list_item, null);
            holder = new ViewHolder(this);
            holder.icon = mView.findViewById(R.id.imageview_icon);
            holder.title = mView.findViewById(R.id.appTitle);
            holder.size = mView.findViewById(R.id.appRameSize);
            holder.addButton = mView.findViewById(R.id.addBtn);
            holder.addedView = mView.findViewById(R.id.addedTv);
            mView.setTag(holder);
        } else {
            mView = view;
            holder = (ViewHolder) view.getTag();
        }
        // Out-of-range positions return the view without binding it.
        if (this.items == null || i >= this.items.size()) return mView;
        final ProcessItem pitem = this.items.get(i);
        if (pitem != null && !TextUtils.isEmpty(pitem.packageName)) {
            BitmapLoader.getInstance().loadIcon(holder.icon, pitem.packageName, BitmapLoader.TaskType.INSTALLED_APK, null);
            holder.title.setText(pitem.label);
            holder.size.setVisibility(View.GONE);
            // The listener is replaced on every bind, so a recycled button always refers to the
            // item at this position.
            if (pitem.canAdd) {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addButton.setOnClickListener(new ItemAddClickListener(this, pitem));
                holder.addedView.setVisibility(View.GONE);
            } else {
                holder.addButton.setVisibility(View.GONE);
                holder.addedView.setVisibility(View.VISIBLE);
            }
            return mView;
        } else {
            return null;
        }
    }



    /**
     * Sends one UI event per call to the ClientBus singleton; nothing here limits repeated calls.
     */
    final void reportWhiteListUsage() {
        UiEvent msg = UiEvent.obtain(1);
        msg.setName("WhiteList");
        msg.setTarget(new EventTarget("ui"));
        ClientBus.getInstance().send(msg);
    }

}
