/*
 * Runs the one-tap force-stop flow for a host activity. At construction it decides whether a fresh
 * scan is needed. It then asks the user to turn on the accessibility service when required, shows
 * the floating cover window while apps are stopped, and closes it when the run ends. The
 * constructor builds the AccFlowCallback and an AccForceStopPresenter that reports back through
 * it, and the host calls startFlow, onPause and onDestroy in step with its own lifecycle. State
 * lives in package-private flags and lists that the callback and the posted runnables read and
 * write directly.
 */
package com.alterel.function.power.acc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.nornelia.cmclean.R;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.cloudconfig.BoostPowerConfig;
import com.alterel.cloudconfig.CloudKeyHelper;
import com.alterel.function.boost.boostengine.BoostTaskIds;
import com.alterel.function.boost.util.BoostStateHelper;
import com.alterel.function.power.acc.battery.AccDialogBuilder;
import com.alterel.function.power.acc.client.AccessibilityHelper;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.widget.MyAlertDialog;
import com.alterel.util.DialogUtil;
import com.cmcm.rtstub.RtStatus;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.core.RootHelper;
import com.ixvatra.security.monitor.MonitorEvent;

import client.core.ClientBus;
import client.core.model.CoreEvent;
import client.core.model.StateListener;

import java.util.ArrayList;
import java.util.List;

public class AccFlowPresenter implements StateListener {

	/**
	 * Does the scan and force-stop work and reports through callback; it is created last in the
	 * constructor, after initCallback.
	 */
	AccForceStopPresenter scanManager;

	// 入口来源,见AccActivity
	int fromWhere = 0;
	/**
	 * True for entry codes 2, 4, 6 and 7. Apart from code 7, these take their rescan decision from
	 * BoostStateHelper instead of AccManager's pending list.
	 */
	boolean isQuickEntry = false;
	Context appContext;
	Handler mainHandler;
	// 上层Activity
	Activity activity;
	// 上次扫描时间
	long lastScanTime;

	/**
	 * True when scan results must be produced again before stopping; it also makes the scan
	 * callbacks drive the scanning animation through uiCallback.
	 */
	boolean needRescan = false;
	boolean forcestopEnded = false;
	/**
	 * Set by onDestroy; the callback handlers check it so late events are dropped.
	 */
	boolean destroyed = false;
	/**
	 * Set when stopping begins or when there was nothing to stop; startForcestop, onScanEnd and
	 * onListsUpdated do nothing once it is set.
	 */
	boolean isStartForcestop = false;
	boolean forcestopWindowShown = false;
	/** 屏幕锁屏后的回调 */
	private boolean screenOffListening = false;
	/**
	 * Read once in the constructor. For entry code 1 it sends the user straight to accessibility
	 * settings instead of showing a dialog.
	 */
	private boolean cloudFlag = false;
	/** 是否为三星键盘 */
	boolean isSamsungKeyboard = false;
	/** 新手引导不再提示 */
	boolean notRemindFlag = false;
	/**
	 * Ensures NotifyResultRunnable is posted at most once per presenter, since nothing resets it.
	 */
	boolean waitingDestroy = false;
	boolean showResultPage = false;
	boolean pauseStop = false;
	boolean denyOpenAcc = false;
	int resultCount = 0;
	private boolean openFailedFlag = false;
	boolean forceStartFlag = false;
	/**
	 * scanSkipped and scanResultReady let onScanEnd run once both the animation has been skipped
	 * and the result has arrived, whichever happens second.
	 */
	boolean scanSkipped = false;
	boolean scanResultReady = false;

	private boolean startedFlag = false;
	/**
	 * Caches the root and stub probes from the first checkRootStatus call; getRootState reads the
	 * cached values.
	 */
	private boolean checkedFlag = false;
	private boolean isRooted = false;
	private boolean isRtStub = false;

	// 记录启动强制停止前的结果
	List<ProcessModel> needStopList = new ArrayList<ProcessModel>();
	List<ProcessModel> secondaryList = new ArrayList<ProcessModel>();
	List<ProcessModel> forcestopList = new ArrayList<ProcessModel>();
	// 扫描结果回调
	AccForceStopView callback;

	SelectionListener listener;
	CircleViewControl uiCallback;

