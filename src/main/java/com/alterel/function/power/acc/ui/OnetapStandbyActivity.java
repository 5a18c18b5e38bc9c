/*
 * Runs the one-tap standby screen as a transparent activity. start builds the launch intent;
 * onCreate reads the launch source, sets up views and creates an AccFlowPresenter with a UI
 * callback and a listener that both hold this activity; onResume then starts or resumes that
 * presenter's flow. The scan views are shown, filled and hidden by showScanning, onAppsScanned and
 * hideScanning, which each do nothing unless the launch source needs a scan. Back, home and
 * onDestroy close through finishSafely, which finishes at most once. updateTimeText shows a saved
 * power-save amount on resultText and numberView and then clears it.
 */
package com.alterel.function.power.acc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.function.power.acc.ui.widget.BatteryScanningLayout;
import com.alterel.notification.NotificationHelper;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.widget.FontFitTextView;
import com.alterel.util.ComponentUtils;
import com.alterel.util.DisplayUtils;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.List;

public class OnetapStandbyActivity extends GATrackedBaseActivity {

    /**
     * Launch source read in loadIntentState; 2 is the default when the intent has none, and 2, 4
     * and 6 switch the scan screen on.
     */
    int fromType = 0;

    private boolean started = false;
    boolean backPressEnabled = false;
    /**
     * Set by the first finishSafely call so later calls from back, home or onDestroy do not finish
     * again.
     */
    private boolean finishing = false;

    Handler handler = new Handler();

    private View titleLayout;
    FontFitTextView titleText;

    private View scanView;
    BatteryScanningLayout scanningLayout;
    boolean scanShowing = false;
    /**
     * True once an app list has been given to the scanning layout; blocks another list until
     * hideScanning resets it.
     */
    private boolean scanResultShown = false;

    long startTime = 0l;

    /**
     * Decided once in loadIntentState; while false every scan method returns at once.
     */
    private boolean needScan = false;

    boolean authorizeHandled = false;

    private CircleViewControl scanCallback = new StandbyUiCallback(this);
    private SelectionListener scanListener = new StandbyFlagListener(this);
    AccFlowPresenter standbyController;

    /**
     * Source 2 starts in a new, separate task. A non-activity context needs FLAG_ACTIVITY_NEW_TASK
     * to start any activity, and CLEAR_TOP drops activities above an existing instance. When
     * requestResult is true the context must be an Activity or the cast throws ClassCastException.
     * Example: from 2 with an application context and requestResult false gets NEW_TASK,
     * MULTIPLE_TASK and CLEAR_TOP.
     */
    public static void start(Context context, int from, boolean requestResult, int requestCode) {
        Intent intent = new Intent(context, OnetapStandbyActivity.class);
        intent.putExtra("extras_from", from);
        intent.putExtra("extras_need_result", requestResult);
        if (from == 2) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (!requestResult) {
            context.startActivity(intent);
        } else {
            Activity act = (Activity) context;
            act.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithTheme(savedInstanceState, R.style.Transparent);
        ComponentUtils.overridePendingTransition(this);
        // The root is laid out at the full screen width and height through these explicit
        // parameters.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(),
                DisplayUtils.getScreenHeight());
        View root = LayoutInflater.from(this).inflate(R.layout.boost_tag_activity_onetap_app_standby, null);
        // Intent state is read before setContentView, so a launch rejected here finishes without
        // showing any view.
        final boolean valid = loadIntentState();
        if (!valid) {
            finish();
            return;
        }
        setContentView(root, lp);
        initViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // onResume depends on this field; if onCreate returned early it stays null and onResume
        // closes the activity.
        standbyController = new AccFlowPresenter(this, fromType, scanCallback);
        standbyController.setListener(scanListener);

        // Cancels the notification posted under id 260, if any.
        NotificationHelper.getInstance().cancelNotification(260);
    }

