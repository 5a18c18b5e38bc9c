/*
 * Lists the items the scan engine treats as trusted and lets the user remove them. onCreate
 * finishes at once unless the start intent carries the extra that createIntent adds; otherwise it
 * sets up the title and list and binds the scan service through a ServiceBinder with a
 * TrustAppEngineConnection. refreshList asks the engine in scanEngine for its trust items, fills
 * in labels for type 1 items and appends them all to the adapter; while scanEngine is null, it
 * only shows the empty view. onItemRemoved removes one entry, through TrustManager for type 1
 * items or through the engine for other types, and then updates the list. The service is unbound
 * in onDestroy.
 */
package com.alterel.function.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.function.security.data.TrustItem;
import com.alterel.function.security.scan.TrustManager;
import com.alterel.function.security.scan.engine.ISecurityScanEngine;
import com.alterel.sync.binder.ServiceBinder;
import com.alterel.util.PackageUtils;

import java.util.List;

public class SecurityTrustAppActivity extends GATrackedBaseActivity implements
View.OnClickListener {
	private static final String KEY_TF = "extra_from";

	/**
	 * Builds the only kind of intent that passes readExtras; the from value is stored under the
	 * extra_from key.
	 */
	public static Intent createIntent(Context context, int from){
		Intent intent = new Intent(context, SecurityTrustAppActivity.class);
		intent.putExtra(KEY_TF, from);
		return intent;
	}
	private SecurityTrustAppListAdapter listAdapter;
	
	private ListView listView;
	private TextView emptyView;
	
	private TrustManager trustManager = new TrustManager();
	
	ISecurityScanEngine scanEngine;
	ServiceBinder binder;
	
	TrustAppHandler serviceListener = new TrustAppHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_trust_app);
		// Without the extra, the activity finishes before any view is looked up or the service is
		// bound.
		if (!readExtras()) {
			finish();
		} else {
			initTitle();
			initViews();
			bindScanService();
		}
	}

	private boolean readExtras() {
		boolean r = false;
		Intent it = getIntent();
		if (it != null && it.hasExtra(KEY_TF)) {
			int from = it.getIntExtra(KEY_TF, 1);
			r = true;
		}
		return r;
	}
	
	private void initTitle() {
		View titleLayout = findViewById(R.id.titleLayout);
		titleLayout.setBackgroundResource(R.drawable.task_title_repeat);
		
		final ImageButton rotateMain = (ImageButton) findViewById(R.id.btn_rotate_main);
		// The rotate button is hidden but keeps its layout space, and is also disabled so it
		// cannot be clicked.
		rotateMain.setVisibility(View.INVISIBLE);
		rotateMain.setEnabled(false);
		
		TextView title = (TextView) findViewById(R.id.custom_title_txt);
		title.setText(R.string.settings_security_trustapp_list);
		// A title click reaches onClick, which finishes the activity.
		title.setOnClickListener(this);
	}

	private void initViews(){

		emptyView = (TextView) findViewById(R.id.security_trust_app_empty_tv);
		emptyView.setText(getString(R.string.settings_security_no_trustapp));

		listView = (ListView) findViewById(R.id.security_trust_app_list_view);
		
		listAdapter = new SecurityTrustAppListAdapter(SecurityTrustAppActivity.this,
				new TrustAppClickListener(this));
		listView.setAdapter(listAdapter);
	}
	
	private void bindScanService(){
		binder = new ServiceBinder(new TrustAppEngineConnection(this));
		// The connection object receives this activity.
		binder.bind(this);
	}
	
	/**
	 * refresh list
	 */
	final void refreshList() {
		boolean has = false;
		List<TrustItem> items = null;
		// query engine
		if (this.scanEngine != null) {
			try {
				// Engine calls can throw RemoteException; it is printed, and the list is treated
				// as empty.
				items = this.scanEngine.getTrustItems();
				if (items != null && items.size() > 0) {
					has = true;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// switch control
		emptyView.setVisibility(has ? View.GONE : View.VISIBLE);
		listView.setVisibility(has ? View.VISIBLE : View.GONE);
		boolean isGet = items != null || !has;
		if (has && isGet) {
			// request label
			if (has) {
				for (TrustItem item : items) {
					// Only type 1 items get appLabel from the installed package's label; items of
					// other types keep their own label.
					if (item.getType() == 1) {
						item.appLabel = PackageUtils.getAppLabel(item
								.getPackageName());
					}
				}
			}
			if (this.listAdapter != null) {
				// addItems appends to whatever the adapter already holds.
				this.listAdapter.addItems(items);
			}
		}
	}

	/**
	 * remove item
	 * 
	 * @param position
	 */
	final void onItemRemoved(int position) {
		boolean isGet = this.removeTrustItem(position);
		if (isGet) {
			// After the last row is removed, the list is swapped for the empty view.
			if (this.listAdapter.getCount() == 0) {
				// switch control
				this.emptyView.setVisibility(View.VISIBLE);
				this.listView.setVisibility(View.GONE);
			}
			// The toast is shown only when the removal succeeded.
			Toast.makeText(this, R.string.settings_whitelist_remove_list,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * remove trust item
	 * 
	 * @param position
	 * @return
	 */
	private boolean removeTrustItem(int position) {
		boolean result = false;
		// getItem returns null for a position past the end, and no removal is attempted in that
		// case.
		TrustItem item = (TrustItem) this.listAdapter.getItem(position);
		if (item != null) {
			boolean isGet = false;
			// Type 1 items are removed from TrustManager by package name; all other types go
			// through the engine, and if the engine is null the removal fails and nothing changes.
			if (item.getType() == 1) {
				isGet = this.trustManager.removeTrustPackage(item
						.getPackageName());
			} else {
				if (this.scanEngine != null) {
					try {
						isGet = this.scanEngine.checkTrustItem(
								item.getPackageName(), 2, 0);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
			// The row is removed from the adapter only after the backing store reports success.
			if (isGet) {
				this.listAdapter.removeItem(position);
				result = true;
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unbind the scan service
		if (this.binder != null) {
			// Unbinds the service bound in onCreate; the binder is null when onCreate finished
			// early.
			this.binder.unbind();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.custom_title_txt:
				finish();
				break;
		}
	}
}
