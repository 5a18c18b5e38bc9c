/*
 * Runs the security scan screen, taking the launch source from the intent, binding to the scan
 * service and placing the scanning fragment in the frag_container. The fragment calls back through
 * getScanEngine, getHelper, stopScan and showResultFragment, so this activity holds the engine
 * reference and the ScanResultStore of flagged results that the fragment fills. Once the scan
 * ends, the scanning fragment is replaced by a safe or an unsafe result fragment. The back key, a
 * title click and onDestroy all stop the scan, and onDestroy also unbinds the service and clears
 * the store.
 */
package com.alterel.function.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.function.security.scan.engine.ISecurityScanEngine;
import com.alterel.kinfoc.tables.PrivacyPageReport;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.sync.binder.ServiceBinder;
import com.alterel.ui.widget.AppleTextView;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;

//小安界面，显示开始扫描，处理扫描结果
public class SecurityMainActivity extends GATrackedBaseActivity implements 
View.OnClickListener{

	/**
	 * Created in initBinder and unbound in onDestroy; it stays null when onCreate finishes early,
	 * hence the null check there.
	 */
	ServiceBinder binder;
	/**
	 * Defaults to 1 when the intent carries no "extras_from" extra.
	 */
	private int pageFrom = 1;
	/**
	 * Handed out by getScanEngine and used by stopScan, both of which tolerate null.
	 */
	ISecurityScanEngine scanEngine;
	SecurityScanMainFragment scanFragment = null;
	/**
	 * Result store shared with the scanning fragment; whether it is empty decides which result
	 * fragment is shown, and it is cleared in onDestroy.
	 */
	private ScanResultStore helper = new ScanResultStore();
	
	/**
	 * Returns null for a null context. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK because
	 * Android requires that flag to start an activity from outside an activity task.
	 */
	public static Intent createIntent(Context context,int pageFrom) {
		if (context == null) {
			return null;
		}

		Intent intent = new Intent(context, SecurityMainActivity.class);
		intent.putExtra("extras_from", pageFrom);

		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_main);
		// Finishes before views or binder exist, so later teardown must cope with a null binder.
		if (!readIntentExtras()) {
			finish();
			return;
		} else {
			// The uninstall-clicked preference is reset on every successful open.
			AlteRelPrefs.getInstance(this)
					.setSecurityIsUninstallClicked(false);
		}

		initViews();
		initBinder();
		initScanPage();
	}

	@Override
	protected void onStart() {
		super.onStart();
		CmLiteAnalyticHelper.a().a(this,"SecurityMain", "showPage","");
	}
	private boolean readIntentExtras() {
		Intent intent = getIntent();
		if (intent == null) {
			return false;
		}

		if (intent.hasExtra("extras_from")) {
			pageFrom = intent.getIntExtra("extras_from", 1);
		}
		return true;
	}
	private void initScanPage() {
		PrivacyPageReport.reportPrivacyPage();
		
	    setPageReportEnabled(true);
		
		Bundle data = new Bundle();
		// The cast keeps only the low 8 bits, so a pageFrom of 300 would be reported as 44.
		data.putByte("pagefrom", (byte) pageFrom);
		setPageReportData(data);
		
	}
	private void initViews() {
		
		// Created and added at once through addScanFragment; the reference is dropped once a
		// result fragment replaces it.
		scanFragment = new SecurityScanMainFragment();
        View scanRoot = findViewById(R.id.security_scan_root);
        View fragContainer = findViewById(R.id.frag_container);
        
        ImageButton btnSetting = (ImageButton)findViewById(R.id.btn_rotate_main);
        btnSetting.setVisibility(View.GONE);
        btnSetting.setImageResource(R.drawable.main_menu_btn_selector);
        
        AppleTextView mTitleTxt = (AppleTextView) findViewById(R.id.custom_title_txt);
        String mScanTitleTxt = getString(R.string.security_scan_title_international);
        // The same title string is passed for both arguments of setChangeText.
        mTitleTxt.setChangeText(mScanTitleTxt, mScanTitleTxt);
        
        // Title clicks go to onClick, which stops the scan and finishes.
        mTitleTxt.setOnClickListener(this);
        addScanFragment();
	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	private void addScanFragment() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.frag_container, scanFragment,
        		SecurityScanMainFragment.class.getName());
        // Commits even after state has been saved, at the cost of the change possibly being lost
        // on restore.
        transaction.commitAllowingStateLoss();
	}
	public void showResultFragment(boolean isSafe) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
        // isSafe is true only when the result store is empty; any stored result leads to the
        // unsafe result list.
        if (!isSafe) {
            transaction.replace(R.id.frag_container,
                    new SecurityScanResultFragment());
            
        } else {
            transaction.replace(R.id.frag_container,
                    new SecurityResultSafeFragment());
            
        }
        // No commit while finishing, and scanFragment is only cleared when the commit is made.
        if(!isFinishing()){
        	transaction.commitAllowingStateLoss();
        	scanFragment = null;
        }
	}
	private void initBinder() {
		binder = new ServiceBinder(new MainEngineConnection(this));
		binder.bind(this);
	}

	public void sendScanCommand(String filepath, int badType,
			int badLevel) {
		// A null or empty path returns without contacting the engine.
		if (TextUtils.isEmpty(filepath)) {
			return;
		}

		ISecurityScanEngine engine = getScanEngine();
		if (engine != null) {
			try {
				engine.checkTrustItem(filepath, badType, badLevel);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void stopScan() {
		if (scanEngine != null) {
			try {
				scanEngine.stopScan();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public ISecurityScanEngine getScanEngine() {
		return scanEngine;
	}
	
	public ScanResultStore getHelper(){
		// Recreates the store lazily if it was ever nulled.
		if(helper == null)
			helper = new ScanResultStore();
		return helper;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Stops the scan on the press, then still falls through to the default back handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				stopScan();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.custom_title_txt:
			stopScan();
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The stop call goes out while the service is still bound, before unbind.
		stopScan();
		if (binder != null) {
			binder.unbind();
		}
		if (helper != null) {
			helper.clear();
		}
	}
}
