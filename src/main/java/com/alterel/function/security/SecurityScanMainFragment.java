/*
 * Drives the scanning screen. When the activity is created it wires up views, a ColorAnimator, a
 * ScanningPanel and a ScanningShieldController, then takes the scan engine and package manager
 * from the host activity. A ScanMainHandler, listener objects and a wait thread call back into its
 * package-private final methods to start the engine scan, push progress, sort APK results and
 * finish. Results that qualify go into the activity's ScanResultStore under a lock, and
 * showResultPage has the activity swap in the safe or unsafe fragment depending on whether that
 * store is empty. Stopping is ordered: requestStop sets stopRequested, then finishScan acts once.
 */
package com.alterel.function.security;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.BaseFragment;
import com.alterel.function.security.virus.ApkSignatureChecker;
import com.alterel.function.security.report.ScanStatsReporter;
import com.alterel.function.security.data.DataInterface$IVirusData;
import com.alterel.function.security.data.IApkResult;
import com.alterel.function.security.model.ScanMalApkModel;
import com.alterel.function.security.model.ScanResultModel;
import com.alterel.function.security.scan.engine.ISecurityScanEngine;
import com.alterel.function.security.utils.ScanConfig;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.AppInstallUtils;
import com.alterel.util.ColorAnimator;
import com.alterel.util.PackageInfoCache;
import com.alterel.util.PackageUtils;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.List;

