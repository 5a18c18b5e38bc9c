/*
 * Bridges an app screen and a system settings page for one permission. launcherActivity keeps the
 * caller's callbacks in static fields and starts this activity, which opens the settings page for
 * the requested id and starts GuideFixPermissionActivity alongside it. A Timer then sends a
 * message each second to a main-looper Handler, and checkPermission asks PermissionHelper whether
 * the permission is now held. On success it notifies the listener, reports the event, brings the
 * matching guide activity back and finishes. If the user returns to this activity instead, the
 * second onResume reports a denial and finishes.
 */
package com.alterel.commonpermissions.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.alterel.commonpermissions.common.BasePermissionActivity;
import com.alterel.commonpermissions.report.PermissionReport;
import com.alterel.commonpermissions.report.cmcnlite_permission_guide;
import com.alterel.commonpermissions.util.CommonUtils;
import com.alterel.commonpermissions.util.DeviceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PermissionTransitPageActivity extends BasePermissionActivity {

    public static final String EXTRA_PERMISSION ="extra_permission";
    public static final String NEED_SWITCH = "need_switch";

    private Timer mTimer;
    int mPermissionId;
    Handler mHandler;
    /**
     * True between startMonitor and stopMonitor; it keeps the timer from being scheduled twice and
     * makes the handler drop ticks that arrive after stopping.
     */
    boolean mIsMonitoring;
    private Class mBackClass;

    static final int HANDLER_MESSAGE_TIMER = 111212;

    /**
     * Set by launcherActivity and read by whichever instance is running, so each launch replaces
     * the callbacks of the previous one.
     */
    private static OnPermissionResultListener mListener;
    private static FragmentActivity mActivity;
    private static OnActivityFinishListener mFinishListener;
    /**
     * False until the first onResume, which lets a later resume (the user coming back here) be
     * told apart from the one right after creation.
     */
    private boolean mIsResume;

    public static void launcherActivity(final FragmentActivity activity, int permissionId, OnPermissionResultListener listener, OnActivityFinishListener finishListener) {
        mListener = listener;
        mActivity = activity;
        mFinishListener = finishListener;
        Intent intent = new Intent(activity, PermissionTransitPageActivity.class);
        intent.putExtra(EXTRA_PERMISSION, permissionId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        // On OPPO with ColorOS V3 or above, the guide starts first and the settings page 2 ms
        // later; elsewhere the settings page opens first and the guide follows after 500 ms.
        if (isNeedSwitchStack()) {
            GuideFixPermissionActivity.launcherActivity(this, mPermissionId, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoSettingPage();
                }
            }, 2);
        } else {
            gotoSettingPage();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideFixPermissionActivity.launcherActivity(PermissionTransitPageActivity.this, mPermissionId, false);
                }
            }, 500);
        }
        startMonitor();
    }

    /**
     * Id 2 opens the usage access list; id 1 opens this app's details page, addressed by a package
     * URI. Each branch records the guide activity that checkPermission returns to.
     */
    final void gotoSettingPage() {
        Intent intent = null;
        // 2: usage access, 1: storage
        if (2 == mPermissionId) {
            mBackClass =  PermissionGuideUsageActivity.class;
            intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        } else if (1 == mPermissionId) {
            mBackClass =  PermissionGuideStorageActivity.class;
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            // -1 marks a missing id, and checkPermission then does nothing.
            mPermissionId = intent.getIntExtra(PermissionTransitPageActivity.EXTRA_PERMISSION, -1);
        }
    }

    private boolean isNeedSwitchStack() {
        return DeviceUtils.isAboveColoerOSV3();
    }

    /**
     * The first tick comes after 1000 ms and then every 1000 ms. The TimerTask runs on the Timer's
     * own thread, so it only posts a message and the check runs on the main thread.
     */
    private void startMonitor() {
        if (!mIsMonitoring) {
            mIsMonitoring = true;
            prepareHandle();
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(HANDLER_MESSAGE_TIMER);
                }
            }, 1000, 1000);
        }
    }

    /**
     * A cancelled Timer cannot be reused, so startMonitor creates a new one. Messages already
     * queued are still delivered but ignored because mIsMonitoring is now false.
     */
    public void stopMonitor() {
        if (mIsMonitoring) {
            mIsMonitoring = false;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    private Handler prepareHandle() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == HANDLER_MESSAGE_TIMER) {
                        if (mIsMonitoring) {
                            checkPermission();
                        }
                    }
                }
            };
        }
        return mHandler;
    }

    final void checkPermission() {
        if (-1 == mPermissionId) {
            return;
        }
        // The check uses the launching activity stored by launcherActivity, not this one.
        if (PermissionHelper.checkPermissionStatus(mActivity, mPermissionId)) {
            if (null != mListener) {
                mListener.onGranted(false);
                if (1 == mPermissionId) {
                    PermissionReport.getInstance().report(
                            cmcnlite_permission_guide.TABLE_NAME,
                            cmcnlite_permission_guide.report(cmcnlite_permission_guide.ACTION_SUCCESS, cmcnlite_permission_guide.CLICK_DEFAULT, cmcnlite_permission_guide.FROM_STORAGE));
                } else if (2 == mPermissionId) {
                    PermissionReport.getInstance().report(
                            cmcnlite_permission_guide.TABLE_NAME,
                            cmcnlite_permission_guide.report(cmcnlite_permission_guide.ACTION_SUCCESS, cmcnlite_permission_guide.CLICK_DEFAULT, cmcnlite_permission_guide.FROM_USAGE));
                }
            }
            CommonUtils.clearActivitiesOverMe(this, mBackClass, mPermissionId);
            stopMonitor();
            finish();
            if (CommonUtils.isOPPO() && null != mFinishListener) {
                mFinishListener.finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate. A second resume means the user came back here before
        // any check succeeded, which counts as a denial.
        if (!mIsResume) {
            mIsResume = true;
        } else {
            if (null != mListener) {
                mListener.onDenied();
            }
            mIsResume = false;
            stopMonitor();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsResume = false;
        stopMonitor();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
