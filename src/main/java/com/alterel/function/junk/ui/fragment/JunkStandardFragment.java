/*
 * Runs the standard junk scan-and-clean screen. onCreateView and onActivityCreated build a header
 * and an expandable list and register a listener on the activity's shared junk scanner. Scan
 * progress then arrives through handler messages, runnables and callback objects that each hold
 * this fragment and read or change its package-visible fields. When the scan ends, onScanFinished
 * either jumps to the result page (no groups) or animates the header, and startCleaning later
 * hands the checked groups back to the scanner; sizes shown pass through clampSize first.
 */
package com.alterel.function.junk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.BaseFragment;
import com.alterel.function.junk.scan.JunkEngineWrapper;
import com.alterel.function.junk.scan.JunkProgress;
import com.alterel.function.junk.report.JunkActionReport;
import com.alterel.function.junk.ui.activity.JunkManagerActivity;
import com.alterel.function.junk.ui.widget.JunkListViewListener;
import com.alterel.function.junk.ui.widget.JunkShadowText;
import com.alterel.function.junk.ui.widget.SizeChangeListener;
import com.alterel.function.resultpage.ResultPageController;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.engine.JunkEngineListener;
import com.alterel.kinfoc.tables.InterfaceStatusReport;
import com.alterel.kinfoc.tables.ResultPageReport;
import com.alterel.kinfoc.tables.RubbishReport;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.dialog.WindowBuilder;
import com.alterel.ui.widget.AlertDialogBuilder;
import com.alterel.ui.widget.AppleTextView;
import com.alterel.ui.widget.PinnedHeaderExpandableListView;
import com.alterel.ui.widget.ScanPathAndTipsShowLayout;
import com.alterel.util.ColorAnimator;
import com.alterel.util.HtmlUtil;
import com.alterel.util.ItemCache;
import com.alterel.util.Logger2;
import com.alterel.util.OpLog;
import com.alterel.util.SizeFormatter;
import com.alterel.function.storage.StorageInfoHelper;
import com.alterel.util.UsageTracker;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.core.RootHelper;
import com.ixvatra.security.support.AppFlags;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list's group-click listener: initViews registers it and startCleaning removes it
 * again.
 */
public class JunkStandardFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener {
  /** States of the bottom button. */
  enum BTN_STATE {
    /**
     * CANCEL is the starting state and is set again when cleaning begins; CLEANING is the only
     * state that leaves the button unclickable; CLEAN and FINISH, like the stopped flag, make
     * isCleanable true.
     */
    CANCEL, CLEAN, FINISH, CLEANING
  }

  /**
   * Static, so shared by every instance: startCleaning stamps it with wall-clock time and onResume
   * compares against it to decide whether to reopen the result page or reset it to 0.
   */
  static volatile long lastScanTime = 0L;
  private HeaderAnimator cleaningController;
  PackageManager packageManager;
  JunkManagerActivity activity;
  int listPosition;
  /**
   * Each of these three first holds a wall-clock start stamp and is overwritten with elapsed
   * milliseconds when its phase ends (restoreButtons, switchToResultPage, showCoverView);
   * onDestroy reports all three.
   */
  private long scanDurationMs;
  private long cleanDurationMs;
  private long resultWaitMs;
  JunkProgress scanStatistic;
  private JunkActionReport mCallback;
  RelativeLayout headerLayout;
  JunkShadowText numberFlipper;
  ProgressBar progressBar;
  PinnedHeaderExpandableListView expandableListView;
  TextView footerView;
  ScanPathAndTipsShowLayout pathLayout;
  AppleTextView titleText;
  JunkFragmentContainer container;
  JunkListViewListener junkListViewListener;
  /**
   * Cap used by clampSize when limitSize is true: 12884901888 bytes is 12 × 1024 × 1024 × 1024,
   * i.e. 12 GiB.
   */
  private final long maxJunkSize;
  BTN_STATE buttonState;
  JunkGroupAdapter groupAdapter;
  Button cleanButton;
  private View bottomView;
  RelativeLayout contentLayout;
  private ResultPageController resultPageHelper;
  ColorAnimator colorAnimator;
  private ViewStub stub;
  private boolean stubInflated;
  JunkExpandableAdapter expandAdapter;
  JunkEngineWrapper scanManage;
  private PopupWindow popupWindow;
  WindowBuilder logTips;
  private final SimpleDateFormat dateFormat;
  /**
   * Red, green and blue parts that showCoverView packs into one opaque color for the title bar and
   * result cover.
   */
  private final int[] colorParts;
  List<JunkGroupInfo> junkItems;
  boolean junkPending;
  private boolean loaded;
  /**
   * Filled lazily by capSize; 0 means not computed yet.
   */
  private long maxAllowedSize;
  long junkSize;
  long lastJunkSize;
  private long pendingSize;
  boolean rootAvailable;
  public boolean scanning;
  public boolean scanComplete;
  public boolean cleaning;
  int scanStep;
  boolean cancelled;
  boolean advancedMode;
  private boolean autoSelect;
  private boolean limitSize;
  private boolean listEnabled;
  private int pendingGroup;
  private long lastMs;
  long selectedSize;
  long scanStartUptime;
  private long scanElapsed;
  int totalGroups;
  int expandedTotal;
  boolean skipResumeCheck;
  boolean stopped;
  boolean finishing;
  boolean hasItems;
  private boolean cleanInProgress;
  boolean inBackground;
  int progressValue;
  int lastProgress;
  private int scrollOffset;
  boolean scrollLocked;
  private boolean resultSwitched;
  boolean uncheckToastShown;
  /**
   * A package size query deferred to onResume: it runs only when the package is non-null and both
   * indexes are non-negative, and all three are reset only after the reflective call returns
   * without throwing.
   */
  private String pendingPackage;
  private int pendingStatsIndex;
  private int pendingStatsOffset;
  boolean resultShown;
  boolean mbCleaned;
  boolean resumeLocked;
  boolean scanAbortSent;
  long inBackgroundTime;
  long cleanedSize;
  long junkCacheSize;
  boolean fullCheck;
  private final String logTag;
  boolean isResultClean;
  private final int resultCode1;
  private final int resultCode2;
  private final long timeoutMs;
  private boolean dirty;
  private int resultMode;
  boolean paused;
  private String headerString;
  /**
   * Reset in onCreateView and incremented by each onResume, so only the first resume after view
   * creation may auto-switch to the result page.
   */
  private int resumeCount;
  private DrawCallback animateListener;
  int lastCode;
  private SizeChangeListener updateProgress;
  /**
   * These callbacks are built in the constructor with this fragment, so the same instances are
   * registered and later unregistered.
   */
  Handler scanHandler;
  private JunkEngineListener scanListener;
  private ScanNotifyRunnable scanNotifyRunnable;
  SleepThenNotifyTask scanTask;
  boolean finished;
  // Header heights: expanded while scanning, collapsed for the result list (PreDrawLayoutListener).
  int expandedCount;
  int checkedCount;
  // Memory size of the process groups, kept by pruneGroups for mergeMemoryGroups.
  long lastCleanedSize;
  int lastGroupPosition;
  int lastChildPosition;

