/*
 * Runs the main screen: two arc gauges for storage and process memory, plus tiles and a menu that
 * open the junk, boost, security, battery and settings screens, logging each tap. onCreate wires
 * the views, posts background initialisation and schedules the first gauge refresh 500ms later.
 * onRestart refreshes the gauges whenever the user returns. Actions needing storage or
 * usage-access permission go through PermissionInstance; its result listeners, including
 * StoragePermissionResultListener and UsagePermissionResultListener, can set the package-private
 * pending flags, which onResume replays and clears on OPPO devices.
 */
package com.alterel.function.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.core.PowerEngine;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.commonpermissions.permission.OnPermissionResultListener;
import com.alterel.commonpermissions.permission.PermissionInstance;
import com.alterel.commonpermissions.util.ColorUtils;
import com.alterel.commonpermissions.util.CommonUtils;
import com.alterel.function.boost.MemoryMonitor;
import com.alterel.function.boost.ProcessManagerActivity;
import com.alterel.function.boost.onetap.LiveReporter;
import com.alterel.function.boost.util.MemoryInfoUtil;
import com.alterel.function.junk.ui.activity.JunkManagerActivity;
import com.alterel.function.main.report.MainActionReport;
import com.alterel.function.power.acc.ui.CpuNormalActivity;
import com.alterel.function.security.SecurityMainActivity;
import com.alterel.function.security.browser.BrowserSecurityInit;
import com.alterel.function.security.utils.UrlOpener;
import com.alterel.function.setting.NewSettingActivity;
import com.alterel.function.storage.MemorySnapshot;
import com.alterel.function.storage.MemorySnapshotProvider;
import com.alterel.kinfoc.tables.ActiveReport;
import com.alterel.kinfoc.tables.MainPageReport;
import com.alterel.kinfoc.tables.PermissionStateReport;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.widget.PercentArcView;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.ComponentUtils;
import com.alterel.util.ExpiryChecker;
import com.alterel.util.ScanFlags;
import com.alterel.util.SizeFormatter;
import com.alterel.worker.BackgroundThread;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;
import com.ixvatra.security.core.MoSecurityApplication;