    private boolean loadIntentState() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("extras_from", 2);
        // a pending source stored in the manager takes precedence over the default one
        if (fromType == 2) {
            // A stored source other than 0 replaces the default and is reset to 0 so a later
            // launch does not reuse it; for example a stored 4 turns fromType 2 into 4.
            int genieFromType = AccManager.getInstance().getFromWhere();
            if (genieFromType != 0) {
                fromType = AccManager.getInstance().getFromWhere();
                AccManager.getInstance().setFromWhere(0);
            }
        }
        final AccManager manager = AccManager.getInstance();
        // The force-stop flag is cleared at each launch and again in finishSafely.
        manager.setForcestopFlag(false);
        if (fromType == 2 ||
                fromType == 6 ||
                fromType == 4) {
            needScan = true;
        }
        setTrackEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putByte("s", (byte) 5);
        setTrackData(bundle);
        return true;
    }

    /**
     * Starts with the scan container and rotate button hidden and the title shown; showScanning
     * later reveals the scan container.
     */
    private void initViews() {
        View scan = findViewById(R.id.onetap_app_standby_scan_container);
        scan.setVisibility(View.GONE);

        View rotate = findViewById(R.id.btn_rotate_main);
        rotate.setVisibility(View.GONE);

        titleText = (FontFitTextView) findViewById(R.id.custom_title_txt);
        titleText.setText(R.string.boost_tag_acc_main_title);

        titleLayout = findViewById(R.id.onetap_app_standby_title_layout);
        titleLayout.setVisibility(View.VISIBLE);

        FrameLayout handleContainer = (FrameLayout) findViewById(R.id.onetap_app_standby_handle_container);
    }

    /**
     * The scanning layout sits in a ViewStub that is inflated on the first call only, when the
     * title also becomes clickable. scanningLayout stays null if the inflated root is not a
     * BatteryScanningLayout, and onAppsScanned then ignores results.
     */
    final void showScanning() {
        if (!needScan) return;
        scanShowing = true;
        View scan = findViewById(R.id.onetap_app_standby_scan_container);
        scan.setVisibility(View.VISIBLE);

        titleLayout.setVisibility(View.VISIBLE);
        if (scanView == null) {
            scanView = ((ViewStub) findViewById(R.id.onetap_app_standby_scanning_view_stub)).inflate();
            if (scanView instanceof BatteryScanningLayout) {
                scanningLayout = (BatteryScanningLayout) scanView;
            }
            titleText.setOnClickListener(new StandbyClickListener(this));
        }
    }

    /**
     * A null or empty list asks the presenter to skip scanning; otherwise the list plays for 3000
     * ms and StandbyCompleteListener is set for its end. Only the first non-empty list per showing
     * is used, since scanResultShown stays true until hideScanning.
     */
    public void onAppsScanned(List<String> appPkgList) {
        if (!needScan) return;
        if (scanningLayout == null || scanResultShown) return;
        if (appPkgList == null || appPkgList.isEmpty()) {
            if (standbyController != null) {
                standbyController.skipScanning();
            }
        } else {
            scanResultShown = true;
            scanningLayout.setDuration(3000L);
            scanningLayout.setAppList(appPkgList);
            scanningLayout.setOnScanFinishListener(new StandbyCompleteListener(this));
        }
    }

    /**
     * Resets both scan flags so the next showScanning can accept a new result; the title is hidden
     * here too, unlike in initViews.
     */
    final void hideScanning() {
        if (!needScan) return;
        scanShowing = false;
        scanResultShown = false;
        View scan = findViewById(R.id.onetap_app_standby_scan_container);
        scan.setVisibility(View.GONE);

        titleLayout.setVisibility(View.GONE);
        if (scanView != null) {
            scanView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A resume counts as the return from accessibility authorization only when the intent type is
     * authorize_back and the service is enabled; while authorizeHandled is false that goes to
     * onAuthorizeBack, otherwise to startFlow. Every other resume calls startFlow, so it runs on
     * each return to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (standbyController != null) {
            Intent intent = getIntent();
            String type = intent.getType();
            if (type != null && type.equals("authorize_back") &&
                    com.alterel.function.power.acc.client.AccessibilityHelper.isAccessibilityServiceEnabled()) {
                if (!authorizeHandled) {
                    standbyController.onAuthorizeBack();
                } else {
                    standbyController.startFlow();
                }
            } else {
                standbyController.startFlow();
            }
        } else {
            // A null presenter means onCreate returned early or onDestroy already ran, so the
            // activity closes.
            finishSafely();
        }
    }

    @Override
    public void initOrientation(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Back is consumed only when backPressEnabled is set; otherwise, while the scan shows, any key
     * finishes the activity and still reaches the default handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backPressEnabled) {
            onBackFinish(true);
            return true;
        } else if (scanShowing) {
            finishSafely();
        }
        boolean handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A no-op when an earlier exit already set finishing; the presenter is released and nulled
        // afterwards.
        finishSafely();
        if (standbyController != null) {
            standbyController.onDestroy();
            standbyController = null;
        }
    }

    private void onBackFinish(boolean finished) {
    }

    @Override
    public void onHomePressed() {
        super.onHomePressed();
        onBackFinish(true);
        if (scanShowing) {
            finishSafely();
        }
    }

    /**
     * Clears backPressEnabled so onKeyDown stops consuming back during the close, and resets the
     * force-stop flag before finishing; the pending transition is set right after finish.
     */
    public void finishSafely() {
        if (!finishing) {
            finishing = true;
            backPressEnabled = false;
            AccManager.getInstance().setForcestopFlag(false);
            finish();
            ComponentUtils.overridePendingTransition(this);
        }
    }

    TextView resultText;

    /**
     * Starts two 500 ms alpha animations on resultText at the same time, one fading in and one
     * fading out; OnetapAnimListener receives the fade-out animator's events and holds the fade-in
     * one.
     */
    final void startFadeAnimation() {
        com.nineoldandroids.animation.ObjectAnimator ctl1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(resultText, "alpha", new float[]{0f, 1f});
        ctl1.setDuration(500L);
        ctl1.start();

        com.nineoldandroids.animation.ObjectAnimator ctl2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(resultText, "alpha", new float[]{1f, 0f});
        ctl2.setDuration(500L);
        ctl2.addListener(new OnetapAnimListener(this, ctl1));
        ctl2.start();
    }

    CoverShadowTextView numberView;

    /**
     * Splits the saved value by 60 into hour and min: 135 gives hour 2 and min 15, 45 gives hour 0
     * and min 45, and 60 gives hour 1 and min 0, so only the hour is shown. A value of 0 or less
     * hides resultText.
     */
    final void updateTimeText() {
        int timeInSecond = AlteRelPrefs.getInstance(getApplicationContext()).getAppStandbyPowerSaveSize();
        if (timeInSecond > 0) {
            int hour = 0;
            int min = 0;
            if (timeInSecond >= 60) {
                hour = timeInSecond / 60;
            }
            min = timeInSecond - hour * 60;
            Context app = MoSecurityApplication.getInstance().getApplicationContext();
            String hourText = "";
            if (hour >= 1) {
                hourText = app.getString(R.string.boost_tag_acc_time_hour_text);
            }
            String minText = "";
            // One minute takes the singular text, more than one the plural, and zero leaves the
            // text empty.
            if (min > 1) {
                minText = "" + app.getString(R.string.boost_tag_acc_time_min_text);
            } else if (min == 1) {
                minText = "" + app.getString(R.string.boost_tag_acc_time_one_min_text);
            }

            resultText.setText(getString(R.string.boost_tag_acc_cover_window_result_text, ""));

            // The number display is filled only when numberView has been set; resultText is
            // updated either way.
            if (numberView != null) {
                numberView.setExtra("", false);
                numberView.setVisibility(View.VISIBLE);
                if (hour >= 1 && min >= 1) {
                    numberView.setNumber(String.valueOf(hour), false);
                    numberView.setUnit(hourText, false);
                    numberView.setSubNumber(String.valueOf(min), minText, false);
                } else if (hour >= 1) {
                    numberView.setNumber(String.valueOf(hour), false);
                    numberView.setUnit(hourText, false);
                } else if (min >= 1) {
                    numberView.setNumber(String.valueOf(min), false);
                    numberView.setUnit(minText, false);
                }
                numberView.invalidate();
            }

            // Reset after display, so the next call finds 0 and hides resultText.
            AlteRelPrefs.getInstance(getApplicationContext()).setAppStandbyPowerSaveSize(0);


        } else {
            resultText.setVisibility(View.INVISIBLE);
        }
    }
}