	private MyAlertDialog accDialog;
	CoverWindow stateHolder;
	GuideWindowManager openDialog;

	public AccFlowPresenter(Activity host, int pageType, CircleViewControl cb) {

		List<ProcessModel> tempList = null;
		List<ProcessModel> scanList = null;

		activity = host;
		boolean rooted = checkRootStatus();
		fromWhere = pageType;
		uiCallback = cb;

		if (fromWhere == 2
				|| fromWhere == 6
				|| fromWhere == 7
				|| fromWhere == 4) {
			isQuickEntry = true;
		}

		appContext = MoSecurityApplication.getInstance();
		mainHandler = new Handler(host.getMainLooper());

		// Quick entries other than code 7 rescan only when BoostStateHelper says the task cannot
		// clean now. The rest rescan when AccManager holds no pending results.
		if (isQuickEntry && fromWhere != 7) {
			needRescan = !BoostStateHelper.canClean(BoostTaskIds.ACC_TASK);
		} else {
			tempList = AccManager.getInstance().getPendingList();
			scanList = AccManager.getInstance().getScanList();

			// 已经有强制停止结果时不需要重新扫描, 无强制停止结果需要重新跑流程
			if (tempList == null || tempList.isEmpty()) {
				needRescan = true;
			} else {
				needRescan = false;
			}
		}

		if (fromWhere == 8
				|| fromWhere == 9) {
			showResultPage = true;
		}

		if (!isQuickEntry) {
			lastScanTime = AccManager.getInstance().getLastUpdateTime();
		}
		logDebug("AppStandbyUI  mRooted=" + rooted + " & mFromWhere="
				+ fromWhere + " & mNeedRescan=" + needRescan
				+ " & mIsShowResultPage=" + showResultPage);
		cloudFlag = BoostPowerConfig.isOpenAccNewToast();
		initCallback();

		scanManager = new AccForceStopPresenter(callback);
		scanManager.configure(rooted, needRescan, tempList, scanList);
	}

	/**
	 * True when root or the stub is available, on SDK 14 or lower, or when the accessibility
	 * service is unavailable. Example: SDK 23, no root, no stub and accessibility available gives
	 * false.
	 */
	private boolean checkRootStatus() {

		if (!checkedFlag) {
			checkedFlag = true;
			isRooted = RootHelper.getInstance().isRootAvailable();
			isRtStub = RtStatus.getInstance().isAvailable();
		}

		return isRtStub || isRooted
				|| Build.VERSION.SDK_INT <= 14
				|| !AccessibilityHelper.isAccessibilityAvailable();
	}

	/** 重启后开始流程 */
	public void startFlow() {
		logDebug("start  mIsStartForcestop=" + isStartForcestop
				+ " & mDenyOpenAcc=" + denyOpenAcc + " & mIsForcestopEnd="
				+ forcestopEnded + " & mIsPauseStop=" + pauseStop);
		if (openDialog != null) {
			openDialog.closeWindow();
		}
		// 结束ACC流程, 通知动画流程结束
		if (forceStartFlag && callback != null) {
			if (!startedFlag) {
				startedFlag = true;
				// If the scan presenter reports stop results, the end event is sent and the UI
				// finishes; otherwise the progress goes back to 0.
				if (scanManager.checkStopResults()) {
					OnetapStandbyModel model = OnetapStandbyModel.create(false);
					ClientBus.getInstance().sendEvent(model);
					uiCallback.finish();
				} else {
					uiCallback.setProgress(0);
				}
			}
		} else {
			// Once stopping has started, or the user refused accessibility, the window closes only
			// after stopping ended or on refusal. Before stopping starts, the scan runs unless
			// stopping already ended. Example: with denyOpenAcc true, it closes with autoHiden =
			// !showResultPage and fromPause true.
			if (isStartForcestop || denyOpenAcc) {
				if (forcestopEnded || denyOpenAcc) {
					closeForcestopWindow(!showResultPage, pauseStop
							|| denyOpenAcc);
				}
			} else if (!forcestopEnded) {
				scanManager.start();
			}
		}
	}

