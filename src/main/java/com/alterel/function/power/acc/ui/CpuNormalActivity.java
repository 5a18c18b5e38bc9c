/*
 * Runs a CPU scan screen. onCreate sets up the title, the scanning animation view and a
 * ProgressAnimator, posts a KillBackgroundTask to a background HandlerThread, and schedules
 * message 4 on CpuNormalHandler. showResult hides the scan container, resets a stored power-save
 * size and shows the result page through ResultPageController. onDestroy drops pending background
 * work and quits the thread.
 */
package com.alterel.function.power.acc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.commonpermissions.util.ColorUtils;
import com.alterel.function.power.acc.ui.widget.ProgressAnimator;
import com.alterel.function.power.acc.ui.widget.ScanningCpuView;
import com.alterel.function.resultpage.ResultPageController;
import com.alterel.kinfoc.tables.CpuCoolReport;
import com.alterel.kinfoc.tables.ResultPageReport;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.widget.FontFitTextView;
import com.ixvatra.security.core.MoSecurityApplication;

public class CpuNormalActivity extends GATrackedBaseActivity {

    Context context = null;

    int from;
    ScanningCpuView scanningView;
    ProgressAnimator scanController;
    private View resultView;
    private RelativeLayout scanContainer;
    private Handler workHandler;
    private HandlerThread scanThread;
    boolean scanStarted;
    boolean resultShown = false;
    // passes of the progress animation completed so far
    int finishCount = 0;
    /**
     * volatile, so writes are visible across threads without locking; the scan runs on its own
     * HandlerThread.
     */
    volatile boolean scanFinished = false;
    boolean lastCheckSaved = false;
    CpuNormalHandler uiHandler = new CpuNormalHandler(this,this);

    boolean started = false;
    private ResultPageController resultAnimator = new ResultPageController(6);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        com.alterel.util.ComponentUtils.overridePendingTransition(this);

        this.setContentView(R.layout.boost_tag_activity_cpu_normal);
        applyStatusBarColor(ColorUtils.getCommonStatusBarColorResId());

        initViews();

        startScan();

        CpuCoolReport.reportCpuCool((byte)0x01, (byte)0x63, (byte)0x01);
        scanStarted = true;
    }

    private void initViews(){
        FontFitTextView titleTextView = (FontFitTextView) findViewById(R.id.custom_title_txt);
        titleTextView.setText(getResources().getString(R.string.main_tab_power_saver_label));
        titleTextView.setOnClickListener(new BackClickListener(this));

        scanContainer = (RelativeLayout) findViewById(R.id.onetap_cpu_scan_container);
        // A ViewStub can be inflated only once, so resultView is kept and showResult inflates the
        // stub only if this has not already happened.
        if(resultView == null){
            ViewStub stub = (ViewStub) findViewById(R.id.cpu_acc_result_view_container);
            resultView = stub.inflate();
        }

        scanningView = (ScanningCpuView) findViewById(R.id.scanning_view);
        scanningView.setPreAnimFinishCallBack(new CpuScanListener(this));
        scanningView.start();

        scanController = new ProgressAnimator(scanningView);
        scanController.setListener(new CpuProgressListener(this));

        scheduleResult();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (scanStarted) {
        }
        CpuCoolReport.reportCpuCool((byte)0x02, (byte)0x01, (byte)0x01);
    }

    private void startScan() {
        // The thread and handler are created once; later calls reuse them.
        if(scanThread == null){
            scanThread = new HandlerThread("cpu_scan_manager");
            scanThread.start();
            workHandler = new Handler(scanThread.getLooper());
        }
        KillBackgroundTask scanTask = new KillBackgroundTask(this);
        workHandler.post(scanTask);
    }

    private void scheduleResult(){
        // message 4 drives the scanning animation after a short delay
        uiHandler.sendEmptyMessageDelayed(4, 500);
    }

    void showResult(){
        if(scanContainer != null){
            scanContainer.setVisibility(View.GONE);
        }

        if(resultView == null){
            ViewStub stub = (ViewStub) findViewById(R.id.cpu_acc_result_view_container);
            resultView = stub.inflate();
        }

        FrameLayout targetLayout = (FrameLayout) resultView.findViewById(R.id.boost_cpu_result_view_container);
        targetLayout.setVisibility(View.VISIBLE);
        // Resets the stored app-standby power-save size to 0 before the result page appears.
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setAppStandbyPowerSaveSize(0);
        resultAnimator.show(targetLayout, 0);
        ResultPageReport.reportResultPage((byte)0x01, (byte) 0x63, (byte)0x01, (byte)0x04);
    }

    /**
     * Returns null for a null context. Starting from a context that is not an Activity requires
     * FLAG_ACTIVITY_NEW_TASK, so that flag is added.
     */
    public static Intent createIntent(Context context,int from) {
        if(context == null) {
            return null;
        }

        Intent intent = new Intent(context, CpuNormalActivity.class);
        intent.putExtra("extras_from", from);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null removes every pending task and message on the scan handler before the
        // looper quits.
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
        if (scanThread != null) {
            scanThread.quit();
        }
        scanThread = null;
    }
}