  /**
   * Sets each field's starting value; root availability is sampled once here, and several defaults
   * are replaced from the activity in onCreateView.
   */
  public JunkStandardFragment() {
    this.maxJunkSize = 12884901888L;
    this.buttonState = BTN_STATE.CANCEL;
    this.groupAdapter = null;
    this.cleanButton = null;
    this.bottomView = null;
    this.contentLayout = null;
    this.resultPageHelper = new ResultPageController(1);
    this.colorAnimator = null;
    this.stub = null;
    this.stubInflated = false;
    this.expandAdapter = null;
    this.scanManage = null;
    this.popupWindow = null;
    this.logTips = null;
    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    this.colorParts = new int[] { 47, 107, 214 };
    this.junkItems = new ArrayList<JunkGroupInfo>();
    this.junkPending = false;
    this.loaded = false;
    this.maxAllowedSize = 0L;
    this.junkSize = 0L;
    this.lastJunkSize = 0L;
    this.pendingSize = 0L;
    // Queried once per fragment instance, so a later change in root status is not seen.
    this.rootAvailable = RootHelper.getInstance().isRootAvailable();
    this.scanning = false;
    this.scanComplete = false;
    this.cleaning = false;
    this.scanStep = 0;
    this.cancelled = false;
    // Defaults only: onCreateView replaces advancedMode, autoSelect and limitSize from the
    // activity.
    this.advancedMode = true;
    this.autoSelect = true;
    this.limitSize = true;
    this.listEnabled = true;
    // -1 means no pending group; resetSwitchState puts it back to -1.
    this.pendingGroup = -1;
    this.lastMs = 0L;
    this.selectedSize = 0L;
    this.scanStartUptime = 0L;
    this.scanElapsed = 0L;
    this.totalGroups = 0;
    this.expandedTotal = 0;
    this.skipResumeCheck = false;
    this.stopped = false;
    this.finishing = false;
    this.hasItems = true;
    this.cleanInProgress = false;
    this.inBackground = false;
    this.progressValue = 0;
    this.lastProgress = -1;
    this.scrollOffset = 0;
    this.scrollLocked = false;
    this.resultSwitched = false;
    this.uncheckToastShown = false;
    this.pendingPackage = null;
    this.pendingStatsIndex = -1;
    this.pendingStatsOffset = -1;
    this.resultShown = false;
    this.mbCleaned = false;
    this.resumeLocked = false;
    this.scanAbortSent = false;
    this.inBackgroundTime = 0L;
    this.cleanedSize = 0L;
    this.junkCacheSize = 0L;
    this.fullCheck = false;
    this.logTag = "JunkStandardFragment";
    this.isResultClean = false;
    this.resultCode1 = 120;
    this.resultCode2 = 121;
    this.timeoutMs = 10000L;
    this.dirty = false;
    this.resultMode = 0;
    this.paused = false;
    this.headerString = null;
    this.resumeCount = 0;
    this.animateListener = new ScanStateCallback(this);
    this.lastCode = -1;
    this.updateProgress = new ProgressUpdateListener(this);
    this.scanHandler = new JunkHandler(this);
    this.scanListener = new JunkScanListener(this);
    this.scanNotifyRunnable = new ScanNotifyRunnable(this);
    this.scanTask = null;
    this.finished = false;
  }

  /**
   * Returns true when it shows a confirmation dialog so the caller keeps the screen, and false to
   * let the back press through. keyCode 4 and action 0 are KEYCODE_BACK and ACTION_DOWN, so a
   * key-up event always falls through to false.
   */
  public boolean handleBackKey(int keyCode, KeyEvent event) {
    if (keyCode == 4 && event.getAction() == 0) {
      int yes_button_text_resid = R.string.junk_tag_btn_ok;
      int no_button_text_resid = R.string.junk_tag_btn_cancel;
      // Every back-down is reported with the current scanning/cleaning state before any branch is
      // chosen.
      RubbishReport.reportRubbish((byte) 2, (byte) 2, RubbishReport.getRubbishState(scanning, cleaning));
      // While cleaning and not already finishing, the engine is paused before the dialog appears;
      // the listener classes attached to the dialog receive the user's choice.
      if (scanManage.isCleaning() && !finishing) {
        scanManage.pause();
        // If the activity is already finishing no dialog is shown, yet true is still returned with
        // the engine left paused.
        if (!activity.isFinishing()) {
          AlteRelPrefs prefs = AlteRelPrefs.getInstance(activity);
          if (prefs.isJunkStdSwitchIntoBgClean() && !isResultClean) {
          }
          int msg_resid = R.string.junk_tag_junk_clean_cancel_alert_info;
          // isResultClean swaps all three strings (message, negative and positive button) to the
          // result-clean wording.
          if (isResultClean) {
            msg_resid = R.string.junk_tag_junk_result_clean_cancel_alert_info;
            no_button_text_resid = R.string.junk_tag_junk_result_clean_dialog_cancelbtn;
            yes_button_text_resid = R.string.junk_tag_junk_result_clean_dialog_posbtn;
          }
          new AlertDialogBuilder(activity).setMessage(msg_resid).setOnBackListener(new BackKeyDismissListener(this))
              .setNegativeButton(activity.getString(no_button_text_resid), new ExitDialogClickListener(this))
              .setPositiveButton(activity.getString(yes_button_text_resid), new CancelClickListener(this)).show();
        }
        return true;
      } else if (scanManage.isNotScanning()) {
        cancelled = true;
        CmLiteAnalyticHelper.a().a(getActivity(), "JunkManager", "pressBack",
            "cancelAfterFinishJunkScan");
        scanManage.stop();
        return false;
      } else {
        // A scan is running: the uptime elapsed since scanStartUptime is saved into scanElapsed,
        // then the scan is paused and the user is asked whether to stop it. uptimeMillis does not
        // advance during deep sleep.
        scanElapsed = SystemClock.uptimeMillis() - scanStartUptime;
        scanManage.pause();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setMessage(R.string.junk_tag_stop_scanning_dialog_content)
            .setOnBackListener(new BackKeyCancelListener(this))
            .setNegativeButton(activity.getString(R.string.junk_tag_btn_cancel), new DialogCancelClickListener(this))
            .setPositiveButton(activity.getString(R.string.junk_tag_btn_ok), new CancelScanClickListener(this)).show();
        return true;
      }
    }
    return false;
  }