//小安的scan过程
public class SecurityScanMainFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Set by casting the host in onCreateView, so this fragment only works inside
	 * SecurityMainActivity; any other host throws ClassCastException.
	 */
	SecurityMainActivity mainActivity; 
	private View rootView;
	private PackageManager packageManager;
	ISecurityScanEngine scanEngine;
	private TextView sortLabel;
	private TextView shadowTextView;
	private ColorAnimator waitTask;
	private ScanningPanel progressController;
	List<PackageInfo> installedPackages;
	ScanningShieldController scanner;
	private Thread scanThread;
	/**
	 * Serialises additions to the shared result store made through filterResult.
	 */
	private final Object lock = new Object();
	boolean scanStarted = false;
	private ScanMainCallback engineCallback = new ScanMainCallback(this);
	/**
	 * Ensures finishScan notifies the scanner only once.
	 */
	private boolean scanFinished = false;
	/**
	 * Set by requestStop and cleared by clearStopRequest; finishScan does nothing unless it is
	 * true.
	 */
	boolean stopRequested = false;
	ScanMainHandler uiHandler = new ScanMainHandler(this);
	private View overlayView = null;
	/**
	 * True once both engine and package manager were obtained; it makes onActivityCreated skip
	 * setup and refreshState skip the lookup.
	 */
	private boolean engineReady = false;
	int packageCount = 0;
	/**
	 * Mirrors the heuristic preference. When true, progress is held at 0.80 and message 4 comes
	 * from resendProgressMessage instead of updateProgress.
	 */
	private boolean useAsyncScan = false;
	boolean scanDone = false;
	/**
	 * A zero-length array used only as the monitor for waiting on scanDone.
	 */
	byte[] waitLock = new byte[0];
	boolean progressBlocked = false;
	/**
	 * While false, reportProgress may drive the animator; onDestroy sets it true so later reports
	 * are ignored.
	 */
	private boolean visible = false;
	private Object visibilityLock = new Object();
	/**
	 * Starts at 1 so the first updateStatusText call with 2 actually sets the text.
	 */
	private int currentState = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainActivity = (SecurityMainActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_security_scanning, container, false);
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Skips setup when the engine was already obtained.
		if(!engineReady){
			initScanViews();
			startWaitTask();
			initScanner();
			// Runs after the scanner objects exist, so a ready engine finds the views in place.
			refreshState();
		}
	}
	final void clearStopRequest() {
		stopRequested = false;
	}
	
	final void requestStop() {
		stopRequested = true;
		if (scanner != null) {
			String msg = "Remote2 " + scanner.getProgressText();
		}
		if (scanner != null) {
			// Passes 4 to the scanner, then calls finishScan, which acts now because stopRequested
			// was just set.
			scanner.onStateChanged(4);
		}
		finishScan();
	}

	final void scheduleRefresh(int packageCount) {
		if (scanner != null) {
			String msg = "ApkScan1 " + scanner.getProgressText();
		}
		// Delay grows with the package count and is floored at the minimum; with 0 packages the
		// product is 0, so MIN_SCAN_DELAY is used.
		int delay = ScanConfig.SCAN_DELAY_PER_APP * packageCount;
		if (delay < ScanConfig.MIN_SCAN_DELAY) {
			delay = ScanConfig.MIN_SCAN_DELAY;
		}
		uiHandler.postDelayed(new ScanMainStartTask(this), delay);
	}

	final void resendProgressMessage() {
		// Each call removes any pending message 4 and reposts it, so rapid calls collapse into one
		// message 100 ms after the last.
		if (useAsyncScan) {
			uiHandler.removeMessages(4);
			uiHandler.sendEmptyMessageDelayed(4, 100);
		}
	}

	

	final void processApkResults(List<IApkResult> list) {
		for (IApkResult result : list) {
			if (result == null) {
				continue;
			}

			try {
				// A result goes on if it has a virus and is not risky, or if it has a risk
				// signature. For example, hasVirus false with isRiskSignature true proceeds, and
				// hasVirus false with isRiskSignature false is skipped.
				if (!result.hasVirus() || result.isRisky()) {
					if (!result.isRiskSignature()) {
						continue;
					}
				}

				boolean filtered = true;
				String filepath = result.getFilePath();
				PackageInfo packageInfo = PackageUtils.getPackageInfo2(
						filepath, 0);

				// A file with no package info, or one not counted as an installed app, is recorded
				// with both flags false.
				if (packageInfo != null
						&& ActivityStatHelper.isInstalledApp(packageInfo.applicationInfo)) {
					if (AppInstallUtils.isInstalled(packageManager, filepath)) {
						// isRunning is true when the app is not enabled.
						boolean isRunning = !AppInstallUtils.isEnabled(this.mainActivity,
								filepath);
						boolean notUserInstall = (PackageUtils
								.getInstallType(MoSecurityApplication.getInstance(),
										filepath) != PackageUtils.STATUS_USER);
						// System-flagged apps are recorded with both flags true only while
						// enabled. Disabled non-user installs are skipped, and other installed
						// apps are recorded with (true, false).
						if (PackageUtils.isSystemFlagged(packageInfo.applicationInfo)) {
							if (!isRunning) {
								filtered = filterResult(new ScanMalApkModel(
										result, true, true));
							} else {
								filtered = false;
							}
						} else if (isRunning && notUserInstall) {
							filtered = false;
						} else {
							filtered = filterResult(new ScanMalApkModel(result,
									true, false));
						}
					} else {
						filtered = false;
					}
				} else {
					filtered = filterResult(new ScanMalApkModel(result, false,
							false));
				}

				// filtered holds the store's answer, so results the store rejects do not move the
				// shield or the progress.
				if (filtered) {
					DataInterface$IVirusData vData = result.getVirusData();
					if (result.hasVirus() && vData != null) {
					}

					if (progressController != null) {
						// For results without a risk signature, the shield status is set to 1 and
						// 4 is reported, whatever the signature check returns.
						if (!result.isRiskSignature()) {
							if (ApkSignatureChecker.isSignatureRisk(result
									.getVirusData().getName())) {
								progressController
										.setShieldStatus(1);
								reportProgress(4);
							} else {
								progressController
										.setShieldStatus(1);
								reportProgress(4);
							}
						}
					}
				}

			} catch (Exception e) {
			}
		}
	}

	private void setVisible(boolean isVisible) {
		synchronized (visibilityLock) {
			visible = isVisible;
		}
	}
	private void reportProgress(int percent) {
		synchronized (visibilityLock) {
			// Drives the animator only while the fragment is flagged not visible.
			if (!visible && waitTask != null) {
				waitTask.animateToPreset(percent);
			}
		}
	}

	private boolean filterResult(ScanResultModel item) {
		synchronized (lock) {
			// Returns false without touching the store when the activity is gone.
			return mainActivity != null ? mainActivity.getHelper()
					.addOrUpdateResult(item) : false;
		}
	}
	final void finishScan() {
		if (!scanFinished && stopRequested) {
			scanFinished = true;
			if (scanner != null) {
				scanner.onStateChanged(5);
			}
		}
	}
	private void initScanner() {
		packageManager = MoSecurityApplication.getInstance().getPackageManager();
		installedPackages = PackageInfoCache.getInstance().getAllPackages();
		// A null package list counts as 0 packages.
		packageCount = installedPackages == null ? 0 : installedPackages.size();
		progressController = new ScanningPanel(mainActivity, rootView,new ScanMainCompleteListener(this));
		progressController
				.setTwinklingFinishedCallback(new ScanMainTwinklingListener(this));
		scanner = new ScanningShieldController(
				progressController.getShieldView());
		scanner.setRedDotListener2(new ScanMainProgressListener(this));
		this.updateProgressView();
	}
	final void refreshState() {
		// Re-reads the heuristic preference on every call.
		boolean isEnable =  AlteRelPrefs.getInstance(mainActivity).isCmSecurityScanHeuristicEnable();
		useAsyncScan = isEnable;
		if(mainActivity != null && !engineReady){
			packageManager = mainActivity.getPackageManager();
			scanEngine = mainActivity.getScanEngine();
			// Marked ready only when both are present; otherwise a later call tries again.
			if(scanEngine != null && packageManager != null){
				engineReady = true;
			}
		}
	}
	private void initScanViews() {
		if(rootView!=null){
			View scanRoot = rootView.findViewById(R.id.scan_root);
			View scanProgressContainer = rootView.findViewById(R.id.scan_progress_container);
			scanProgressContainer.setVisibility(View.VISIBLE);
			sortLabel = (TextView) rootView.findViewById(R.id.security_sort_label);
			shadowTextView = (TextView) rootView.findViewById(R.id.shadow_content);
			rootView.findViewById(R.id.data_clean_click_button).setOnClickListener(this);
		}
		
	}
	private void startWaitTask() {
		waitTask = new ColorAnimator();
		setVisible(false);
		waitTask.setListener(new ScanMainProgressForwarder(this));
		waitTask.notifyColor();
	}
	private void updateProgressView() {
		if (progressController != null && mainActivity != null) {
			progressController.startScanAnimation(false);
		}
	}

	final void wakeScanner() {
		// Sets the flag and wakes every thread waiting on waitLock, then calls stopScanner, which
		// starts the scanner.
		synchronized (waitLock) {
			scanDone = true;
			waitLock.notifyAll();
			stopScanner();
		}
	}

	private void stopScanner() {
		if (scanner != null) {
			scanner.start();
		}
	}
	final boolean isViewAttached() {
		return mainActivity != null
				&& isAdded();
	}
	final void updateProgress(ScanProgressMessage msg) {
		// Ignores null messages and calls made while detached.
		if (msg == null || !isViewAttached()) {
			return;
		}

		if (progressController != null) {
			// Maps 0–100 to 0–1; at 85 with async mode the bar is set to 0.85, then overwritten
			// with 0.80.
			progressController.setProgress(msg.progress / 100f);
			if (msg.progress < 80f) {
				updateStatusText(2);
			} else {
				if (AlteRelPrefs.getInstance(mainActivity).isCmSecurityScanHeuristicEnable())
					updateStatusText(3);
				else
					updateStatusText(4);
				if (useAsyncScan) {
					progressController.setProgress(0.80f);
				}
			}
		}

		// In non-async mode, reaching 100 posts a single message 4 after 100 ms, replacing any
		// pending one.
		if (msg.progress >= 100 && !useAsyncScan) {
			uiHandler.removeMessages(4);
			uiHandler.sendEmptyMessageDelayed(4, 100);
		}
	}
	private void updateStatusText(int state) {
		// Text only changes when the state changes.
		if (state == currentState)
			return;

		currentState = state;
		String text = "";
		switch (currentState) {
		case 2:
			text = mainActivity
					.getString(R.string.security_timewall_scanning_txt_below_percent80);
			break;
		case 3:
			text = mainActivity
					.getString(R.string.security_timewall_heuristic_scanning_txt_above_percent80);
			break;
		case 4:
			text = mainActivity
					.getString(R.string.security_timewall_scanning_txt_above_percent80);
			break;
		default:
			text = mainActivity
					.getString(R.string.security_timewall_scanning_txt_below_percent80);
			break;
		}
		sortLabel.setText(text);
		shadowTextView.setText(text);
	}
	final void scheduleStart() {
		if (mainActivity != null) {
			uiHandler.sendEmptyMessageDelayed(5, 500);
		}
	}
	
	public synchronized void startScanThread(){
		// Synchronized so repeated calls start a new wait thread only when none is alive.
		if(scanThread == null || !scanThread.isAlive()){
			scanThread = new ScanMainWaitThread(this, "SecurityTimeWallFragment_startScanWithWait");
		    scanThread.start();
		}
	}
	
	final void startEngineScan() {
		if (scanEngine != null) {
			try {
				// Passes engineCallback and 3; engine results come back through that callback.
				scanEngine.startScan(engineCallback,
						3);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	final void showResultPage() {
		if (mainActivity != null && !mainActivity.isFinishing()) {
			// An empty store means safe, and only the safe case sends a stats report.
			boolean isSafe = mainActivity.getHelper().isEmpty();
			if(isSafe){
				ScanStatsReporter reporter = new ScanStatsReporter();
				reporter.setTarget("");
		        reporter.setSafe(isSafe);
		        reporter.setAction((byte)0);
		        reporter.report();
			}
			mainActivity.showResultFragment(isSafe);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setVisible(false);
		// Each resume posts message 3 after 500 ms.
		uiHandler.sendEmptyMessageDelayed(3, 500);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (scanner != null) {
			// The scanner is released on every pause.
			scanner.release();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Blocks further animator updates from late reportProgress calls.
		setVisible(true);
		if(progressController != null){
			progressController.stopScanning();
		}
		if(mainActivity != null){
			mainActivity.stopScan();
		}
		if(uiHandler != null){
			// A null token removes every pending callback and message, so delayed tasks do not run
			// after destroy.
			uiHandler.removeCallbacksAndMessages(null);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.data_clean_click_button:
			CmLiteAnalyticHelper.a().a(getActivity(),"SecurityMain","click","cancelSecurityScan");
			
			if(mainActivity!=null){
				mainActivity.stopScan();
				// Stops the scan before finishing.
				mainActivity.finish();
			}
			break;
		case R.id.custom_title_txt:
			if(mainActivity!=null){
				mainActivity.finish();
			}
			break;
		}
	}

	final void setBackgroundColour(int colour) {
		// Needs rootView, so it must only be called after onCreateView.
		rootView.setBackgroundColor(colour);
		if(progressController != null){
			progressController.setPanelBackgroundColor(colour);
		}
	}
}