public class MiniMainActivity extends GATrackedBaseActivity implements View.OnClickListener {
    private PercentArcView spacePercentView;
    private PercentArcView processPercentView;
    Context context;
    // Actions to run again in onResume on OPPO devices after a permission grant
    boolean pendingJunkFromArc;
    boolean pendingJunkClean;
    boolean pendingProcessFromArc;
    boolean pendingBoost;
    private Handler handler = new Handler();
    /**
     * Launch source read from the extras_where extra, defaulting to 1. onStart treats 6 as a
     * launch from the notification bar.
     */
    private int where = 1;
    /**
     * Set true in onStart and onRestart and false in onStop. Gates the pressHome analytics event
     * so it is sent only while this screen is shown.
     */
    private boolean isVisible = false;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * When set, onStart skips one showPage event and then clears the flag.
     */
    private boolean skipShowPageReport = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        // Read before setFirstEnterMini(false) at the end of onCreate, so ActiveReport receives
        // the value from before this launch.
        boolean isFirstEnterMini = AlteRelPrefs.getInstance(this.context).isFirstEnterMini();
        setContentView(R.layout.activity_fullscreen);
        setStatusBarColor(ColorUtils.getCommonStatusBarColorResId());
        parseIntent();
        setTranslucentStatus(true);
        // Posts MiniMainInitTask to the BackgroundThread handler, keeping that work off the UI
        // thread.
        startBackgroundInit();
        initPercentViews();
        initData();
        // Visibility 8 is GONE and 0 is VISIBLE, so the title text replaces the image.
        findViewById(R.id.main_img).setVisibility(8);
        findViewById(R.id.main_title).setVisibility(0);
        findViewById(R.id.junk).setOnClickListener(this);
        findViewById(R.id.boost).setOnClickListener(this);
        findViewById(R.id.security).setOnClickListener(this);
        findViewById(R.id.battery_saver).setOnClickListener(this);
        findViewById(R.id.menu_layout).setOnClickListener(this);
        MainPageReport.reportMainPage((byte) 1, (byte) 99);
        ActiveReport.reportActive(this, isFirstEnterMini);
        AlteRelPrefs.getInstance(this.context).setFirstEnterMini(false);
    }

    private void startBackgroundInit() {
        BackgroundThread.getHandler().post(new MiniMainInitTask(this));
    }

    private void initData() {
    }

    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extras_where")) {
            this.where = intent.getIntExtra("extras_where", 1);
            return true;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initPercentViews() {
        this.spacePercentView = (PercentArcView) findViewById(R.id.new_sapce_percent);
        this.processPercentView = (PercentArcView) findViewById(R.id.new_process_percent);
        this.processPercentView.setForProcess();
        this.spacePercentView.setItemText(getString(R.string.main_circle_storage_label));
        this.processPercentView.setItemText(getString(R.string.main_circle_boost_label));
        if (ExpiryChecker.checkExpiry(this)) {
            // Arc click listeners are attached only when ExpiryChecker.checkExpiry returns true.
            this.processPercentView.setOnPercentArcClickListener(new UsagePermissionClickListener(this));
            this.spacePercentView.setOnPercentArcClickListener(new StoragePermissionClickListener(this));
        }
        // This Handler is created on the UI thread during onCreate, so MiniMainRefreshTask runs on
        // the UI thread after 500ms.
        new Handler().postDelayed(new MiniMainRefreshTask(this), 500L);
    }

    /**
     * Opens the same screen with the same request code (2) and click type (3) as
     * openProcessManager. It adds a clickPercentView analytics event marking the arc as the entry
     * point.
     */
    final void openProcessManagerFromArc() {
        new MainActionReport().reportClickType((byte) 3);
        ComponentUtils.startActivityForResultSafely(this, ProcessManagerActivity.createIntent(this.context, 1), 2);
        CmLiteAnalyticHelper.a().a(this, "MiniMain", "clickPercentView", "jumpToProcessManager");
    }

    /**
     * Arc counterpart of openJunkManager: same intent and request code 1, but it logs click type 2
     * instead of 4 and adds a clickPercentView analytics event.
     */
    final void openJunkManagerFromArc() {
        new MainActionReport().reportClickType((byte) 2);
        ComponentUtils.startActivityForResultSafely(this, JunkManagerActivity.createStandardIntent(this.context, true, (byte) 13), 1);
        CmLiteAnalyticHelper.a().a(this, "MiniMain", "clickPercentView", "jumpToJunkManager");
    }

    /**
     * Uses the process list PowerEngine returns under PROCESS_GROUP_KEY. When that is null, it
     * falls back to the system memory usage from MemoryInfoUtil.
     */
    private int getProcessPercent() {
        ProcessGroup processGroup = (ProcessGroup) PowerEngine.getInstance().getProcess(PowerEngineConfig.PROCESS_GROUP_KEY);
        if (processGroup != null) {
            return MemoryMonitor.fromProcesses(processGroup.processes).getPercentage();
        }
        return MemoryInfoUtil.fetchMemoryInfo().getUsagePercent();
    }

    /**
     * Merges RAM, internal storage and, unless ScanFlags.skipExternal is set, external storage
     * into one used/total pair; a source that is null or has total 0 is left out. Example: RAM
     * with total 4000, available 1500 and threshold 300 ends with 1200 available and 2800 used;
     * internal storage with total 32000 and 12000 available adds 20000 used. That gives total
     * 36000 and used 22800, so percent = 2280000/36000 = 63 after integer truncation.
     */
    final void refreshPercentViews() {
        MemorySnapshot ramSnapshot = MemorySnapshotProvider.getSnapshot();
        MemorySnapshot internalSnapshot = ActivityStatHelper.getInternalSnapshot();
        MemorySnapshot externalSnapshot = !ScanFlags.skipExternal ? ActivityStatHelper.getExternalSnapshot() : null;
        long total = 0;
        long used = 0;
        if (ramSnapshot != null && 0 != ramSnapshot.total) {
            // Treats up to the value of sys.memory.threshold.low as unavailable. min() keeps
            // available from going negative, and the default 0 leaves it unchanged. The
            // subtraction writes to the snapshot's field directly.
            long min = Math.min(ramSnapshot.available, SystemProperties.getLong("sys.memory.threshold.low", 0L));
            ramSnapshot.available -= min;
            long totalWithRam = ramSnapshot.total + 0;
            used = 0 + (ramSnapshot.total - ramSnapshot.available);
            total = totalWithRam;
        }
        if (internalSnapshot != null && 0 != internalSnapshot.total) {
            long totalWithInternal = total + internalSnapshot.total;
            used += internalSnapshot.total - internalSnapshot.available;
            total = totalWithInternal;
        }
        if (externalSnapshot != null && 0 != externalSnapshot.total) {
            long totalWithExternal = total + externalSnapshot.total;
            used += externalSnapshot.total - externalSnapshot.available;
            total = totalWithExternal;
        }
        int percent = (int) ((used * 100) / total);
        if (this.spacePercentView != null) {
            this.spacePercentView.setExtraText(SizeFormatter.formatSize(used) + "/" + SizeFormatter.formatSize(total));
            // The used/total text is set even while finishing, but this return then skips both
            // setGoal calls, including the one for the process gauge.
            if (ComponentUtils.isActivityFinishing(this)) {
                return;
            }
            this.spacePercentView.setGoal(percent);
        }
        if (this.processPercentView != null) {
            this.processPercentView.setGoal(getProcessPercent());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Handles only a back-key press (keyCode 4 with action 0, ACTION_DOWN); every other key or
        // action goes to the superclass.
        if (keyCode != 4 || keyEvent.getAction() != 0) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // Double press to exit. A press more than 2000ms after the recorded one shows the toast
        // (duration 0, LENGTH_SHORT) and restarts the window; a press within 2000ms finishes. For
        // example, presses at t=5000 and t=6500 exit, while presses at t=5000 and t=7500 just show
        // the toast again.
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
            Toast.makeText(this, getString(R.string.main_acticvity_press_back_again_exit_tips), 0).show();
            this.lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        CmLiteAnalyticHelper.a().a(this, "MiniMain", "pressBack", "exitCMLite");
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.battery_saver:
                MainPageReport.reportMainPage((byte) 2, (byte) 6);
                openBatterySaver();
                return;
            case R.id.boost:
                MainPageReport.reportMainPage((byte) 2, (byte) 4);
                // Without usage-access permission the user is guided to grant it. On a grant,
                // pendingBoost is set before opening, so on OPPO devices resumePendingActions
                // opens the process manager again on the next resume. Denials do nothing.
                if (PermissionInstance.getInstance().isAppUsagePermissionGranted(this)) {
                    openProcessManager();
                    return;
                } else {
                    PermissionInstance.getInstance().guideUsagePermission(this, new OnPermissionResultListener() {
                        @Override
                        public void onGranted(boolean immediate) {
                            MiniMainActivity.this.pendingBoost = true;
                            MiniMainActivity.this.openProcessManager();
                        }

                        @Override
                        public void onDeniedAndSelectedNoPrompt() {
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                    return;
                }
            case R.id.junk:
                MainPageReport.reportMainPage((byte) 2, (byte) 3);
                // The permission state is reported in both branches. Only a grant that was not
                // immediate sets pendingJunkClean for the OPPO replay in onResume.
                if (PermissionInstance.getInstance().isStoragePermission(this)) {
                    PermissionStateReport.reportPermissionStatus(true);
                    openJunkManager();
                    return;
                }
                PermissionStateReport.reportPermissionStatus(false);
                PermissionInstance.getInstance().guideStoragePermission(this, new OnPermissionResultListener() {
                    @Override
                    public void onGranted(boolean immediate) {
                        if (!immediate) {
                            MiniMainActivity.this.pendingJunkClean = true;
                        }
                        MiniMainActivity.this.openJunkManager();
                    }

                    @Override
                    public void onDeniedAndSelectedNoPrompt() {
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                return;
            case R.id.menu_layout:
                MainPageReport.reportMainPage((byte) 2, (byte) 7);
                new MainActionReport().reportClickType((byte) 1);
                startActivity(new Intent(this, NewSettingActivity.class));
                return;
            case R.id.security:
                MainPageReport.reportMainPage((byte) 2, (byte) 5);
                new MainActionReport().reportClickType((byte) 5);
                // Request codes used: 1 for junk, 2 for process manager, 4 for security and 5 for
                // battery. onActivityResult only calls super, so this class does not act on the
                // results.
                ComponentUtils.startActivityForResultSafely(this, SecurityMainActivity.createIntent(this, 1), 4);
                CmLiteAnalyticHelper.a().a(this, "MiniMain", "click", "jumpToSecurityMain");
                return;
            default:
                return;
        }
    }

    private void openBatterySaver() {
        new MainActionReport().reportClickType((byte) 6);
        ComponentUtils.startActivityForResultSafely(this, CpuNormalActivity.createIntent(this.context, 1), 5);
    }

    final void openProcessManager() {
        new MainActionReport().reportClickType((byte) 3);
        ComponentUtils.startActivityForResultSafely(this, ProcessManagerActivity.createIntent(this.context, 1), 2);
    }

    final void openJunkManager() {
        new MainActionReport().reportClickType((byte) 4);
        ComponentUtils.startActivityForResultSafely(this, JunkManagerActivity.createStandardIntent(this.context, true, (byte) 13), 1);
    }

    @Override
    protected void onStart() {
        boolean fromNotifyBar = false;
        super.onStart();
        if (this.skipShowPageReport) {
            this.skipShowPageReport = false;
        } else {
            CmLiteAnalyticHelper.a().a(this, "MiniMain", "showPage", "");
        }
        // Recomputed on every start from where, which parseIntent sets only in onCreate.
        if (6 == this.where) {
            fromNotifyBar = true;
        }
        LiveReporter.setLaunchedFromNotifyBar(fromNotifyBar);
        this.isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isVisible = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the gauges each time the activity comes back from the stopped state, such as
        // after the user returns from a launched screen.
        refreshPercentViews();
        this.isVisible = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pending actions are replayed only on OPPO devices; on other devices the flags stay set.
        if (CommonUtils.isOPPO()) {
            resumePendingActions();
        }
    }

    private void resumePendingActions() {
        // Each flag is cleared before its screen opens, so a later resume, such as returning from
        // that screen, does not open it again. The order is junk, boost, process arc, then junk
        // arc.
        if (this.pendingJunkClean) {
            this.pendingJunkClean = false;
            openJunkManager();
        }
        if (this.pendingBoost) {
            this.pendingBoost = false;
            openProcessManager();
        }
        if (this.pendingProcessFromArc) {
            this.pendingProcessFromArc = false;
            openProcessManagerFromArc();
        }
        if (this.pendingJunkFromArc) {
            this.pendingJunkFromArc = false;
            openJunkManagerFromArc();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onHomePressed() {
        super.onHomePressed();
        if (this.isVisible) {
            CmLiteAnalyticHelper.a().a(this, "MiniMain", "pressHome", "");
        }
    }

    /**
     * Saves the network-access opt-in through the application-wide prefs instance. It then
     * initialises browser security only if UrlOpener reports the browser as enabled.
     */
    final void enableNetworkAccess() {
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setAllowAccessNetwork(true);
        if (UrlOpener.isBrowserEnabled()) {
            BrowserSecurityInit.init();
        }
    }

    /**
     * Entry point for other activities; where travels as extras_where and is read by parseIntent
     * in onCreate.
     */
    public static void start(Activity activity, int where) {
        Intent intent = createIntent(activity);
        intent.putExtra("extras_where", where);
        activity.startActivity(intent);
    }

    private static Intent createIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MiniMainActivity.class);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP: if this activity is already in the task, the
        // activities above it are cleared rather than a second copy being stacked on top.
        intent.setFlags(67108864);
        return intent;
    }
}
