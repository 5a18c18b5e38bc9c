/*
 * Shows the no-threats result page. The view is inflated and its result container located, and a
 * ColorAnimator is started with a listener that holds this fragment. Once the activity exists, a
 * ResultPageController shows its content in that container and analytics plus a result-page report
 * are sent. The controller is dismissed on each resume and released on destroy.
 */
package com.alterel.function.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.BaseFragment;
import com.alterel.function.resultpage.ResultPageController;
import com.alterel.kinfoc.tables.ResultPageReport;
import com.alterel.util.ColorAnimator;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;

public class SecurityResultSafeFragment extends BaseFragment{

	View rootView;
	/**
	 * Controller built with 4; shown, dismissed and released over this fragment's lifecycle.
	 */
	private ResultPageController resultPageHelper = new ResultPageController(4);
	private LinearLayout resultLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_security_scan_result_safe, container, false);
		// resultLayout must be found here, because onActivityCreated later passes it to the
		// controller's show.
		initResultLayout();
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showResultAnalytics();
	}
	private void showResultAnalytics(){
		resultPageHelper.show(resultLayout, 0L);
		CmLiteAnalyticHelper.a().a(getActivity(),"SecurityMain", "showPublicResultView","");
		// Fixed byte values for the result-page report.
		ResultPageReport.reportResultPage((byte) 1, (byte) 99
				,(byte) 1,(byte) 3 );
	}
	private void initResultLayout(){
		resultLayout = (LinearLayout) rootView.findViewById(R.id.clean_result_layout_public);
		startLoadingTask();
	}
	private void startLoadingTask(){
		ColorAnimator mWaitTask = new ColorAnimator();
	    // The listener keeps a reference to this fragment.
	    mWaitTask.setListener(new ResultProgressListener(this));
		mWaitTask.notifyColor();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(resultPageHelper!=null){
			// Runs on every resume, including the first one, which comes after the show call in
			// onActivityCreated.
			resultPageHelper.dismiss();
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(resultPageHelper!=null){
			// Releases the controller when the fragment is destroyed.
			resultPageHelper.release();
		}
	}
}