	public void onPause() {
		logDebug("pause  mIsStartForcestop=" + isStartForcestop
				+ "mIsForcestopEnd=" + forcestopEnded + " & mIsPauseStop="
				+ pauseStop);
		// A finished run closes the window, a run still scanning shows resultCount as progress,
		// and a run mid-stop pauses the force stop.
		if (forcestopEnded) {
			closeForcestopWindow(true, pauseStop);
		} else if (!isStartForcestop) {
			if (uiCallback != null) {
				uiCallback.setProgress(resultCount);
			}
		} else {
			scanManager.pauseForceStop();
		}
	}

	public void onDestroy() {
		logDebug("destroy ");
		destroyed = true;
		forcestopEnded = false;
		callback = null;
		scanManager.reset();

		if (screenOffListening) {
			logDebug("destroy removeListener screen off");
			screenOffListening = false;
			ClientBus.getInstance().removeListener("ui", this);
		}

		// Entry code 5, unless accessibility was refused, re-enables the controller 400 ms later
		// through AccShowTask.
		if (!denyOpenAcc && fromWhere == 5 && mainHandler != null) {
			mainHandler.postDelayed(new AccShowTask(this), 400);
		}
		// The pending hide is removed and posted again, so the window always hides 800 ms after
		// destroy. For entry code 1, when not paused or forced, the standby event goes out 200 ms
		// in.
		if (forcestopWindowShown) {
			AccCoverHelper.removeCallbacks(hideWindowTask);
			if (fromWhere == 1 && !pauseStop && !forceStartFlag) {
				AccCoverHelper.postDelayed(new AccEventTask(this), 200);
			}
			// 退出页面时，结束悬浮窗
			AccCoverHelper.postDelayed(hideWindowTask, 800);
		}
	}

	public void startForcestop() {
		logDebug("startForcestop mIsStartForcestop=" + isStartForcestop
				+ " & mNeedStopList.isEmpty()=" + needStopList.isEmpty());

		if (!isStartForcestop) {
			// With nothing to stop, the finish arrives at once as onFinishForceStop with a null
			// result; otherwise the cover window shows.
			if (needStopList.isEmpty()) {
				isStartForcestop = true;
				if (null != callback) {
					callback.onFinishForceStop(null, false);
				}
			} else {
				showForcestopWindow();
			}
		}
	}

	/** Back from the accessibility settings with the service on: the flow goes on from the scan. */
	public void onAuthorizeBack() {
		// Clearing openFailedFlag lets the next showOpenAccDialog open settings again instead of
		// showing the failure toast.
		denyOpenAcc = false;
		openFailedFlag = false;
		startFlow();
	}

	/**
	 * The scanning animation has ended after the scan result came in: the cover window shows the
	 * apps to stop, or the flow finishes when there are none.
	 */
	public void onScanEnd() {
		if (!destroyed && !isStartForcestop) {
			if (needStopList.isEmpty()) {
				startForcestop();
			} else {
				showForcestopWindow();
			}
		}
	}

	/**
	 * The scan preview had no app to animate, so the flow does not wait for the scanning
	 * animation; if the scan result is already in, it goes on at once.
	 */
	public void skipScanning() {
		scanSkipped = true;
		if (scanResultReady) {
			onScanEnd();
		}
	}

	public void setListener(SelectionListener callback) {
		listener = callback;
	}

	public void showTipDialog() {
		if (!activity.isFinishing()) {
			String title = activity
					.getString(R.string.boost_tag_acc_open_dialog_title);
			String cancnlString = activity
					.getString(R.string.boost_tag_acc_tts_open_dialog_cancel_btn);
			String openString = activity
					.getString(R.string.boost_tag_acc_tts_open_dialog_open_btn);
			Spanned desc = Html.fromHtml(activity
					.getString(R.string.boost_tag_acc_tts_open_dialog_desc));
			AccDialogBuilder.showConfirmDialog(activity, title, desc,
					cancnlString, openString, new AccDialogListener(this),
					false, false, "");
		}
	}

