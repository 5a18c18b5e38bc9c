/*
 * Hosts the junk scan and clean screen. onCreate reads how the page was opened, records first-use
 * and reminder state, and maps the launch source to an entry page. It then inflates the standard
 * view stub and wires its fragment to the report object and the title back listener. The fragment
 * and the engine wrapper do the work: scanning resumes in onResume and stops in exitPage. Page
 * time, home presses and a clean summary are reported along the way, with standardInflated and
 * isInForeground guarding calls that need the view or foreground.
 */
package com.alterel.function.junk.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.function.junk.report.JunkActionReport;
import com.alterel.function.junk.scan.JunkEngineWrapper;
import com.alterel.function.junk.ui.fragment.JunkStandardFragment;
import com.alterel.function.main.MiniMainActivity;
import com.alterel.function.stats.PushTapStatEvent;
import com.alterel.junk.util.CloudConfig;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.notification.NotificationHelper;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.ConfigurationHelper;
import com.alterel.util.PageTimeStat;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;
import com.ixvatra.security.core.MoSecurityApplication;

public class JunkManagerActivity extends GATrackedBaseActivity {
    /**
     * Launch source from the fromtype extra, -1 when absent; 1 marks the junk push entry.
     */
    private byte fromType;
    /**
     * Created in the constructor; the back, continue and stop listeners pause, resume or stop it
     * through this field.
     */
    JunkEngineWrapper junkScanner;
    JunkStandardFragment standardFragment;
    private ViewStub standardViewStub;
    /**
     * Set only after initStandardView inflates the stub; onActivityResult and onResume check it
     * before touching the layout.
     */
    private boolean standardInflated;
    private RelativeLayout standardLayout;
    private LinearLayout bottomLayout;
    private JunkActionReport junkController;
    private int entryPage;
    private Button actionButton;
    public static int scanDelayMs = 1500;
    private boolean hasCacheData;
    private boolean isCleanRunning;
    /**
     * Both start at -1; volatile makes a write on one thread visible to reads on another.
     */
    public volatile int scanState;
    public volatile int cleanState;
    public boolean isSystemInsufficient;
    private boolean isStarted;
    public boolean isJunkResumed;
    public boolean isCleanPending;
    public boolean isBackEnabled;
    private long pageStartTime;
    private int lastStatus;

    public static int resultCodeStandard = 16;
    public static int resultCodeClean = 17;
    public int pageSource = 0;
    // Non-zero: the result list pins the header of the group at its top.
    public int pinnedHeaderMode = 1;
    // Which scan group row comes first: 2 the cache group, 1 the APK group, 0 the default order.
    public int groupSortMode = 0;
    public JunkManagerActivity() {
        entryPage = 0;
        actionButton = null;
        hasCacheData = false;
        isCleanRunning = false;
        scanState = -1;
        cleanState = -1;
        isSystemInsufficient = false;
        bottomLayout = null;
        standardLayout = null;
        isStarted = false;
        isJunkResumed = false;
        isCleanPending = false;
        isBackEnabled = true;
        pageStartTime = 0L;
        junkScanner = JunkEngineWrapper.create();
        lastStatus = 0;
        isInForeground = false;
        handler = new JunkManagerHandler(this);
    }

    public boolean isScanEngineEnabled() {
        // Scanning is enabled only when both the cloud switch, read with a default of true, and
        // the local memory switch are on.
        boolean result = CloudConfig.getBoolean("junk_scan_eng_switch", "junk_standard_scan_process", true);
        boolean memorySwitch = AlteRelPrefs.getInstance(this).isJunkScanMemorySwitch();
        result = result && memorySwitch;
        return result;
    }

    public boolean isCacheCleanEnabled() {
        return AlteRelPrefs.getInstance(this).isCleanCacheSwitch();
    }

    public boolean shouldShowPage() {
        return true;
    }