  public void setResultMode(int new_result_mode) {
    this.resultMode = new_result_mode;
  }

  /**
   * group_position is not used; this sends the same back-press report arguments as handleBackKey.
   */
  public void reportClick(int group_position) {
    RubbishReport.reportRubbish((byte) 2, (byte) 2, RubbishReport.getRubbishState(scanning, cleaning));
  }

  /**
   * The session may stay null; startCleaning and onScanFinished both check before sending the
   * clean action, group count and size.
   */
  public void setCallback(JunkActionReport session) {
    mCallback = session;
  }

  /**
   * Runs before onActivityCreated, which binds listeners to the views found here. It also sets
   * scanning true and stamps scanDurationMs and resultWaitMs, so both timings start at view
   * creation.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    resumeCount = 0;
    activity = (JunkManagerActivity) getActivity();
    // View.setBackground exists from API level 16; clearing the decor view's background stops the
    // window background being drawn under this layout.
    if (android.os.Build.VERSION.SDK_INT >= 16) {
      activity.getWindow().getDecorView().setBackground(null);
    }
    container = (JunkFragmentContainer) inflater.inflate(R.layout.junk_tag_fragment_junk_standard,
        parent, false);
    container.setCallback(animateListener);
    // Inflated without a parent and added below as a non-selectable list header, so it scrolls
    // with the list content.
    headerLayout = (RelativeLayout) inflater.inflate(R.layout.junk_tag_fragment_junk_header, null);
    expandableListView = (PinnedHeaderExpandableListView) container
        .findViewById(R.id.junk_listview);
    expandableListView.setVerticalScrollBarEnabled(false);
    expandableListView.setEnableHeaderClick(false);
    TextView textView = (TextView) container.findViewById(R.id.tv_switch);
    textView.setText(activity.getString(R.string.junk_tag_junk_switch_advanced));
    titleText = (AppleTextView) container.findViewById(R.id.custom_title_txt);
    numberFlipper = (JunkShadowText) headerLayout
        .findViewById(R.id.shadow_size_viewflipper);
    progressBar = (ProgressBar) headerLayout
        .findViewById(R.id.junk_standard_scan_progress);
    pathLayout = (ScanPathAndTipsShowLayout) headerLayout
        .findViewById(R.id.junk_standard_scanning_path);
    contentLayout = new RelativeLayout(getActivity());
    contentLayout.setVisibility(View.GONE);
    // On older platform releases header views must be added before setAdapter, which is why this
    // comes ahead of the adapter being set.
    expandableListView.addHeaderView(headerLayout, null, false);
    advancedMode = activity.isScanEngineEnabled();
    autoSelect = false;
    groupAdapter = new JunkGroupAdapter(this);
    limitSize = activity.shouldShowPage();
    expandableListView.setAdapter(groupAdapter);
    // The scanner is owned by the activity; the listener added here is removed in onDestroy.
    scanManage = activity.getJunkScanner();
    scanManage.setPaused(advancedMode);
    scanManage.addListener(scanListener);
    JunkManagerActivity.applyLayerWorkaround(numberFlipper);
    paused = false;
    if (this.stub != null && !stubInflated) {
      stubInflated = true;
    }
    scanning = true;
    scanDurationMs = System.currentTimeMillis();
    resultWaitMs = System.currentTimeMillis();
    RubbishReport.reportRubbish((byte) 1, (byte) 99, (byte) 1);
    return container;
  }

  /**
   * initViews must run before bindClickListeners, because the clean button is looked up in
   * initViews and bindClickListeners dereferences it.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initViews();
    bindClickListeners();
    startSizeLoading();
    // packageManager is set only here, so the deferred size query in onResume depends on this
    // method having run.
    Context context = MoSecurityApplication.getInstance();
    context = context.getApplicationContext();
    packageManager = context.getPackageManager();
  }

  public void setTitleClickListener(View.OnClickListener l) {
    this.titleText.setOnClickListener(l);
  }

  /**
   * Adds a grey spacer footer whose height is the absolute value of the junk_list_bottom_margin
   * dimension, installs touch, scroll and pre-draw listeners, and puts the button and size display
   * into the scanning state.
   */
  private void initViews() {
    this.cleanButton = (Button) container.findViewById(R.id.data_clean_click_button);
    this.bottomView = container.findViewById(R.id.data_bottom_bar_linear);
    this.titleText.setChangeText(getStringRes(R.string.junk_tag_junk_suggest_size),
        getResources().getString(R.string.pm_result_title_now));
    this.footerView = new TextView(MoSecurityApplication.getInstance().getApplicationContext());
    this.footerView.setBackgroundColor(0xffededed);
    this.expandableListView.addFooterView(this.footerView);
    // Math.abs keeps the footer height non-negative even if the dimension is negative.
    int bottom_margin_px = (int) Math.abs(getAppResources().getDimension(R.dimen.junk_list_bottom_margin));
    AbsListView.LayoutParams param = new AbsListView.LayoutParams(
        AbsListView.LayoutParams.MATCH_PARENT, bottom_margin_px);
    this.footerView.setLayoutParams(param);
    container.getViewTreeObserver().addOnPreDrawListener(new PreDrawLayoutListener(this));
    this.junkListViewListener = new JunkListViewListener(this.expandableListView);
    this.junkListViewListener.setListener(new JunkListListener(this));
    this.expandableListView.setOnTouchListener(this.junkListViewListener);
    this.expandableListView.setOnScrollListener(new PinnedHeaderScrollListener(this));
    this.progressBar.setProgress(0);
    this.setButtonState(BTN_STATE.CANCEL);
    // junkSize is still 0 here; sync true attaches updateProgress as the flipper's size callback.
    this.updateJunkSizeView(this.junkSize, true);
    this.expandableListView.setOnGroupClickListener(this);
  }

