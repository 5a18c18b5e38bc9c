/*
 * Runs a screen that scans running processes, lists them under a RAM gauge, and stops the ones the
 * user selects. onCreate reads the launch source and builds the views. onStart rebuilds the memory
 * model and, when needRescan is set, posts message 6 to the handler. startScan resets the gauge
 * and starts ProcessLoadThread, and results come back through setProcessModels, applyScanResult
 * and onProcessListLoaded. The clean button hands checked processes to CleanEngine, while swiped
 * or ignored rows go through killProcess, which opens the result page once runningCount reaches
 * zero. processModels, runningCount, freeableBytes, buttonState and needRescan are shared between
 * these paths, and onDestroy reports the collected BoostStats.
 */
package com.alterel.function.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import client.core.ClientBus;
import client.core.model.CoreEvent;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.EventBasedTitleActivity;
import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.data.ScanResultCache;
import com.alterel.boost.powerengine.depsdefaultimpl.deps.IWhiteConfig;
import com.alterel.boost.powerengine.depsdefaultimpl.helper.WhiteListHelper;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.ProcessOptions;
import com.alterel.cloudconfig.BoostPowerConfig;
import com.alterel.function.boost.boostengine.a.CleanEngine;
import com.alterel.function.boost.boostengine.a.TaskParams;
import com.alterel.function.boost.boostengine.process.ProcessCleanRequest;
import com.alterel.function.boost.engine.BoostLauncher;
import com.alterel.function.boost.engine.WhiteConfig;
import com.alterel.function.boost.stat.BoostStats;
import com.alterel.function.boost.stat.TaskStatReport;
import com.alterel.function.boost.ui.BoostAnimShadowText;
import com.alterel.function.boost.ui.BoostProgressController;
import com.alterel.function.boost.ui.LockAndDimissListTouchListener;
import com.alterel.function.boost.ui.ProcessHeaderListView;
import com.alterel.function.boost.ui.ProcessMenuController;
import com.alterel.function.boost.ui.ShadowTextAnimListener;
import com.alterel.function.boost.util.IPhoneMemoryInfo;
import com.alterel.function.boost.util.MemoryInfoUtil;
import com.alterel.function.main.MiniMainActivity;
import com.alterel.function.power.acc.ui.widget.FloatGuideList;
import com.alterel.function.resultpage.ResultPageController;
import com.alterel.function.stats.PushTapStatEvent;
import com.alterel.kinfoc.tables.InterfaceStatusReport;
import com.alterel.kinfoc.tables.ResultPageReport;
import com.alterel.notification.NotificationHelper;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.prefs.UiPreferences;
import com.alterel.ui.anim.CircleRotateAnimation;
import com.alterel.ui.widget.AppleTextView;
import com.alterel.util.ComponentUtils;
import com.alterel.util.HtmlUtil;
import com.alterel.util.OpLog;
import com.alterel.util.PackageUtils;
import com.alterel.util.SizeFormatter;
import com.alterel.util.ViewUtils;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class ProcessManagerActivity extends EventBasedTitleActivity implements View.OnClickListener {
    /**
     * Backing list for the adapter. setProcessModels refills it in place and hands it to the
     * adapter again, and applyScanResult takes its size as runningCount.
     */
    private ArrayList<ProcessModel> processModels;
    LockAndDimissListTouchListener touchListener;
    /**
     * Read with pendingPosition in onRestart to schedule a delayed row removal. resetViews and
     * onRestart set it back to null.
     */
    View lastClickedView;
    /**
     * Rebuilt by initMemoryModel on every onStart and before a rescan in onRestart. It is null
     * until the first onStart, so resetViews, startScan and killProcess must not run earlier.
     */
    MemoryMonitor memoryModel;
    private PopupWindow popupMenu;
    private LinearLayout scanningAnimLayout;
    long startMemory;
    /**
     * Holds the onCreate timestamp in milliseconds until showResultView turns it into a duration.
     * For example, a start at 1000 and a result at 4500 leave 3500, which onDestroy reports as the
     * start time.
     */
    private long startTime;
    /**
     * Reported as the clean time in onDestroy. onStart zeroes it before each rescan.
     */
    long elapsedTime;
    long extraTime;
    private Context hostContext;
    ViewGroup rootContainer;
    private ImageButton menuButton;
    private View topView;
    private View listContainer;
    private TextView ramUsedText;
    Button cleanButton;
    private View bottomBar;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    BoostProgressController ramProgressController;
    BoostAnimShadowText shadowText;
    ProcessHeaderListView listView;
    TextView footerView;
    private ShadowTextAnimListener shadowAnimListener;
    private CircleRotateAnimation shrinkAnimation;
    int selectedCount;
    
    ProcessListAdapter listAdapter;
    /**
     * Defaults to 1 here, but readIntentExtras overwrites it and falls back to 0 when the extra is
     * absent. A value of 1 sets RESULT_OK and may select scanMode 1. Values 2 and 16 report a push
     * tap, mark the scan as external and make backToMain open MiniMainActivity.
     */
    private int fromWhere = 1;
    /**
     * True while the shadow rotation started from onRestart is running. During that time
     * updateCleanButton passes sizes to shadowAnimListener instead of posting message 8. startScan
     * and updateAfterScan clear it.
     */
    boolean ramAnimating = false;
    /**
     * Sum of the memory sizes of checked rows, recomputed by updateCleanButton and lowered in
     * onProcessKilled. It feeds the gauge and the result page, and onDestroy reports it in KB.
     */
    long freeableBytes = 0L;
    /**
     * Set on the first accepted clean tap, so later taps and startShadowAnimation do nothing. Only
     * startScan clears it.
     */
    boolean cleanStarted = false;
    /**
     * Cleared in onStop and set again by startScan. While it is false, updateCleanButton does not
     * post message 8.
     */
    boolean isForeground = true;
    private boolean hasPrimary = false;
    /**
     * Starts true, is set again by ProcessRescanEvent, and is cleared by startScan. onStart and
     * onRestart scan only while it is true.
     */
    boolean needRescan = true;
    /**
     * Makes collectStats run only for the first non-null list delivered to onProcessListLoaded.
     */
    private boolean firstLoad = true;
    /**
     * Blocks the clean tap and is reported as finish flag 2. onProcessListLoaded clears it.
     */
    boolean cancelled = false;
    /**
     * Count of rows still awaiting action. It is set from the list size after a scan and lowered
     * once per removed or no-longer-running row. Reaching zero in killProcess opens the result
     * view.
     */
    int runningCount = 0;
    int pendingPosition = -1;
    
    /**
     * Changed only through updateButtonState. onClick branches on it to decide what the bottom
     * button does.
     */
    private ProcessManagerActivity$BTN_STATE buttonState = ProcessManagerActivity$BTN_STATE.CANCEL;
    /**
     * Percentage of total memory taken by the checked rows. updateCleanButton computes it, and the
     * clean tap passes it to shrinkBy.
     */
    private int progressPercent = 0;
    ProcessHandler handler = new ProcessHandler(this);
    ProcessMenuController popupHelper = null;
    private ResultPageController resultController = new ResultPageController(3);
    BoostStats stats = null;
    /**
     * Passed to WhiteListHelper whenever a row is added to the ignore list.
     */
    private IWhiteConfig whiteConfig = new WhiteConfig(false);
    /**
     * Once true, onStart and onRestart skip all scanning and gauge work, and onDestroy releases
     * resultController.
     */
    private boolean resultShown = false;
    /**
     * Makes finishSafely call finish() at most once. onDestroy sets it so any later call does
     * nothing.
     */
    private boolean finishRequested = false;
    
    public static boolean launch(Context context, int mFromWhere) {
        // Returns what startActivitySafely reports, so callers can tell whether the screen opened.
        return ComponentUtils.startActivitySafely(context, createIntent(context, mFromWhere));
    }
    
    public static Intent createIntent(Context context, int mFromWhere) {
        Intent intent = new Intent(context, ProcessManagerActivity.class);
        if (!(context instanceof Activity)) {
            // A non-Activity context needs a new task in order to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Read back in readIntentExtras as fromWhere.
        intent.putExtra("from_where", mFromWhere);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedState) {
        // fromWhere must be known before reportStart puts it into the page event. The layout must
        // be inflated before initViews looks views up.
        super.onCreateWithTheme(savedState, R.style.TitleBarStyle);
        readIntentExtras();
        this.setContentView(R.layout.boost_tag_activity_process_manager);
        this.hostContext = this;
        finishRequested = false;
        stats = new BoostStats();
        stats.endTime = MemoryInfoUtil.getTotalMemory() / 1024L;
        // The first-entry flag is cleared on the first visit only and stays false after that.
        if (AlteRelPrefs.getInstance(this).isFirstEnterBoostMain()) {
            AlteRelPrefs.getInstance(this).setFirstEnterBoostMain(false);
        }
        reportStart();
        startTime = System.currentTimeMillis();
        initViews();
    }
    
    private void reportStart() {
        // Reporting is enabled before the event is sent. fromWhere is cast to a byte, so only
        // values up to 127 keep their sign and size.
        setReportEnabled(true);
        Bundle stub = new Bundle();
        stub.putByte("s", (byte)3);
        stub.putByte("pagefrom", (byte)fromWhere);
        reportPageEvent(stub);
    }
    
    private void readIntentExtras() {
        // Reading an extra fails on a malformed intent; the page is closed then
        try {
            this.getIntent().getStringExtra("SecurityCheck");
        } catch (Exception ex) {
            finishSafely();
            return;
        }
        // Falls back to 0 when the extra is missing, which matches none of the special sources.
        fromWhere = this.getIntent().getIntExtra("from_where", 0);
        if (fromWhere == 1) {
            // Only the source 1 caller gets RESULT_OK back.
            this.setResult(-1);
        }
        NotificationHelper.getInstance().cancelNotification(256);
        if ((fromWhere == 2) || (fromWhere == 16)) {
            PushTapStatEvent.create((byte)1).report();
        }
    }
    
    private void initViews() {
        // Scanning happens only when this flag is true, so the first onStart after creation starts
        // a scan.
        this.needRescan = true;
        processModels = new ArrayList<ProcessModel>();
        popupHelper = new ProcessMenuController(this);
        // Row menu actions go back to this activity through ProcessItemCallbackAdapter.
        popupHelper.setCallback(new ProcessItemCallbackAdapter(this));
        rootContainer = (ViewGroup)findViewById(R.id.task_scan_parent);
        rootContainer.setBackgroundColor(0xFF2F6BD6);
        topView = findViewById(R.id.process_top_view);
        initTitleBar();
        listContainer = findViewById(R.id.process_list_container);
        ramUsedText = (TextView)findViewById(R.id.ram_used_tv);
        cleanButton = (Button)findViewById(R.id.data_clean_click_button);
        cleanButton.setOnClickListener(this);
        bottomBar = findViewById(R.id.data_bottom_bar_linear);
        bottomBar.setVisibility(View.INVISIBLE);
        emptyLayout = (LinearLayout)findViewById(R.id.running_list_empty_layout);
        emptyText = (TextView)findViewById(R.id.emptyTv);
        emptyLayout.setVisibility(View.GONE);
        scanningAnimLayout = (LinearLayout)findViewById(R.id.boost_tag_scanning_anim_layout);
        scanningAnimLayout.setVisibility(View.GONE);
        shadowText = (BoostAnimShadowText)findViewById(R.id.shawdow_text);
        shadowText.setScaleSize(0.95f);
        shadowText.setNoShadowNumber(true);
        shadowText.setNoShadowUnit(true);
        // The gauge draws its percentage or size through shadowText, so the text view must be
        // configured first.
        ramProgressController = new BoostProgressController(shadowText, rootContainer, false);
        ramProgressController.setExtraText(getResources().getString(R.string.boost_tag_pm_ram_used));
        ramProgressController.setFinishListener(new FreeableAnimationCallback(this));
        listView = (ProcessHeaderListView)findViewById(R.id.lv_processes);
        footerView = new TextView(this);
        footerView.setHeight(1);
        footerView.setBackgroundColor(getResources().getColor(R.color.gray_list_bg));
        // A one-pixel footer in the list background color is added before initListView attaches
        // the adapter.
        listView.getListView().addFooterView(footerView);
        cleanButton.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLayoutListener(this));
        initListView();
    }
    
    private void initTitleBar() {
        findViewById(R.id.process_manager_title).setBackgroundColor(0);
        menuButton = (ImageButton)findViewById(R.id.btn_rotate_main);
        menuButton.setImageResource(R.drawable.main_menu_btn_selector);
        menuButton.setOnClickListener(this);
        View imgSwitch = findViewById(R.id.img_switch);
        // These switch views are optional in the layout, hence the null checks before hiding them.
        if (imgSwitch != null) {
            imgSwitch.setVisibility(View.GONE);
        }
        View tvSwitch = findViewById(R.id.tv_switch);
        if (tvSwitch != null) {
            tvSwitch.setVisibility(View.GONE);
        }
        AppleTextView titleText = (AppleTextView)findViewById(R.id.custom_title_txt);
        titleText.setChangeText(getString(R.string.boost_tag_pm_task_title), 
                                     getResources().getString(R.string.boost_tag_pm_task_title));
        // A tap on the title goes to onClick, which returns to the caller and finishes.
        titleText.setOnClickListener(this);
    }
    
    private void initListView() {
        ViewUtils.setOverScrollNever(listView);
        listAdapter = new ProcessListAdapter(this, processModels);
        listView.setAdapter(listAdapter);
        // Swipe and dismiss gestures on rows are routed to ProcessActionListener, and the same
        // listener is later locked during a clean.
        touchListener = new LockAndDimissListTouchListener(listView.getListView(), new ProcessActionListener(this));
        listView.getListView().setOnTouchListener(touchListener);
        listView.getListView().setOnItemClickListener(itemClickListener);
        listView.getListView().setOnItemLongClickListener(itemLongClickListener);
        if ((listAdapter != null) && (listAdapter.getSectionCount() > 1)) {
            touchListener.setFixedPositions(new int[] { 1 });
        }
    }
    
    /**
     * Field initializers run in the constructor, before onCreate, so initListView can attach these
     * listeners even though they are declared below it.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ProcessItemLongClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ProcessItemClickListener(this);
    
    final void startShadowAnimation(BoostProgressController progressController, BoostAnimShadowText textView, 
                                    float startAngle, float endAngle, long freeable, String unitdesc) {
        // No rotation starts once a clean has begun, because the gauge is then being shrunk by
        // shrinkBy.
        if ((textView == null) || cleanStarted) {
            return;
        }
        // The rotation pivots on the center of the text view, so its width and height must already
        // be laid out.
        float pivotX = (float)textView.getWidth() / 2.0f;
        float pivotY = (float)textView.getHeight() / 2.0f;
        shadowAnimListener = new ShadowTextAnimListener(progressController, textView, 
                                                             startAngle, endAngle, freeable, unitdesc);
        // The animation runs 300 ms from startAngle to endAngle, speeding up and keeping its last
        // frame. It is stored so onStop can detach its listener.
        shrinkAnimation = new CircleRotateAnimation(startAngle, endAngle, pivotX, pivotY, 360.0f, true);
        shrinkAnimation.setDuration(300L);
        shrinkAnimation.setFillAfter(true);
        shrinkAnimation.setInterpolator(new AccelerateInterpolator());
        shrinkAnimation.setAnimationListener(shadowAnimListener);
        textView.startAnimation(shrinkAnimation);
    }
    
    private void showResultPage(boolean overTopLayout) {
        // Setting this first stops any later onStart or onRestart from scanning behind the result
        // page.
        resultShown = true;
        // With overTopLayout the page is placed over the whole root view. Otherwise it is placed
        // over the top area only.
        ViewGroup rootView = overTopLayout ? (LinearLayout)findViewById(R.id.root_view)
                : (FrameLayout)findViewById(R.id.process_top_view);
        resultController.show(rootView, freeableBytes);
        UiPreferences.getInstance(hostContext).setBoostMemorySizeForRate(freeableBytes);
    }
    
    void showResultView(boolean canClean, boolean showBottomtips) {
        // Turns the start timestamp into the elapsed time before the page shows. For example, a
        // start at 10000 ms and a result at 13200 ms store 3200.
        startTime = System.currentTimeMillis() - startTime;
        showResultPage(showBottomtips);
        ramProgressController.setShown(false);
        // showBottomtips both selects the host view and decides whether the list and top area are
        // hidden.
        resetViews(showBottomtips);
        ramProgressController.setFinished(true);
        rootContainer.setBackgroundColor(0xFF2F6BD6);
        CmLiteAnalyticHelper.a().a(this, "ProcessManager", "showPublicResultView", "");
        ResultPageReport.reportResultPage((byte)1, (byte)99, (byte)1, (byte)2);
    }
    
    private void resetViews(boolean resetCleanBtn) {
        bottomBar.setVisibility(View.GONE);
        ramUsedText.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
        bottomBar.setBackgroundColor(0);
        ramProgressController.setShown(false);
        // Only the full reset hides the list and top area and resets the gauge. Otherwise they
        // stay as they are.
        if (resetCleanBtn) {
            topView.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            findViewById(R.id.task_scan_parent).setBackgroundColor(0xFF2F6BD6);
            ramProgressController.reset();
        }
        shadowText.setVisibility(View.INVISIBLE);
        // Calls memoryModel, so it must run after initMemoryModel. The pending-row state is
        // dropped so onRestart does not act on a stale row.
        memoryModel.reset();
        pendingPosition = -1;
        lastClickedView = null;
    }

    public void onItemChecked(int position, boolean isChecked) {
        if (listAdapter != null) {
            boolean changed = listAdapter.setProcessChecked(position, isChecked);
            // Removing any queued message 3 before sending one leaves a single message 3 pending,
            // so quick toggles on several rows result in one update.
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
            if (hasPrimary && changed) {
                ProcessModel model = listAdapter.getProcessModel(position);
                if ((model != null) && !TextUtils.isEmpty(model.getPkgName())) {
                }
            }
        }
    }

    public void handleItemClickDefault(View view, int position) {
        handleItemClick(view, position, null);
    }

    public void handleItemClick(View view, int position, ProcessModel model) {
        // An unchecked row with a menu helper opens the locked-item dialog. Every other case,
        // including the null model from handleItemClickDefault, dismisses the row through the
        // touch listener.
        if ((model != null) && (model.isChecked() == false) && (popupHelper != null)) {
            popupHelper.showLockedItemDialog(model, view, position, touchListener);
        } else if (touchListener != null) {
            touchListener.dismissItem(view, position);
        }
    }

    void killProcess(ProcessModel model, boolean isProccessKilled) {
        if ((listAdapter != null) && (model != null)) {
            // With false, no engine work or memory update happens, and only the runningCount check
            // below runs.
            if (isProccessKilled) {
                // Builds a one-item memory clean request, so only this row's process is passed to
                // CleanEngine.
                TaskParams params = new TaskParams();
                params.flags = PowerEngineConfig.BOOST_TASK_MEM;
                ProcessCleanRequest request = new ProcessCleanRequest();
                request.processList = new ArrayList<ProcessModel>();
                request.processList.add(model);
                params.extras.put(PowerEngineConfig.BOOST_TASK_MEM, request);
                CleanEngine engine = new CleanEngine(MoSecurityApplication.getInstance(), params);
                engine.startClean(new BoostTimingListener(this));
                // The memory figures are updated right after the clean is started, without waiting
                // for BoostTimingListener. The row's size is released, usage is recalculated, and
                // the used percent goes into stats.killedCount and the gauge.
                memoryModel.releaseMemory(model.getMemorySize());
                memoryModel.recalculate();
                stats.killedCount = memoryModel.getUsedPercent();
                ramProgressController.setTargetAndSize(stats.killedCount, freeableBytes);
                ramUsedText.setText(String.valueOf(SizeFormatter.formatSize(memoryModel.usedBytes, 2)) + " / " + SizeFormatter.formatSize(memoryModel.totalBytes, 2));
            }
            // Callers lower runningCount before this call, so removing the last row leads straight
            // to the result view. For example, runningCount 1 becomes 0 in onProcessKilled, and
            // this branch then shows the result.
            if (runningCount == 0) {
                showResultView(isProccessKilled, true);
            } else {
                handler.removeMessages(3);
                handler.sendEmptyMessage(3);
            }
        }
    }

    private void killSelected(ProcessListAdapter adapter) {
        // The memory model is reset before the batch starts, and BoostResultListener receives the
        // outcome.
        memoryModel.reset();
        TaskParams params = new TaskParams();
        params.flags = PowerEngineConfig.BOOST_TASK_MEM;
        ProcessCleanRequest request = new ProcessCleanRequest();
        request.batchClean = true;
        request.type = PowerEngineConfig.BOOST_TASK_MEM;
        if ((adapter != null) && (adapter.getProcesses() != null)) {
            List<ProcessModel> selectedProcesses = new ArrayList<ProcessModel>();
            for (ProcessModel model : adapter.getProcesses()) {
                // Only rows that are checked and not marked as skipped go into the batch.
                if ((model != null) && model.isChecked() && !model.skipped) {
                    selectedProcesses.add(model);
                }
            }
            // When the adapter or its list is null, processList is never assigned here.
            request.processList = selectedProcesses;
        }
        params.extras.put(PowerEngineConfig.BOOST_TASK_MEM, request);
        CleanEngine engine = new CleanEngine(this, params);
        engine.startClean(new BoostResultListener(this));
    }
    
    public void onProcessKilled(ProcessModel model, int position) {
        // runningCount must be lowered before killProcess, so removing the last item there brings
        // up the result view. freeableBytes is lowered before it too, so that view leaves the
        // ignored item out.
        runningCount--;
        addToWhiteList(model);
        // Status (3, 2) is recorded on the model before stats.addProcess counts it. model is
        // dereferenced here, so callers must pass a non-null model.
        model.setStatus(3, 2);
        stats.addProcess(model);
        if (ramProgressController != null) {
            if ((model != null) && model.isChecked()) {
                // Only checked rows were counted into freeableBytes by updateCleanButton, so only
                // they are subtracted. For example, a checked 40 MB row ignored from 120 MB
                // freeable leaves 80 MB.
                freeableBytes -= model.getMemorySize();
                ramProgressController.setTargetAndSize(stats.killedCount, freeableBytes);
            }
        }
        // The false flag skips the engine. This call only opens the result view when runningCount
        // is now zero, or otherwise posts message 3.
        killProcess(model, false);
        if (listAdapter != null) {
            listAdapter.removeProcess(position);
        }
        showIgnoreToast(model.getTitle());
        handler.removeMessages(3);
        handler.sendEmptyMessage(3);
    }

    private void addToWhiteList(ProcessModel model) {
        if (model != null) {
            // The package and title are logged after the model is added to the ignore list.
            WhiteListHelper.addToWhiteList(model, whiteConfig);
            OpLog.info("ProcessAddIngoreList", "pn=" + model.getPkgName() + "&an=" + model.getTitle());
        }
    }

    private void showIgnoreToast(String appName) {
        // The app name fills the placeholder in the ignore tip, and the toast uses the application
        // context.
        Toast.makeText(this.getApplicationContext(), 
                       String.format(this.getString(R.string.boost_tag_pm_ignore_tip), appName),
                       Toast.LENGTH_SHORT).show();
    }
    
    public void setListPosition(int position) {
        // Has no effect until initViews has created the list view.
        if (listView != null) {
            listView.scrollToItem(position);
        }
    }
    
    private void showScanning() {
        // Shows the gauge and the scanning animation. The bottom bar and RAM text stay hidden
        // until updateAfterScan.
        ramProgressController.setShown(true);
        listContainer.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
        shadowText.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        ramUsedText.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
        scanningAnimLayout.setVisibility(View.VISIBLE);
    }
    
    private void updateAfterScan() {
        scanningAnimLayout.setVisibility(View.GONE);
        // Has three outcomes. Running rows switch the button to CLEAN. No running rows but special
        // items keep the list visible. No rows at all show the empty layout.
        if (runningCount > 0) {
            emptyLayout.setVisibility(View.GONE);
            ramUsedText.setVisibility(View.VISIBLE);
            listView.getListView().invalidateViews();
            bottomBar.setVisibility(View.GONE);
            updateButtonState(ProcessManagerActivity$BTN_STATE.CLEAN);
            // Only a stopped gauge is switched back to percent mode, so an animation in progress
            // is not interrupted.
            if (ramProgressController.isStopped()) {
                ramAnimating = false;
                ramProgressController.setSizeMode(false, freeableBytes);
                shadowText.setExtra(getResources().getString(R.string.boost_tag_pm_ram_used));
                shadowText.setPercent(ramProgressController.getTarget());
            }
        } else {
            if ((listAdapter != null) && !listAdapter.hasNoSpecialItems()) {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.getListView().invalidateViews();
            } else {
                listContainer.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                // The empty message depends on memory use. For example, 72% used shows
                // no_running_task_2, while 60% or less shows no_running_task_1.
                if ((memoryModel != null) && (memoryModel.getUsedPercent() > 60)) {
                    emptyText.setText(R.string.boost_tag_pm_no_running_task_2);
                } else {
                    emptyText.setText(R.string.boost_tag_pm_no_running_task_1);
                }
            }
            if (ramProgressController.isStopped()) {
                ramAnimating = false;
                ramProgressController.setSizeMode(false, freeableBytes);
                shadowText.setExtra(getResources().getString(R.string.boost_tag_pm_ram_used));
                shadowText.setPercent(ramProgressController.getTarget());
            }
            updateButtonState(ProcessManagerActivity$BTN_STATE.RESCAN);
        }
        // Every outcome ends with the bottom bar visible over the fog background.
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.setBackgroundResource(R.drawable.bottom_btn_fog);
    }

    private void updateButtonState(ProcessManagerActivity$BTN_STATE newState) {
        // buttonState is stored before the visuals change, because onClick reads it.
        buttonState = newState;
        if (ProcessManagerActivity$BTN_STATE.CANCEL == newState) {
            cleanButton.setBackgroundResource(R.drawable.junk_bottom_btn_selector);
            cleanButton.setTextColor(0xFF000000);
            cleanButton.setText(HtmlUtil.fromHtml(HtmlUtil.bold((CharSequence)this.getString(R.string.boost_tag_process_mgr_stop_btn))));
        } else if (ProcessManagerActivity$BTN_STATE.CLEAN == newState) {
            cleanButton.setBackgroundResource(R.drawable.junk_std_bottom_btn_selector);
            cleanButton.setTextColor(0xFFFFFFFF);
            // This plain boost label is later replaced by updateCleanButton, which appends the
            // selected size.
            cleanButton.setText(HtmlUtil.fromHtml(HtmlUtil.bold((CharSequence)this.getString(R.string.boost_tag_process_mgr_boost_btn))));
        } else if ((ProcessManagerActivity$BTN_STATE.RESCAN == newState) || (ProcessManagerActivity$BTN_STATE.CLEANED == newState)) {
            cleanButton.setBackgroundResource(R.drawable.junk_bottom_btn_selector);
            cleanButton.setTextColor(0xFF000000);
            cleanButton.setText(HtmlUtil.fromHtml(HtmlUtil.bold((CharSequence)this.getString(R.string.boost_tag_process_mgr_done_btn))));
        }
    }

    private void ensurePopup() {
        // The popup is created once, on first use, and reused by the menu button and the menu key.
        if (popupMenu == null) {
            popupMenu = popupHelper.createProcessCleanMenu();
        }
    }

    private void showMenuPopup() {
        ensurePopup();
        ViewUtils.togglePopup(popupMenu, menuButton);
    }
    
    /**
     * popupMenu must already exist, which holds once the menu has been opened through ensurePopup.
     * The tap also adds flag 1 to stats.
     */
    public void onClickMenu_IgnoreList(View v) {
        stats.addFlags(1);
        ProcessWhiteListActivity.start(this, "Process");
        popupMenu.dismiss();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean stopped = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Message 11 goes to the front of the queue, so it is handled before any queued scan
            // or update messages. Returning true consumes the back key, so the default back action
            // does not run.
            Message msg = Message.obtain(handler, 11);
            handler.sendMessageAtFrontOfQueue(msg);
            backToMain();
        } else if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            ensurePopup();
            ViewUtils.togglePopup(popupMenu, menuButton);
        } else {
            stopped = super.onKeyDown(keyCode, event);
        }
        return stopped;
    }
    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Tracks whether backToMain should run after the clean-button branch. Paths that stay on
        // this screen clear it.
        boolean escKeyHit = true;
        switch (viewId) {
            case R.id.btn_rotate_main:
                showMenuPopup();
                break;
            case R.id.custom_title_txt:
                backToMain();
                finishSafely();
                break;
            case R.id.data_clean_click_button:
                CmLiteAnalyticHelper.a().a(this, "ProcessManager", "click", "boost");
                if (buttonState == ProcessManagerActivity$BTN_STATE.CLEAN) {
                    // With no running rows, the tap finishes and returns to the caller. A missing
                    // adapter or list finishes but leaves through break, so backToMain is skipped.
                    if (runningCount == 0) {
                        finishSafely();
                    } else if ((listAdapter == null) || (listView == null)) {
                        finishSafely();
                        break;
                    } else if (cancelled || cleanStarted) {
                        break;
                    } else {
                        // Set before collecting the selection, so a second tap during the clean
                        // lands in the branch above.
                        cleanStarted = true;
                        List<ProcessModel> selected = listAdapter.collectSelected(stats);
                        if ((selected != null) && (selected.size() > 0)) {
                            // The list is locked, the gauge paused, the text animation cleared and
                            // the bottom bar hidden before the batch clean starts. The gauge then
                            // shrinks by progressPercent.
                            touchListener.setLocked(true);
                            ramProgressController.pauseAnimation();
                            shadowText.clearAnimation();
                            bottomBar.setVisibility(View.INVISIBLE);
                            killSelected(listAdapter);
                            stats.running = true;
                            ramProgressController.shrinkBy(progressPercent);
                        } else {
                            // Even with nothing selected, the list is locked, which clears it
                            // and shows the result page.
                            touchListener.setLocked(true);
                        }
                        escKeyHit = false;
                    }
                } else if (buttonState == ProcessManagerActivity$BTN_STATE.CLEANED) {
                    finishSafely();
                } else if (buttonState == ProcessManagerActivity$BTN_STATE.RESCAN) {
                    finishSafely();
                } else {
                    escKeyHit = false;
                }
                if (escKeyHit) {
                    backToMain();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart. startScan clears needRescan, so the onStart that follows
        // does not post message 6 a second time.
        if (!resultShown) {
            if (needRescan && (listAdapter != null)) {
                listAdapter.clearProcesses();
                initMemoryModel();
                startScan();
            } else {
                if ((ramProgressController != null) && (stats != null)) {
                    // Without a rescan, the gauge moves to the current used percent. The 0 to 90
                    // degree freeable animation starts only in percent mode, with no result page
                    // showing and more than zero freeable bytes.
                    ramProgressController.animateTo(memoryModel.getUsedPercent());
                    if (!ramProgressController.isSizeMode() && (shadowText != null)
                            && ((resultController == null) || !resultController.isShowing()) 
                            && (freeableBytes > 0L)) {
                        ramAnimating = true;
                        shadowText.clearAnimation();
                        startShadowAnimation(ramProgressController, shadowText, 0.0f, 90.0f, freeableBytes,
                                             getResources().getString(R.string.boost_tag_pm_title_freeable));
                    }
                }
                if (listAdapter != null) {
                    // The preference is a one-shot flag. It is cleared before message 12 is
                    // posted, so the refresh happens once.
                    boolean updatePfMode = UiPreferences.getInstance(this).isUpdateProcessAbnormalItem();
                    if (updatePfMode) {
                        UiPreferences.getInstance(this).setUpdateProcessAbnormalItem(!updatePfMode);
                        handler.sendEmptyMessage(12);
                    }
                }
                if (-1 != pendingPosition) {
                    // pendingPosition is a ListView position, so it is checked against the list's
                    // item count, and its header count is passed on with it.
                    if ((listAdapter != null) && (pendingPosition >= 0)
                            && (listView.getListView().getCount() > pendingPosition)) {
                        Object obj = listView.getListView().getItemAtPosition(pendingPosition);
                        if ((obj != null) && (obj instanceof ProcessModel)) {
                            ProcessModel pm = (ProcessModel)obj;
                            // A row counts as stopped only if its package no longer runs.
                            // runningCount is then lowered but kept at zero or above.
                            if ((pm != null) && !PackageUtils.isPackageRunning(hostContext, pm.getPkgName())) {
                                if (runningCount > 0) {
                                    runningCount--;
                                }
                                // Status 5 is used when the package is still installed, and 4
                                // otherwise.
                                pm.setStatus(PackageUtils.isInstalled(pm.getPkgName()) ? 5 : 4, 2);
                                stats.addProcess(pm);
                                int headerCount = 0;
                                if (listView != null) {
                                    headerCount = listView.getListView().getHeaderViewsCount();
                                }
                                int position = pendingPosition;
                                View targetView = lastClickedView;
                                // The row is removed 500 ms later by DelayedRemoveTask.
                                handler.postDelayed(new DelayedRemoveTask(this, targetView, position, headerCount), 500L);
                            }
                        }
                    }
                    // The pending row is cleared whether or not it was removed, so it is handled
                    // once.
                    pendingPosition = -1;
                    lastClickedView = null;
                    if (((listContainer != null) && listContainer.getVisibility() == View.VISIBLE) 
                            && (ramProgressController != null)) {
                        ramProgressController.resume();
                    }
                }
            }
        }
    }
    
    @Override
    public void onEvent(CoreEvent event) {
        // Only ProcessRescanEvent marks a rescan, which the next onRestart or onStart then
        // performs.
        if ((event != null) && (event instanceof ProcessRescanEvent)) {
            needRescan = true;
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        CmLiteAnalyticHelper.a().a(this, "ProcessManager", "showPage", "");
        if (!resultShown) {
            // The memory model is rebuilt on every start unless the result page is showing.
            initMemoryModel();
            if (needRescan) {
                elapsedTime = 0L;
                // The list stays hidden until applyScanResult shows it. Message 6 is posted 100 ms
                // later.
                listView.setVisibility(View.INVISIBLE);
                handler.sendEmptyMessageDelayed(6, 100L);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatGuideList.getInstance().hide();
        if (resultController != null) {
            resultController.dismiss();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        ClientBus.getInstance().pause("ui", this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // With this false, updateCleanButton sends sizes to shadowAnimListener instead of posting
        // message 8.
        isForeground = false;
        if (shrinkAnimation != null) {
            shadowText.clearAnimation();
            // The listener is detached so the stopped rotation no longer calls back into the
            // gauge.
            shrinkAnimation.setAnimationListener(null);
        }
        ramProgressController.pauseAnimation();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishRequested = true;
        // resultController is released only if its page was shown, and resultShown is reset
        // afterwards.
        if (resultShown && (resultController != null)) {
            resultController.release();
        }
        resultShown = false;
        // stats.killedCount is cast to a byte for the task report.
        TaskStatReport.create((byte)fromWhere, cleanStarted ? (byte)1 : (byte)2, (byte)stats.killedCount).report();
        // startTime is a duration only if showResultView ran, and otherwise is still the start
        // timestamp. Byte sizes are reported in KB.
        new InterfaceStatusReport().setPType((byte)2).setStartTime((int)startTime).setCleanTime((int)elapsedTime)
                .setQueueTime((int)extraTime).setScanSize(startMemory / 1024L).setCleanSize(freeableBytes / 1024L)
                .setIsFinish(cancelled ? (byte)2 : (byte)1).setIsClean(cleanStarted ? (byte)1 : (byte)2).report();
    }
    
    final void setProcessModels(List<ProcessModel> models) {
        // A null argument leaves the list empty.
        processModels.clear();
        if (models != null) {
            processModels.addAll(models);
        }
        if (listAdapter != null) {
            listAdapter.setProcesses(processModels);
        }
    }

    final void refreshAdapter() {
        if (listAdapter != null) {
            // Abnormal rows are detected before the redraw, so the new marks appear in the same
            // pass.
            listAdapter.detectAbnormal(true);
            listAdapter.notifyDataSetChanged();
        }
    }
    
    private void initMemoryModel() {
        // The cached process scan result is used when present, and hasPrimary is then true.
        // Otherwise live memory info is read, and hasPrimary is true only when getUsagePercent
        // returns 2.
        ProcessGroup group = (ProcessGroup) ScanResultCache.getInstance().getResult(PowerEngineConfig.TYPE_PROCESS);
        if (group != null) {
            memoryModel = MemoryMonitor.create(group.availableMemory);
            hasPrimary = true;
        } else {
            IPhoneMemoryInfo memInfo = MemoryInfoUtil.fetchMemoryInfo();
            memoryModel = MemoryMonitor.create(memInfo.getAvailableMemory());
            hasPrimary = (memInfo.getUsagePercent() == 2);
        }
    }

    final void startScan() {
        // Requires memoryModel, which initMemoryModel builds in both onStart and onRestart before
        // this runs.
        ramProgressController.reset();
        ramProgressController.setTargetPercent(memoryModel.getUsedPercent());
        ramAnimating = false;
        cleanStarted = false;
        isForeground = true;
        ramProgressController.setFinished(false);
        if (listAdapter != null) {
            listAdapter.clearProcesses();
        }
        showScanning();
        updateButtonState(ProcessManagerActivity$BTN_STATE.CANCEL);
        bottomBar.setVisibility(View.GONE);
        shadowText.setVisibility(View.VISIBLE);
        ramUsedText.setVisibility(View.INVISIBLE);
        // The process list is loaded on a separate thread named process_scan_thread.
        ProcessLoadThread processLoadThread = new ProcessLoadThread(this, "process_scan_thread");
        processLoadThread.start();
        // Cleared only after the thread starts, so a rescan event that arrives later still sets it
        // back to true.
        needRescan = false;
    }
    
    final void startBoostScan() {
        ProcessOptions options = new ProcessOptions();
        // Requests a full process scan that includes memory.
        options.fullScan = true;
        options.scanType = PowerEngineConfig.TYPE_PROCESS;
        options.scanMemory = true;
        // scanMode 1 is used only for source 1 when the async memory-page switch is off.
        if ((fromWhere == 1) && !BoostPowerConfig.isAsyncSwitchMemPage()) {
            options.scanMode = 1;
        }
        if ((fromWhere == 2) || (fromWhere == 16)) {
            options.fromExternal = true;
        }
        BoostLauncher launcher = new BoostLauncher(0, MoSecurityApplication.getInstance());
        // Scan results are delivered to ScanCallbackHandler.
        launcher.startBoost(options, new ScanCallbackHandler(this));
    }
    
    final void applyScanResult(boolean enableAnim) {
        // runningCount must be set before updateAfterScan, because that method branches on it.
        runningCount = processModels.size();
        updateAfterScan();
        if (runningCount > 0) {
            if ((processModels != null) && (processModels.size() > 0)) {
                for (ProcessModel pm : processModels) {
                    if ((pm != null) && pm.isChecked()) {
                    }
                }
            }
            ProcessGroup group = (ProcessGroup) ScanResultCache.getInstance().getResult(PowerEngineConfig.TYPE_PROCESS);
            // Memory use is refreshed from the cached scan result when one exists, and otherwise
            // from live data.
            if (group != null) {
                memoryModel.refreshFromGroup(group.availableMemory);
            } else {
                memoryModel.refresh();
            }
            stats.killedCount = memoryModel.getUsedPercent();
            // Used memory is formatted plainly, and total memory with formatSize.
            ramUsedText.setText(String.valueOf(SizeFormatter.formatPlainSize(memoryModel.usedBytes)) + " / " + SizeFormatter.formatSize(memoryModel.totalBytes, 2));
            // onStart leaves the list invisible before a scan, so it is shown here once rows
            // exist.
            if (!listView.isShown()) {
                shadowText.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
            }
            if (enableAnim) {
                listView.setEnterAnimation(createEnterAnimation());
            }
        }
    }
    
    private LayoutAnimationController createEnterAnimation() {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(250L);
        set.addAnimation(fadeIn);
        // Each row fades in and slides from half the parent width to its place over 250 ms.
        TranslateAnimation slideInX = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.5f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        slideInX.setDuration(250L);
        set.addAnimation(slideInX);
        set.setInterpolator(new DecelerateInterpolator());
        // The 0.3 delay is a fraction of the 250 ms duration, so rows start 75 ms apart: row 0 at
        // 0 ms, row 1 at 75 ms, row 2 at 150 ms.
        return new LayoutAnimationController(set, 0.3f);
    }

    public void updateCleanButton() {
        // Runs only in the CLEAN state. An empty adapter returns before freeableBytes is reset,
        // keeping the last sum.
        if (buttonState == ProcessManagerActivity$BTN_STATE.CLEAN) {
            if (listAdapter != null) {
                int cou = listAdapter.getCount();
                String innerText = this.getResources().getString(R.string.boost_tag_process_mgr_boost_btn);
                if (cou == 0) {
                    return;
                }
                freeableBytes = 0L;
                long selectedBytes = 0L;
                // Rows without a model are skipped, and only checked rows are added to both
                // totals.
                for (int i = 0; i < cou; i++) {
                    ProcessModel pm = listAdapter.getProcessModel(i);
                    if ((pm != null) && pm.isChecked()) {
                        selectedBytes += pm.getMemorySize();
                        freeableBytes += pm.getMemorySize();
                    }
                }
                // The short size is appended only when something is selected. Otherwise the plain
                // boost label is shown.
                String buttonText = selectedBytes > 0L ? HtmlUtil.bold((CharSequence)(innerText + "  " + 
                                                                                                    SizeFormatter.formatShortSize(selectedBytes) + " ")) : HtmlUtil.bold((CharSequence)innerText);
                // In size mode, the gauge and text are updated directly. In percent mode, message
                // 8 is posted, or the size goes to the running shadow animation when one is active
                // or the screen is in the background.
                if ((ramProgressController != null) && ramProgressController.isSizeMode()) {
                    ramProgressController.setSizeMode(true, freeableBytes);
                    shadowText.setSize(freeableBytes);
                } else if ((ramProgressController != null) && !ramProgressController.isSizeMode()) {
                    if (!ramAnimating && isForeground) {
                        handler.removeMessages(8);
                        handler.sendEmptyMessage(8);
                    } else if (shadowAnimListener != null) {
                        shadowAnimListener.setSizeValue(freeableBytes);
                    }
                }
                // Fall back to 1 GB so the percentage below never divides by zero
                if (memoryModel.totalBytes <= 0L) {
                    memoryModel.totalBytes = 1073741824L;
                }
                // The product is computed in long, so it does not overflow. For example, 268435456
                // bytes selected of 2147483648 gives 12, since 12.5 is truncated.
                progressPercent = (int)(selectedBytes * 100L / memoryModel.totalBytes);
                cleanButton.setText(HtmlUtil.fromHtml(buttonText));
            }
        }
    }
    
    public void onProcessListLoaded(List<ProcessModel> allModels) {
        // A delivered list always clears the cancelled flag, even when it is null.
        cancelled = false;
        if ((allModels != null) && (listAdapter != null)) {
            if (firstLoad) {
                collectStats(fromWhere);
                firstLoad = false;
            }
            // The list is sorted before messages 8 and 3 are posted, and any earlier copies of
            // those messages are removed first.
            listAdapter.sortProcesses();
            handler.removeMessages(8);
            handler.sendEmptyMessage(8);
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
        }
    }
    
    private void collectStats(int source) {
        if (listAdapter != null) {
            // The source becomes scannedCount, except that a cached scan result with source 1
            // records 8.
            stats.scannedCount = source;
            ProcessGroup group = (ProcessGroup) ScanResultCache.getInstance().getResult(PowerEngineConfig.TYPE_PROCESS);
            if ((group != null) && (source == 1)) {
                stats.scannedCount = 8;
            }
            int cou = listAdapter.getCount();
            if (cou == 0) {
                return;
            }
            // Counts and sizes are added into the stats fields named for each kill level. For
            // example, two UNABLE rows of 10 MB and 5 MB add 2 to retryCount and 15 MB in bytes to
            // startTime. Other levels are ignored.
            for (int i = 0; i < cou; i++) {
                ProcessModel pm = listAdapter.getProcessModel(i);
                if (pm != null) {
                    ProcessModel.KILL_LEVEL level = pm.getKillLevel();
                    if (ProcessModel.KILL_LEVEL.UNABLE == level) {
                        stats.retryCount++;
                        stats.startTime += pm.getMemorySize();
                    } else if (ProcessModel.KILL_LEVEL.WITH_ROOT == level) {
                        stats.failedCount++;
                        stats.cachedBytes += pm.getMemorySize();
                    } else if (ProcessModel.KILL_LEVEL.WITHOUT_ROOT == level) {
                        stats.skippedCount++;
                        stats.freedBytes += pm.getMemorySize();
                    }
                }
            }
        }
    }
    
    final void finishSafely() {
        // Checking both flags makes repeated calls, such as from onClick and readIntentExtras,
        // finish only once.
        if (!this.isFinishing() && !finishRequested) {
            finishRequested = true;
            finish();
        }
    }
    
    private void backToMain() {
        // Only sources 2 and 16 open MiniMainActivity. Any other source just lets the screen
        // close.
        switch (fromWhere) {
            case 2:
            case 16:
                MiniMainActivity.start(this, 4);
                break;
        }
    }
}
