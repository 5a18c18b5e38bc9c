/*
 * Backs the trust list with its own list of TrustItem; each row shows the item's label, its icon
 * and a remove button. addItems appends and removeItem deletes by position, and both call
 * notifyDataSetChanged; the activity calls them after querying or changing the engine. Each remove
 * button gets a TrustAppItemClickListener holding this adapter and the row's position, and the
 * callback passed to the constructor is kept in removeCallback.
 */
package com.alterel.function.security;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.function.security.data.TrustItem;
import com.alterel.util.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class SecurityTrustAppListAdapter extends BaseAdapter {
	
	private List<TrustItem> items;
	
	private Context context;
	
	TrustAppItemClickCallback removeCallback;
	
	public SecurityTrustAppListAdapter(Context context, TrustAppItemClickCallback removeCallback) {
		this.context = context;
		this.items = new ArrayList<TrustItem>();
		context.getPackageManager();
		this.removeCallback = removeCallback;
	}
	
	public void addItems(List<TrustItem> items){
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	public void removeItem(int position){
		// Positions past the end are ignored: with 3 items, size - 1 is 2, so only positions 0 to
		// 2 are removed.
		if(null != this.items && this.items.size() - 1>= position){
			this.items.remove(position);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, rather than throwing, for a position past the end; removeTrustItem relies
		// on this.
		return this.items != null && position <= this.items.size() - 1 ? this.items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrustAppViewHolder holder = null;
		View view = convertView;
		
		if(view == null){
			// A new row is inflated once and its three views are cached in the tag for reuse.
			view = LayoutInflater.from(this.context).inflate(R.layout.security_trust_app_list_item, null);
			holder = new TrustAppViewHolder();
			holder.iconView = (ImageView)view.findViewById(R.id.imageview_icon);
			holder.titleView = (TextView)view.findViewById(R.id.textview_title);
			holder.actionButton = (Button) view.findViewById(R.id.removeBtn);
			view.setTag(holder);
		}else{
			holder = (TrustAppViewHolder)view.getTag();
		}
		
		TrustItem item = this.items.get(position);
		if(item == null){
			view = null;
		}else{
			holder.titleView.setText(item.getLabel());
			BitmapLoader.getInstance().loadImage(holder.iconView, item.getPackageName(), BitmapLoader.TaskType.INSTALLED_APK, null);
			// On devices that DeviceUtils2 reports as having a smart bar, the remove button's text
			// is black.
			if(DeviceUtils2.hasSmartBar()){
				holder.actionButton.setTextColor(context.getResources().getColor(R.color.black));
			}
			// The position is captured when the row is bound, and a new listener is set on every
			// bind, so a recycled row reports its current position.
			holder.actionButton.setOnClickListener(new TrustAppItemClickListener(this, position));
		}
		return view;		
	}
}