  /**
   * The animator created here is released in onDestroy.
   */
  private void startSizeLoading() {
    this.colorAnimator = new ColorAnimator();
    this.colorAnimator.setListener(new ProgressListener(this));
    this.colorAnimator.notifyColor();
  }

  private void bindClickListeners() {
    this.cleanButton.setOnClickListener(new CleanButtonClickListener(this));
  }

  /**
   * Drops queued messages with what 51; onDestroy removes the same ones.
   */
  public void cancelPendingMessages() {
    this.scanHandler.removeMessages(51);
  }

  @Override
  public void onStop() {
    super.onStop();
    OpLog.debug("junk_std", "fragment onStop");
    // The scanner is paused whenever the screen stops; resumeScanning is the call that resumes it
    // and clears stopped.
    this.scanManage.pause();
  }

  public void resumeScanning() {
    this.scanManage.resume();
    this.stopped = false;
  }

  @Override
  public void onPause() {
    super.onPause();
    OpLog.debug("junk_std", "fragment onPause");
  }

  @Override
  public void onResume() {
    // Steps run in order: the deferred package-size query, resetSwitchState, the lastScanTime
    // window check, then the result page helper is dismissed.
    this.resumeCount++;
    OpLog.debug("junk_std", "fragment onResume");
    if (this.pendingPackage != null && this.pendingStatsIndex >= 0 && this.pendingStatsOffset >= 0) {
      try {
        // getPackageSizeInfo(String, IPackageStatsObserver) is looked up by reflection; on any
        // exception the pending fields stay set, so the next resume tries again.
        Class m = this.packageManager.getClass();
        Method ms = m.getMethod("getPackageSizeInfo", new Class[] { String.class,
            IPackageStatsObserver.class });
        PackageSizeObserver call = new PackageSizeObserver(this, this.pendingStatsIndex,
            this.pendingStatsOffset);
        ms.invoke(this.packageManager, this.pendingPackage, call);
        this.pendingPackage = null;
        this.pendingStatsIndex = -1;
        this.pendingStatsOffset = -1;
      } catch (Exception e) {
      }
    }
    resetSwitchState();
    long timeDiff = System.currentTimeMillis() - lastScanTime;
    // The timer is discarded after a finished clean, after at least 300000 ms (5 minutes), or
    // after 60000 ms when sDebugFlag is set. Example: lastScanTime of 0 makes timeDiff the whole
    // current epoch time, so this branch is always taken then.
    if (this.mbCleaned || timeDiff >= 1000 * 60 * 5
        || (JunkEngineWrapper.sDebugFlag && timeDiff >= 1000 * 60)) {
      // sDebugFlag is cleared only when a timestamp had actually been recorded.
      if (0 != lastScanTime) {
        JunkEngineWrapper.sDebugFlag = false;
      }
      lastScanTime = 0;
    } else {
      Logger2.log(logTag, "on resume:smquited:" + JunkEngineWrapper.sDebugFlag + ":timeDiff:"
          + timeDiff + ":mbclean:" + mbCleaned);
      // Inside the window only the first resume after onCreateView shows the result page; later
      // resumes of the same view do not repeat it.
      if (resumeCount <= 1) {
        switchToResultPage();
      }
    }
    super.onResume();
    if (this.resultPageHelper != null)
      this.resultPageHelper.dismiss();

  }