    @SuppressLint({"NewApi"})
    public static void applyLayerWorkaround(View view) {
        // Only applies on SDK 12 through 15.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 16)
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public int getLastStatus() {
        return lastStatus;
    }

    private void initStandardView() {
        // Uses standardViewStub from findLayoutViews, so setContentView and findLayoutViews must
        // run first; the fragment exists only after inflate.
        standardViewStub.inflate();
        standardLayout = (RelativeLayout) findViewById(R.id.standard_layout);
        standardFragment = (JunkStandardFragment)getSupportFragmentManager().findFragmentById(R.id.junk_standard_fragment);
        standardInflated = true;
        // The fragment records clean actions in junkController, whose totals onDestroy reports.
        standardFragment.setCallback(junkController);
        standardFragment.setResultMode(entryPage);
        standardFragment.setTitleClickListener(new JunkBackClickListener(this));
    }

    public void setEntryPage(int value) {
        // Only the first positive value sticks, while 0 or below, such as a fromType of -1, leaves
        // it open.
        if (entryPage <= 0)
            entryPage = (value);
    }

    public static Intent createStandardIntent(Context context, boolean isBackSupport, byte fromType) {
        Intent intent = new Intent(context, JunkManagerActivity.class);
        intent.putExtra("show_standard_junk", isBackSupport);
        intent.putExtra("fromtype", fromType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        junkController = new JunkActionReport();
        // The first visit is marked 2 and clears the pref, so later visits are marked 1.
        if (AlteRelPrefs.getInstance(this).isFirstJunkClean()) {
            junkController.setFirstFlag((byte) 2);
            AlteRelPrefs.getInstance(this).setFirstJunkClean(false);
        } else {
            junkController.setFirstFlag((byte) 1);
        }
        // Opening the page removes the junk reminder, which is posted under id 4.
        NotificationHelper.getInstance().cancelNotification(4);
        Intent it = getIntent();
        fromType = it.getByteExtra("fromtype", (byte)-1);
        // From the push, report the tap and store status 3; any other entry restarts the interval
        // the scheduler waits out.
        if (1 == fromType) {
            PushTapStatEvent.create((byte)2).report();
            AlteRelPrefs.getInstance(this).setLastJunkCacheNotifyStatus(3);
        } else {
            AlteRelPrefs.getInstance(this).recordCacheScanIntervalTime();
        }
        isSystemInsufficient = it.getBooleanExtra("isSystemInsufficient", false);
        int systemPercent = it.getIntExtra("SystemPercent", 0);
        int internalPercent = it.getIntExtra("InternalPercent", 0);
        int sdCardPercent = it.getIntExtra("SDCardPercent", 0);
        int ump = it.getIntExtra("Ump", 0);
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setLastUseJunkTime(System.currentTimeMillis());
        // Defaults to true, which leaves entryPage at 0; for example, fromType 3 with this extra
        // false gives entry page 4.
        boolean isBackSupport = it.getBooleanExtra("show_standard_junk", true);
        if (!isBackSupport) {
            switch (fromType) {
                case 3:
                    setEntryPage(4);
                    break;
                case 4:
                    setEntryPage(5);
                    break;
                case 8:
                    setEntryPage(2);
                    break;
                case 11:
                    setEntryPage(6);
                    break;
                case 12:
                    setEntryPage(7);
                    break;
                case 13:
                    setEntryPage(8);
                    // This call has no effect, because entryPage is already 8.
                    setEntryPage(9);
                    break;
                case 14:
                    setEntryPage(9);
                    break;
                default:
                    setEntryPage(fromType);
                    break;
            }
        }
        setContentView(R.layout.junk_tag_activity_junk_clean);
        findLayoutViews();
        initStandardView();
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the fragment only while the standard layout is inflated and visible;
        // otherwise they are dropped.
        if (standardInflated && standardLayout.getVisibility() == View.VISIBLE)
            standardFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        JunkEngineWrapper.sDebugFlag = false;
        super.onDestroy();
        // Builds a query-style summary; a first visit starts with isfirst=2&cleanjunk=.
        String values = new StringBuffer()
                .append("isfirst=")
                .append(junkController.getFirstFlag())
                .append("&")
                .append("cleanjunk=")
                .append(junkController.getCleanJunk())
                .append("&")
                .append("cachenum=")
                .append(junkController.getCacheNum())
                .append("&")
                .append("advcachesize=")
                .append(junkController.getAdvCacheSize())
                .toString();
        InfocReporter.getInstance().report("cmcnlite_junk_action", values);
    }

    @Override
    public void onStart() {
        pageStartTime = System.currentTimeMillis();
        setHomeWatchEnabled(true);
        CmLiteAnalyticHelper.a().a(this, "JunkManager", "showPage", "");
        byte pageFrom = getIntent().getByteExtra("fromtype", (byte) -1);
        Bundle bundle = new Bundle();
        // The page stat carries s=1 and the raw launch source, -1 when the intent has no fromtype.
        bundle.putByte("s", (byte)1);
        bundle.putByte("pagefrom", pageFrom);
        reportPageStat(bundle);
        super.onStart();
        ConfigurationHelper.getInstance().apply(this);
        isInForeground = true;
    }

    @Override
    public void onStop() {
        // Reports the span since onStart, or since the last recordPageTime, as the first page
        // time.
        recordPageTime(0);
        super.onStop();
        isInForeground = false;
    }

    private void recordPageTime(int position) {
        long currentTime = System.currentTimeMillis();
        // Whole seconds, truncated: a span of 4,999 ms reports 4.
        int elapsedTime = (int)((currentTime - pageStartTime) / 1000L);
        // Position 1 reports the second page; any other value reports nothing but still restarts
        // the span.
        if (position == 0) {
            PageTimeStat.getInstance().reportFirstPageTime(elapsedTime);
        } else if (position == 1) {
            PageTimeStat.getInstance().reportSecondPageTime(elapsedTime);
        }
        pageStartTime = currentTime;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (standardInflated && standardLayout.getVisibility() == View.VISIBLE)
            standardFragment.resumeScanning();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ConfigurationHelper.getInstance().apply(this);
    }

    public void exitPage() {
        // The back key, the title back click and the stop-scan dialog all end here; this block
        // runs only once the fragment exists.
        if (standardInflated && standardFragment != null) {
            junkScanner.stop();
            standardFragment.saveResult();
            standardFragment.stopResultAnimation();
        }
        // Sources 1, 42 and 30 open the mini main screen with 3 before this page finishes.
        if (fromType == 1 || fromType == 42 || fromType == 30) {
            MiniMainActivity.start(this, 3);
        }
        finish();
        return;
    }


    private void findLayoutViews() {
        standardViewStub = (ViewStub) findViewById(R.id.standard_viewStub);
    }

    public JunkEngineWrapper getJunkScanner() {
        return junkScanner;
    }

    @Override
    public void onBackPressed() {
        // Reports click 2 for the system back key; the title back click reports 1.
        if (standardFragment != null)
            standardFragment.reportClick(2);
        exitPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first, and only an unhandled key reaches default handling;
        // this relies on standardFragment being set in onCreate.
        return standardFragment.handleBackKey(keyCode, event) ? true:super.onKeyDown(keyCode, event);
    }

    @TargetApi(9)
    public void setOverscrollColor(ListView list, int color) {
        if (list != null && Build.VERSION.SDK_INT > 8)
            list.setOverscrollHeader(new ColorDrawable(color));
    }

    private void reportHomePress() {
        // Reports only between onStart and onStop.
        if (true == isInForeground) {
            String act = "";
            // States 1 to 4 mean scan running, scan done, clean running and clean done; any other
            // state reports an empty action.
            switch (getJunkScanner().getEngineState()) {
                case 1:
                    act = "pressHomeWhileJunkScan";
                    break;
                case 2:
                    act = "pressHomeAfterFinishJunkScan";
                    break;
                case 3:
                    act = "pressHomeWhileJunkClean";
                    break;
                case 4:
                    act = "pressHomeAfterFinishJunkClean";
                    break;
            }
            CmLiteAnalyticHelper.a().a(this, "JunkManager", "pressHome", act);
        }
    }

    @Override
    public void onHomePressed() {
        super.onHomePressed();
        reportHomePress();
    }

    /**
     * True between onStart and onStop.
     */
    private boolean isInForeground;
    private Handler handler;
}
