/*
 * Shows the result screen of a security scan: a danger title and icon above the list of findings
 * backed by SecurityScanResultAdapter. onCreateView inflates the layout and finds the views.
 * onActivityCreated then attaches the timer listener, sets the title, and builds and fills the
 * adapter from the main activity's helper; this order matters because the adapter reads both the
 * activity and the list view in its constructor. Resume, pause and destroy are forwarded to the
 * adapter.
 */
package com.alterel.function.security;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.BaseFragment;
import com.alterel.ui.widget.AutoSizeView;
import com.alterel.util.ColorAnimator;

public class SecurityScanResultFragment extends BaseFragment implements
		View.OnClickListener {

	View rootView;
	private SecurityMainActivity mainActivity;
	private ColorAnimator scanTimer = null;
	private SecurityScanResultAdapter resultAdapter = null;
	private AutoSizeView titleView;
	private ImageView titleIcon;
	private ListView resultList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_security_scan_result,
				container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The activity must be a SecurityMainActivity; this cast fails for any other host.
		mainActivity = (SecurityMainActivity) getActivity();
		initTimer();
		showDangerTitle();
		initAdapter();
	}

	private void initViews() {
		titleView = (AutoSizeView) rootView
				.findViewById(R.id.scan_result_title_tag);
		titleView.setMaxTextSize(32);
		titleIcon = (ImageView) rootView.findViewById(R.id.title_tag_icon);
		resultList = (ListView) rootView.findViewById(R.id.result_listview);
	}

	private void initTimer() {
		scanTimer = new ColorAnimator();
		scanTimer.setListener(new ScanProgressForwarder(this));
	}

	public void showDangerTitle() {
		// applyPreset is called on the timer built in initTimer, so initTimer has to run before
		// this method.
		this.scanTimer.applyPreset(4);
		titleView.setText(getContext().getString(
				R.string.security_timewall_status_danger_title));
		titleIcon.setImageDrawable(getContext().getResources().getDrawable(
				R.drawable.security_timewall_danger_logo));
	}

	/**
	 * Built when the fragment object is constructed, before any view exists, and bound to the
	 * constructing thread's looper.
	 */
	Handler handler = new ScanResultColorHandler(this);

	private void initAdapter() {
		// The adapter is created and attached only once; a later call only reloads its models,
		// replacing the current rows.
		if (resultAdapter == null) {
			this.resultAdapter = new SecurityScanResultAdapter(this);
			this.resultList.setAdapter(resultAdapter);
		}
		if (mainActivity != null) {
			resultAdapter.setModels(mainActivity.getHelper().getResultList());
		}
	}

	public ListView getResultList() {
		return resultList;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.resultAdapter != null) {
			this.resultAdapter.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.resultAdapter != null) {
			this.resultAdapter.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.resultAdapter != null) {
			// Releases and clears the reporters the adapter built in setModels.
			this.resultAdapter.releaseStatus();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