  /**
   * Puts pendingGroup back to -1 whenever it holds a group.
   */
  private void resetSwitchState() {
    if (-1 != this.pendingGroup) {
      if (this.expandAdapter != null && this.pendingGroup > 0) {
      }
      this.pendingGroup = -1;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Clamps the adapter's selected total; when both size and count are zero it only shows a toast.
   * Otherwise it switches to cleaning: collapses groups, prunes them and passes a copy to the
   * scanner with clean mode 1, locks the list and starts the size flipper.
   */
  final void startCleaning() {
    OpLog.debug("Fragm_std", "Start Clean Botton");
    if (this.mCallback != null) {
      this.mCallback.setCleanAction((byte) 1);
    }
    this.pathLayout.clearTips();
    dismissPopup();
    this.selectedSize = this.expandAdapter.getTotalSize();
    this.selectedSize = clampSize(this.selectedSize);
    // Both must be zero for the toast; checked items whose sizes sum to 0 still go on to be
    // cleaned.
    if (this.selectedSize == 0 && this.expandAdapter.getTotalCount() == 0) {
      Toast.makeText(MoSecurityApplication.getInstance().getApplicationContext(),
          getStringRes(R.string.junk_tag_unlock_the_items_to_be_cleaned), Toast.LENGTH_LONG).show();
    } else {
      this.cleanButton.setBackgroundResource(R.drawable.junk_bottom_btn_selector);
      this.cleanButton.setTextColor(Color.BLACK);
      this.cleanInProgress = true;
      this.pathLayout.setText("", "");
      // The button returns to CANCEL and scanComplete drops back to false while cleaning runs.
      this.setButtonState(BTN_STATE.CANCEL);
      this.scanComplete = false;
      this.cleaning = true;
      this.cleanDurationMs = System.currentTimeMillis();
      if (this.cleaningController == null) {
        this.cleaningController = new HeaderAnimator(this);
      }
      for (int i = 0; i < this.expandAdapter.getGroupCount(); i++) {
        this.expandableListView.collapseGroup(i);
      }
      this.expandAdapter.pruneGroups();
      // Stamping lastScanTime lets an onResume within five minutes go straight to the result page;
      // skipResumeCheck sets it back to 0 so that check does not trigger.
      lastScanTime = System.currentTimeMillis();
      if (this.skipResumeCheck)
        lastScanTime = 0;
      // The scanner gets a new list, so later changes to the adapter's group list such as
      // mergeMemoryGroups do not change what it was given; the nodes themselves are shared.
      List<JunkNode> source = new ArrayList<JunkNode>();
      source.addAll(this.expandAdapter.groups);
      this.scanManage.setCleanItems(source);
      this.scanManage.setCleanMode(1);
      expandAdapter.mergeMemoryGroups();
      this.expandableListView.setSelection(0);
      // Listeners are removed and touch turned off so selections cannot change during the clean;
      // onGroupClick also returns early while cleaning is true.
      this.expandableListView.setOnItemLongClickListener(null);
      this.expandableListView.setOnChildClickListener(null);
      this.expandableListView.setOnGroupClickListener(null);
      this.expandableListView.setTouchEnabled(false);
      // Zero delay still posts to the UI thread's message queue, so RefreshRunnable runs after
      // this method returns.
      this.expandableListView.postDelayed(new RefreshRunnable(this), 0L);
      AlteRelPrefs.getInstance(this.activity)
          .setTassShowLastTime(System.currentTimeMillis());
      this.numberFlipper.start();
    }

  }

  /**
   * Copies selectedSize into junkSize and redraws the flipper only when they differ, then starts
   * header animation mode 2 in both cases; cleaningController must already exist, which
   * startCleaning and onScanFinished ensure.
   */
  final void updateJunkSize() {
    if (this.selectedSize == this.junkSize) {
      this.cleaningController.start(2);
      return;
    } else {
      this.junkSize = this.selectedSize;
      this.updateJunkSizeView(this.selectedSize, false);
      this.cleaningController.start(2);
      return;
    }
  }

  /**
   * Touch on the list is allowed only above API level 10; keep-screen-on is switched on for the
   * scan and restoreButtons turns it off.
   */
  public void enterScanMode() {
    if (Build.VERSION.SDK_INT > 10) {
      this.expandableListView.setTouchEnabled(true);
    } else {
      this.expandableListView.setTouchEnabled(false);
    }
    if (!this.expandableListView.getKeepScreenOn()) {
      this.expandableListView.setKeepScreenOn(true);
    }
    this.scrollOffset = 0;
    this.fullCheck = true;
    this.scanManage.startScan(1, true, true);
    this.pathLayout.start(true);
  }

  private void onNothingChecked() {
    if (this.cleaning) {
      return;
    }
  }

  /**
   * Chooses one cap: with limitSize the fixed maxJunkSize, otherwise capSize's storage-based cap.
   * Example: with limitSize true, 20 GiB becomes 12884901888 bytes and 5 GiB passes unchanged.
   */
  long clampSize(long size) {
    if (!this.limitSize) {
      return capSize(size);
    }
    if (size > this.maxJunkSize) {
      return this.maxJunkSize;
    }
    return size;
  }

  // Caps the size at 95% of the total reported by StorageInfo.
  private long capSize(long size) {
    // Computed on first use and kept; if the storage total is 0 it stays 0, no cap applies and it
    // is recomputed next call. Example: 32000000000 bytes of storage gives a cap of 30400000000.
    if (this.maxAllowedSize == 0L) {
      this.maxAllowedSize = (long) (0.95d * StorageInfoHelper.getStorageInfo().totalSize);
    }
    if (this.maxAllowedSize > 0 && size > this.maxAllowedSize) {
      size = this.maxAllowedSize;
    }
    return size;
  }

  /**
   * Clamping before formatting keeps every size label within the same cap as the displayed size.
   */
  final String formatSize(long size) {
    return SizeFormatter.format(clampSize(size));
  }

  /**
   * refreshSizeDisplay uses this to choose between setting the size at once and animating it
   * smoothly.
   */
  private boolean isCleanable() {
    return this.buttonState == BTN_STATE.CLEAN || this.buttonState == BTN_STATE.FINISH
        || this.stopped;
  }

  /**
   * Does nothing while the fragment has no activity. Clickability is reset to true first, so only
   * CLEANING leaves the button unclickable afterwards.
   */
  void setButtonState(BTN_STATE state) {
    if (getActivity() == null)
      return;
    this.cleanButton.setClickable(true);
    switch (state) {
    case CANCEL: {
      this.buttonState = state;
      this.cleanButton.setText(Html.fromHtml(HtmlUtil.bold(getStringRes(
          R.string.junk_tag_stop_scan))));
      this.bottomView.setBackgroundResource(R.drawable.bottom_btn_fog);
      break;
    }
    case CLEAN: {
      this.buttonState = state;
      this.cleanButton.setText(Html.fromHtml(HtmlUtil.bold(getStringRes(
          R.string.junk_tag_btn_junk_clean))));
      // updateButtonText may at once replace the plain clean label with one that includes the
      // selected size.
      updateButtonText();
      this.bottomView.setBackgroundResource(R.drawable.bottom_btn_fog);
      break;
    }
    case FINISH: {
      this.buttonState = state;
      this.cleanButton.setText(Html.fromHtml(HtmlUtil.bold(getStringRes(R.string.junk_tag_btn_done))));
      this.bottomView.setBackgroundDrawable(null);
      break;
    }
    case CLEANING: {
      this.buttonState = state;
      this.cleanButton.setText(Html.fromHtml(HtmlUtil.bold(getStringRes(R.string.junk_tag_btn_cleaning))));
      this.cleanButton.setClickable(false);
      this.bottomView.setBackgroundResource(R.drawable.bottom_btn_fog);
      break;
    }
    default:
      break;
    }
  }

  /**
   * Hides the button, bottom bar and list; the first call also shows the cover page. A repeat
   * returns early when isResultClean is set and otherwise skips the cover. cleaning and
   * junkPending go false and cleanDurationMs turns from start stamp into elapsed time.
   */
  final void switchToResultPage() {
    boolean is_from_total_page = false;
    if (this.resultShown) {
      if (this.isResultClean) {
        Logger2.log(logTag, "not switchToResultPage");
        return;
      }
      Logger2.log(logTag, "switchToResultPage_fw");
      is_from_total_page = true;
    } else {
      Logger2.log(logTag, "switchToResultPage");
      is_from_total_page = false;
    }
    // Built here if the scan never created it, so the adapter is non-null from this point on.
    if (this.expandAdapter == null) {
      this.expandAdapter = new JunkExpandableAdapter(this);
    }
    OpLog.debug("resultpage", "junk switchToResultPage");
    this.resultShown = true;
    this.junkPending = false;
    this.cleaning = false;
    this.cleanDurationMs = System.currentTimeMillis() - this.cleanDurationMs;
    long total_size = UsageTracker.getInstance().getTotal();
    SizeFormatter.recordTotalSize(total_size);
    SizeFormatter.recordSize(total_size);
    SizeFormatter.recordSize(this.junkCacheSize);
    this.cleanButton.setVisibility(View.GONE);
    this.bottomView.setVisibility(View.GONE);
    this.expandableListView.setVisibility(View.GONE);
    // Only the first switch shows the cover; a repeat leaves the existing result page in place.
    if (is_from_total_page == false) {
      showCoverView(this.junkCacheSize);
    }
  }

  /**
   * Turns resultWaitMs into the time elapsed since view creation; the report byte is 1 when the
   * size is positive and 2 when it is 0 or negative.
   */
  private void showCoverView(long result_cache_size) {
    this.resultWaitMs = System.currentTimeMillis() - this.resultWaitMs;
    Logger2.log(logTag, "showCoverView :" + result_cache_size);
    FrameLayout cover = (FrameLayout) container
        .findViewById(R.id.junk_standard_result_container);
    // Packs colorParts into an ARGB int: 0xFF000000 + (47 << 16) + (107 << 8) + 214 = 0xFF2F6BD6.
    int color = 0xFF000000 + (this.colorParts[0] << 16) + (this.colorParts[1] << 8)
        + this.colorParts[2];
    container.findViewById(R.id.junk_standard_title).setBackgroundColor(color);
    cover.setBackgroundColor(color);
    this.resultPageHelper.show(cover, result_cache_size);
    ResultPageReport.reportResultPage((byte) 1, (byte) 99, result_cache_size > 0 ? (byte) 1
        : (byte) 2, (byte) 1);
    CmLiteAnalyticHelper.a().a(getActivity(), "JunkManager", "showPublicResultView", "");
  }

  public void stopResultAnimation() {
    if (this.resultPageHelper != null)
      this.resultPageHelper.release();
  }

  /**
   * Resolves through the application context rather than the fragment's activity, so it does not
   * depend on the fragment being attached.
   */
  String getStringRes(int resId, Object... formatArgs) {
    Context context = MoSecurityApplication.getInstance();
    context = context.getApplicationContext();
    return context.getString(resId, formatArgs);
  }

  /**
   * sync true attaches updateProgress as the size callback; false clears any callback before the
   * new size is set.
   */
  void updateJunkSizeView(long junk_size, boolean sync) {
    this.numberFlipper
        .setJunkSizeCallback(sync ? this.updateProgress : null);
    this.numberFlipper.setJunkSize(junk_size);
  }

  /**
   * Clamps junkSize in place, then animates smoothly to it in CANCEL or CLEANING state without
   * stopped, and sets it at once with the progress callback otherwise.
   */
  final void refreshSizeDisplay() {
    this.junkSize = clampSize(this.junkSize);
    if (!this.isCleanable()) {
      this.numberFlipper.setSizeSmoothlyWrapper(this.junkSize);
    } else {
      this.updateJunkSizeView(this.junkSize, true);
    }
  }

  /**
   * Returns early if cancelled or the result page already replaced the list. Otherwise it shows
   * the clamped total, reports to the session, and then either goes to the result page when no
   * groups exist or locks the controls and starts header animation mode 1.
   */
  final void onScanFinished() {
    // A gone list means the result page has already replaced it.
    if (this.cancelled || this.expandableListView.getVisibility() == View.GONE)
      return;
    this.cleanButton.setBackgroundResource(R.drawable.junk_std_bottom_btn_selector);
    cleanButton.setTextColor(Color.WHITE);
    if (this.numberFlipper != null) {
      this.junkSize = this.clampSize(this.junkSize);
      this.updateJunkSizeView(this.junkSize, true);
    }
    if (this.expandAdapter == null) {
      this.expandAdapter = new JunkExpandableAdapter(this);
    }
    if (this.mCallback != null) {
      // The reported count is one less than the group count and never below 0: 5 groups report 4,
      // 0 report 0. Size goes in whole KiB, e.g. 3500000 bytes gives 3417.
      short gc = (short) this.expandAdapter.getGroupCount();
      if (gc != 0) {
        gc--;
      }
      this.mCallback.setGroupCount(gc);
      this.mCallback.setJunkSizeKb((int) (this.expandAdapter.getTotalSize() / 1024));
    }
    // No groups means nothing to show, so the list is skipped and the result page appears
    // directly; lastCode is set to 43 on this path.
    if (this.expandAdapter.getGroupCount() == 0) {
      this.lastCode = 43;
      this.onNothingChecked();
      byte by = this.activity.getIntent().getByteExtra("fromtype", (byte) -1);
      if (by == 1) {
      }
      this.switchToResultPage();
    } else {
      // Scanning visuals stop, the progress bar hides and controls are disabled; enableControls,
      // reached through restoreButtons, turns them back on.
      this.pathLayout.stop();
      headerLayout.findViewById(R.id.junk_standard_scan_progress).setVisibility(View.GONE);
      this.disableControls();
      pathLayout.setCommonTextGravity(Gravity.CENTER);
      if (this.cleaningController == null) {
        this.cleaningController = new HeaderAnimator(this);
      }
      this.cleaningController.start(1);
      this.scanHandler.post(new FragmentRefreshRunnable(this));
    }
  }

  /**
   * Dismisses only when the popup is showing, the activity is not finishing and the fragment is
   * attached; the reference is cleared only in that case.
   */
  public void dismissPopup() {
    if (this.popupWindow != null && this.popupWindow.isShowing() && !this.activity.isFinishing()
        && isAdded()) {
      this.popupWindow.dismiss();
      this.popupWindow = null;
    }
  }

  /**
   * In the foreground, message 18 is sent at most once per fragment, guarded by scanAbortSent,
   * after stopping a running clean and the flipper. In the background it sends message 18 with
   * arg1 = 1 on every call and leaves the guard untouched.
   */
  final void requestStopScan() {
    if (!this.inBackground) {
      if (!this.scanAbortSent) {
        this.scanAbortSent = true;
        if (this.scanManage.isCleaning()) {
          this.scanManage.stop();
        }
        this.numberFlipper.stop();
        this.scanHandler.sendEmptyMessage(18);
      }
      return;
    } else {
      this.scanHandler.sendMessage(this.scanHandler.obtainMessage(18, 1, 0, null));
    }
  }

  /**
   * cleanedSize starts at 0, so a RESULT_OK result is set even when nothing was cleaned; the two
   * extra keys are added only when the host is a JunkManagerActivity.
   */
  public void saveResult() {
    if (this.cleanedSize >= 0) {
      Intent data = new Intent();
      data.putExtra("junk_clean_result", this.cleanedSize);
      Activity activity = this.getActivity();
      if (activity != null && activity instanceof JunkManagerActivity) {
        JunkManagerActivity junkManagerActivity = (JunkManagerActivity) activity;
        data.putExtra(":is_showed_junk_effect", junkManagerActivity.getLastStatus());
        data.putExtra(":standard_junk_size", this.cleanedSize);
      }
      if (activity != null) {
        activity.setResult(Activity.RESULT_OK, data);
      }
    }
  }

  /**
   * The flag update runs on the calling thread; runOnUiThread runs scanNotifyRunnable at once when
   * already on the UI thread and queues it otherwise.
   */
  final void postScanDoneToUi() {
    AppFlags.update();
    activity.runOnUiThread(this.scanNotifyRunnable);
  }

  /**
   * Cancels the header animation, unregisters from the shared scanner, releases the flipper, stops
   * the path view and drops message 51, then sends one status report and releases the color
   * animator.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.cleaningController != null) {
      this.cleaningController.cancel();
    }
    scanManage.resumeScanReport();
    scanManage.unregisterListener(scanListener);
    if (this.numberFlipper != null) {
      this.numberFlipper.release();
    }
    pathLayout.stop();
    scanHandler.removeMessages(51);
    // Sizes are reported in KiB by integer division by 1024, and the three timing fields as int.
    int scanSize = scanStatistic != null ? (int) scanStatistic.totalSize : 0;
    InterfaceStatusReport report = new InterfaceStatusReport();
    report.setPType((byte) 1);
    report.setStartTime((int) resultWaitMs);
    report.setScanSize((long) (scanSize / 1024));
    report.setCleanSize(junkCacheSize / 1024);
    report.setCleanTime((int) scanDurationMs);
    report.setQueueTime((int) cleanDurationMs);
    // Both flags map true to 2 and false to 1, recording whether a scan or clean was still marked
    // in progress at destroy time.
    byte isFinish = (byte) (scanning ? 2 : 1);
    byte isClean = (byte) (cleaning ? 2 : 1);
    report.setIsFinish(isFinish);
    report.setIsClean(isClean);
    report.report();
    if (this.colorAnimator != null) {
      this.colorAnimator.release();
    }
  }

  /**
   * Lowers junkSize by a non-negative amount, floored at 0; negative amounts are ignored. Example:
   * junkSize 100 with amount 150 gives 0, with amount 40 gives 60.
   */
  final void subtractSize(long amount) {
    if (amount >= 0) {
      long threshold = this.junkSize - amount;
      if (threshold < 0)
        this.junkSize = 0;
      else
        this.junkSize -= amount;
    }
  }

  // group clicked
  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    // Returning true consumes the click so the list does not expand or collapse the group itself;
    // false hands it to default handling. Clicks return false with no adapter, while cleaning, or
    // while the list is disabled.
    Logger2.log(logTag, "ON GROUP CLICK");
    if (expandAdapter == null || this.cleaning || !this.listEnabled)
      return false;
    JunkNode group = (JunkNode) expandAdapter.getGroup(groupPosition);
    if (group == null)
      return false;
    // Type 0 is a category header: a click expands or resets its category through the adapter and
    // flips its pinned flag; resetting category 7 also selects the last group.
    if (group.getType() == 0) {
      Logger2.log(logTag, "HEADER");
      if (group.isPinned()) {
        expandAdapter.resetTypeExpanded(group.getCategory());
        if (group.getCategory() == 7)
          this.expandableListView.setSelectedGroup(expandAdapter.getGroupCount() - 1);

      } else {
        expandAdapter.setTypeExpanded(group.getCategory());
      }
      boolean bool = group.isPinned();
      group.setPinned(!bool);
      return true;
    } else if (group.getType() == 1 || group.getType() == 17 || group.getType() == 18) {
      Logger2.log(logTag, "SYSTEM CACHE");
      boolean isExpanded = this.expandableListView.isGroupExpanded(groupPosition);
      if (isExpanded) {
        this.expandableListView.collapseGroup(groupPosition);
        v.findViewById(R.id.junk_group_icon).setVisibility(View.VISIBLE);
      } else {
        this.expandableListView.expandGroup(groupPosition);
        v.findViewById(R.id.junk_group_icon).setVisibility(View.GONE);
      }
      return true;
    } else if (group.getType() == 2) {
      // Type 2 is the only type left to the list's own expand/collapse handling.
      return false;
    } else {
      // Every other type consumes the click whichever model it holds.
      if (group.getJunkModel() != null) {
        return true;
      } else if (group.getApkModel() != null) {
        return true;
      } else if (group.getProcessModel() == null)
        ;
      return true;
    }
  }

  /**
   * Reports scan end, turns off keep-screen-on set by enterScanMode, expands the group at position
   * 1 only if it really has type 1, turns scanDurationMs into elapsed time, sets scanComplete and
   * re-enables controls.
   */
  public void restoreButtons() {
    RubbishReport.reportRubbish((byte) 1, (byte) 99, (byte) 2);
    if (this.expandableListView.getKeepScreenOn()) {
      this.expandableListView.setKeepScreenOn(false);
    }
    if (this.expandAdapter.hasSystemCacheGroup()) {
      JunkNode systemCache = (JunkNode) this.expandAdapter.getGroup(1);
      if (systemCache != null && systemCache.getType() == 1) {
        this.expandableListView.expandGroup(1);
      }
    }
    this.scanning = false;
    this.scanDurationMs = System.currentTimeMillis() - this.scanDurationMs;
    this.scanComplete = true;
    this.enableControls();
  }

  /**
   * Clearing listEnabled also makes onGroupClick ignore clicks; enableControls reverses all four
   * settings.
   */
  private void disableControls() {
    this.titleText.setEnabled(false);
    this.cleanButton.setEnabled(false);
    this.expandableListView.setTouchEnabled(false);
    this.listEnabled = false;
  }

  private void enableControls() {
    this.titleText.setEnabled(true);
    this.cleanButton.setEnabled(true);
    this.expandableListView.setTouchEnabled(true);
    this.listEnabled = true;
  }

  /**
   * Flips one check state and refreshes the hint and button: category 24 flips the group's own
   * flag; childPosition -1 changes the whole group (type 12 through applyCheck with its
   * all-checked state); otherwise one child. A missing child returns before the refresh.
   */
  protected void toggleCheck(JunkNode group, int childPosition) {
    if (expandAdapter == null || group == null)
      return;
    if (group.getCategory() == 24) {
      group.setChecked(!group.isChecked());
    } else {
      if (childPosition == -1) {
        if (group.getType() == 12) {
          group.applyCheck(group.isAllChecked());
        } else {
          group.toggleCheck();
          if (group.getApkModel() != null) {
            OpLog.info("std_check_apk", " path=" + group.getApkModel().getPath() + " filename="
                + group.getApkModel().getFileName() + " checked=" + group.getApkModel().isCheck());
          } else {
            if (group.getJunkInfo() != null && group.getJunkInfo().getCacheType() == 0) {
              OpLog.info("std_check_systemcache", " systemCache all " + " checked="
                  + !group.isAllChecked());
            }
          }
        }
      } else {
        JunkChildModel junkInfo = (JunkChildModel) group.getChild(childPosition);
        if (junkInfo == null)
          return;
        junkInfo.setCheck(!junkInfo.isCheck());
        if (junkInfo.getCacheType() == 1) {
          OpLog.info("std_check_systemcache", " packageName=" + junkInfo.getPackageName() + " checked="
              + junkInfo.isCheck());
        }
      }
    }

    pathLayout.clearTips();
    this.updateButtonText();
    expandAdapter.notifyDataSetChanged();
  }

  /**
   * Like toggleCheck but finds the item by adapter positions; a child with a cache entry also
   * updates ItemCache with the negation of its new check state, which equals the old one.
   */
  protected void toggleChildCheck(int groupPosition, int childPosition) {
    if (expandAdapter == null)
      return;
    if (childPosition == -1) {
      Object group = expandAdapter.getGroup(groupPosition);
      if (group != null && group instanceof JunkNode) {
        JunkNode rootItem = (JunkNode) group;
        rootItem.toggleCheck();
        if (rootItem.getJunkInfo() != null && rootItem.getJunkInfo().getCacheType() == 0) {
          OpLog.info("std_check_systemcache", " systemCache all " + " checked=" + !rootItem.isAllChecked());
        }
      }
    } else {
      JunkChildModel junkInfo = (JunkChildModel) expandAdapter.getChild(groupPosition, childPosition);
      if (junkInfo == null)
        return;
      junkInfo.setCheck(!junkInfo.isCheck());
      if (junkInfo.hasCacheEntry()) {
        ItemCache.getInstance().updateCache(junkInfo, !junkInfo.isCheck());
      }
      if (junkInfo.getCacheType() == 1) {
        OpLog.info("std_check_systemcache", " packageName=" + junkInfo.getPackageName() + " checked="
            + junkInfo.isCheck());
      }
    }
    pathLayout.clearTips();
    this.updateButtonText();
    expandAdapter.notifyDataSetChanged();
  }

  /**
   * Works only after scanning has stopped, while the list is visible and either in background or
   * before a finished clean. The hint shows the raw selected total, while the button uses
   * formatSize, which clamps it first.
   */
  public void updateButtonText() {
    if (getActivity() == null || this.expandAdapter == null)
      return;
    if (!scanManage.isNotScanning())
      return;
    if (this.inBackground || !this.mbCleaned) {
      if (this.expandableListView.getVisibility() == View.VISIBLE) {
        long totalSize = this.expandAdapter.getTotalSize();
        pathLayout.setText(null, getStringRes(
            R.string.junk_tag_junk_total_selected_size, SizeFormatter.format(totalSize)));
        // The label is the upper-cased clean text followed by the clamped size, spaced and colored
        // white, all in bold.
        String btn_text = getStringRes(R.string.junk_tag_btn_junk_clean).toUpperCase() + HtmlUtil.formatColor("  " + formatSize(totalSize) + " ", HtmlUtil.Color.White);
        this.cleanButton.setText(Html.fromHtml(HtmlUtil.bold(btn_text)));
      }
    }
  }

  /**
   * Group type 15 never shows the toast; any other type shows it and sets uncheckToastShown.
   */
  public void showUncheckToast(int groupType) {
    if (groupType == 15)
      return;
    this.uncheckToastShown = true;
    Toast.makeText(this.activity, R.string.junk_tag_stdJunkUncheckToast, Toast.LENGTH_LONG).show();

  }

}