	/**
	 * True only on SDK 14 or later when the default input method is that keypad and the app
	 * locale's language ends with one of the comma-separated config codes. The default codes are
	 * ru, ar and el. Example: ar matches and fr does not.
	 */
	private boolean isSamsungKeyboardInUse() {
		boolean ret = false;
		String defInputMethod = Settings.Secure.getString(
				appContext.getContentResolver(),
				android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);
		// 以当前系统语言为准
		String language = appContext.getResources().getConfiguration().locale
				.getLanguage();

		boolean limitedLangs = false;
		String value = BoostPowerConfig
				.getSamsungInputLimitLanguage("ru,ar,el");
		if (!TextUtils.isEmpty(value)) {
			String[] array = value.split(",");
			for (String string : array) {
				if (language.endsWith(string)) {
					limitedLangs = true;
					break;
				}
			}
		}

		if (Build.VERSION.SDK_INT >= 14 && defInputMethod != null
				&& defInputMethod.equals("com.sec.android.inputmethod/.SamsungKeypad")
				&& limitedLangs) {
			ret = true;
		}

		return ret;
	}

	/**
	 * Returns true whenever the host is still live, whether it opened settings, showed a toast or
	 * showed a dialog; any earlier guide window is closed and replaced.
	 */
	final boolean showOpenAccDialog() {
		boolean ret = false;
		if (null != activity && !activity.isFinishing()) {
			logDebug("showOpenAccDialog");
			if (openDialog != null) {
				openDialog.closeWindow();
				openDialog = null;
			}
			openDialog = new GuideWindowManager(cloudFlag);

			boolean checkBox = false;
			boolean canRemindAgin = false;
			String title;
			String description;
			String cancelString;
			String openString;
			// 设置是否显示点击不再提示
			String checkString = "";

			isSamsungKeyboard = isSamsungKeyboardInUse();
			// The first call opens accessibility settings and sets openFailedFlag. A second call
			// before onAuthorizeBack shows the failure toast and runs onPause.
			if (fromWhere == 1 && cloudFlag
					&& !isSamsungKeyboard) {
				if (openFailedFlag) {
					DialogUtil.showToast(appContext, appContext
							.getString(R.string.boost_tag_acc_open_failed_toast));
					onPause();
				} else {
					openFailedFlag = true;
					AccManager.getInstance().setFromWhere(fromWhere);
					gotoAccSettingsPage();
				}
			} else {
				// A dialog still open from before is dismissed here, which also shows the failure
				// toast.
				closeOpenAccDialog();
				if (isSamsungKeyboard) {
					title = appContext
							.getString(R.string.boost_tag_acc_samsang_open_dialog_title);
					description = appContext
							.getString(R.string.boost_tag_acc_samsang_open_dialog_desc);
					if (fromWhere == 1
							&& scanManager.hasAccStopCandidate()) {
						cancelString = appContext
								.getString(R.string.boost_tag_acc_samsang_open_dialog_hand_btn);
					} else {
						cancelString = appContext
								.getString(R.string.boost_tag_acc_samsang_open_dialog_cancel_btn);
					}
					openString = appContext
							.getString(R.string.boost_tag_acc_samsang_open_dialog_open_btn);
				} else if (fromWhere == 5) {
					// Only entry code 5 offers the do-not-remind checkbox, prechecked from
					// notRemindFlag.
					canRemindAgin = true;
					checkBox = notRemindFlag;
					title = appContext
							.getString(R.string.boost_tag_acc_abnormal_open_dialog_title);
					description = appContext
							.getString(R.string.boost_tag_acc_abnormal_open_dialog_desc);
					cancelString = appContext
							.getString(R.string.boost_tag_acc_abnormal_open_dialog_cancel_btn);
					openString = appContext
							.getString(R.string.boost_tag_acc_abnormal_open_dialog_open_btn);
					checkString = appContext
							.getString(R.string.boost_tag_acc_abnormal_open_dialog_not_remind_me_again_checkbox);
				} else {
					title = appContext
							.getString(R.string.boost_tag_acc_open_dialog_title);
					// A cloud string keyed by the selected locale's language is used first, with
					// the bundled text as fallback when it is empty.
					description = com.alterel.cloudconfig.BoostPowerConfig
							.getBoostPowerString(
									CloudKeyHelper.buildLocaleKey("open_acc_dialog_desc",
											AlteRelPrefs
													.getInstance(appContext)
													.getSelectedLocale(
															appContext).getLanguage()),
									null);
					if (TextUtils.isEmpty(description)) {
						description = appContext
								.getString(R.string.boost_tag_acc_open_dialog_desc);
					}
					cancelString = appContext
							.getString(R.string.boost_tag_acc_open_dialog_cancel_btn);
					openString = appContext
							.getString(R.string.boost_tag_acc_open_dialog_open_btn);
				}

				Spanned desc = Html.fromHtml(description);
				accDialog = AccDialogBuilder
						.showConfirmDialog(activity, title, desc, cancelString,
								openString, new StandbyActionHandler(this),
								canRemindAgin, checkBox, checkString);
			}
			ret = true;
		}
		return ret;
	}

	private void closeOpenAccDialog() {
		logDebug("closeOpenAccDialog");
		if (accDialog != null) {
			accDialog.dismiss();
			DialogUtil.showToast(
					appContext,
					appContext
							.getString(R.string.boost_tag_acc_open_failed_toast));
		}
		accDialog = null;
	}

	public void gotoAccSettingsPage() {
		logDebug("gotoAccSettingsPage");
		// DismissRunnable runs one second later, but only if settings actually opened.
		if (AccManager.getInstance().openAccessibilitySettings(activity)) {
			mainHandler.postDelayed(new DismissRunnable(this), 1000);
		}
	}

	final void showForcestopWindow() {
		logDebug("showForcestopWindow ");
		if (!destroyed) {
			// A hide still pending from an earlier close is cancelled so it cannot remove the
			// window just shown.
			AccCoverHelper.removeCallbacks(hideWindowTask);
			AccCoverHelper.setActionListener(new CoverActionHandler(this));
			AccCoverHelper.init();
			AccCoverHelper.post(new ShowCoverRunnable(this));
			forcestopWindowShown = true;
		}
	}

	@Override
	public void onEvent(CoreEvent event) {
		// Only screen-off monitor events count; they close the window as an automatic hide.
		if (event != null && event instanceof MonitorEvent
				&& "Screen_Off".equals(event.getType())) {
			logDebug("onEvent screen off");
			closeForcestopWindow(true, false);
		}
	}

	/** 关闭引导界面 */
	public void closeForcestopWindow(boolean autoHiden, boolean fromPause) {
		logDebug("closeForcestopWindow ");
		boolean screenUnlock = AlteRelPrefs.getInstance(appContext)
				.isScreenUnlock();
		// The window closes for automatic hides and pauses, or when the screen is not unlocked.
		// Otherwise, once stopping has ended, the presenter listens on the ui channel and closes
		// on screen-off. Example: false, false, screen unlocked and stopping ended adds the
		// listener.
		boolean stopCond = (autoHiden || fromPause || !screenUnlock);
		if (stopCond) {
			if (screenOffListening) {
				logDebug("removeListener screen off");
				screenOffListening = false;
				ClientBus.getInstance().removeListener("ui", this);
			}
			AlteRelPrefs.getInstance(appContext).setAppStandbyProcessing(
					false);
			if (mainHandler != null) {
				logDebug("closeForcestopWindow mWaitDestroy=" + waitingDestroy);
				if (!waitingDestroy) {
					waitingDestroy = true;
					mainHandler.post(new NotifyResultRunnable(this));
				}
			}
		} else {
			if (forcestopEnded && !screenOffListening) {
				logDebug("addListener screen off");
				screenOffListening = true;
				ClientBus.getInstance().addListener("ui", this);
			}
		}
	}

	private void initCallback() {
		if (callback == null) {
			callback = new AccFlowCallback(this);
		}
	}

	/**
	 * Returns 2 when rooted, else 3 when the stub is available, else 1; the constructor's
	 * checkRootStatus call fills the cached values first.
	 */
	public int getRootState() {
		return (isRooted ? 2 : (isRtStub ? 3 : 1));
	}

	final void notifyFinish() {
		AlteRelPrefs.getInstance(
				MoSecurityApplication.getInstance())
				.getLastAppStandbyAppCount();
		getRootState();
	}

	void logDebug(String s) {
	}

	/**
	 * One instance is built at construction, so the same runnable is removed and reposted across
	 * showForcestopWindow and onDestroy.
	 */
	private Runnable hideWindowTask = new RemoveWindowRunnable(this);

}
