/*
 * Shows the accessibility-guide overlay, either the new guide window or the older toast-style
 * window, and closes it when the user presses home or switches apps. showWindow opens the chosen
 * window, then registers an AccStateReceiver whose broadcasts call closeWindow. Each window's
 * dismiss listener also leads back here, and closing the new guide with reason -4 swaps in a
 * blinking tips window instead. One preference records whether the window is showing; another is
 * on only while the app-switch action is being listened for.
 */
package com.alterel.function.power.acc.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.UsageStatsUtil;
import com.ixvatra.security.core.MoSecurityApplication;

public class GuideWindowManager {
    private boolean mIsNewGuide = false;
    private OpenAccGuideWindow mNewGuideWindow;
    private OpenAccGuideTipsWindow mGuideTipsWindow;
    private ToastWindow mOldGuideWindow;
    /**
     * Makes closeWindow act once per showing; showWindow and showGuideTipsWindow clear it again.
     */
    private boolean mIsWindowClosed = false;
    /**
     * True only after registerReceiver succeeded. It guards unregistration, so a receiver whose
     * registration threw is not unregistered.
     */
    private boolean mIsReceiverRegistered = false;
    private BroadcastReceiver receiver;
    /**
     * Application context, so the registration does not hang on any activity.
     */
    private Context context;

    public GuideWindowManager(boolean isNewGuide) {
        this.mIsNewGuide = isNewGuide;
        this.context = MoSecurityApplication.getInstance().getApplicationContext();
    }

    private void registerReceiver() {
        // Drops any earlier receiver first (clearing the app-switch preference too), so repeated
        // shows never leave two receivers registered.
        savelyUnregisterReceiver();
        receiver = new AccStateReceiver(this);

        try {
            IntentFilter filter = new IntentFilter();
            // On API 21+ without usable usage access (settings screen missing or access not
            // granted), the app-switch action is not used and the home key is watched instead.
            // Example: API 23 with access granted takes the else branch.
            if (Build.VERSION.SDK_INT >= 21 && (!UsageStatsUtil.isUsageAccessSettingsAvailable(MoSecurityApplication.getInstance().getApplicationContext()) || !UsageStatsUtil.isUsageAccessGranted())) {
                log("registerBroadcast : home key receiver");
                filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            } else {
                log("registerBroadcast : app switch receiver");
                filter.addAction("action_open_acc_app_switch");
                // Turns the app-switch broadcast preference on only when this receiver listens for
                // that action.
                AlteRelPrefs.getInstance(context).setEnableSendAppSwitchBroadcast(true);
            }

            context.registerReceiver(receiver, filter);
            mIsReceiverRegistered = true;
        } catch (Exception e) {
            // A failed registration leaves the flag false, so savelyUnregisterReceiver skips the
            // unregister call.
            mIsReceiverRegistered = false;
        }

    }

    final void savelyUnregisterReceiver() {
        log("unregisterBroadcast");
        // Cleared on every call, even when nothing was registered.
        AlteRelPrefs.getInstance(context).setEnableSendAppSwitchBroadcast(false);
        if (receiver != null && mIsReceiverRegistered) {
            log("really unregisterBroadcast");
            mIsReceiverRegistered = false;
            context.unregisterReceiver(receiver);
            receiver = null;
        }

    }

    /**
     * The order matters: the show methods close the previous window, which unregisters the
     * receiver, so registerReceiver must run after them.
     */
    public void showWindow() {
        this.mIsWindowClosed = false;
        if (this.mIsNewGuide) {
            this.showNewGuideWindow();
        } else {
            this.showOldGuideWindow();
        }

        log("showWindow : mIsNewGuide=" + this.mIsNewGuide);
        this.registerReceiver();
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setOpenAccWindowShow(true);
    }

    public void closeWindow() {
        if (!this.mIsWindowClosed) {
            log("closeWindow");
            this.mIsWindowClosed = true;
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setOpenAccWindowShow(false);
            this.closeNewGuideWindow();
            this.closeOldGuideWindow();
            this.closeGuideTipsWindow();
        }

    }

    private void showNewGuideWindow() {
        this.closeNewGuideWindow();
        this.mNewGuideWindow = new OpenAccGuideWindow(null);
        this.mNewGuideWindow.setOnDismissListener(new NewGuideDismissListener(this));
        this.mNewGuideWindow.show();
    }

    private void closeNewGuideWindow() {
        log("closeNewGuideWindow");
        if (this.mNewGuideWindow != null && this.mNewGuideWindow.isShowing()) {
            this.mNewGuideWindow.dismiss();
        }

        this.mNewGuideWindow = null;
        // Closing the new guide window always drops the receiver as well.
        this.savelyUnregisterReceiver();
    }

    /**
     * Called by NewGuideDismissListener for close reason -4. The receiver is registered again by
     * nothing here, but clearing mIsWindowClosed lets a later closeWindow still dismiss the tips
     * window.
     */
    final void showGuideTipsWindow() {
        this.closeGuideTipsWindow();
        log("showGuideTipsWindow ");
        this.mIsWindowClosed = false;
        this.mGuideTipsWindow = new OpenAccGuideTipsWindow(null);
        this.mGuideTipsWindow.setOnDismissListener(new GuideTipsDismissListener(this));
        this.mGuideTipsWindow.show();
        this.mGuideTipsWindow.startBlink();
    }

    private void closeGuideTipsWindow() {
        log("closeGuideTipsWindow ");
        if (this.mGuideTipsWindow != null && this.mGuideTipsWindow.isShowing()) {
            this.mGuideTipsWindow.dismiss();
        }

        this.mGuideTipsWindow = null;
    }

    private void showOldGuideWindow() {
        this.closeOldGuideWindow();
        this.mOldGuideWindow = new ToastWindow(null);
        this.mOldGuideWindow.setOnDismissListener(new OldGuideDismissListener(this));
        this.mOldGuideWindow.show();
    }

    private void closeOldGuideWindow() {
        log("closeOldGuideWindow");
        if (this.mOldGuideWindow != null && this.mOldGuideWindow.isShowing()) {
            this.mOldGuideWindow.dismiss();
            this.mOldGuideWindow = null;
        }

        this.savelyUnregisterReceiver();
    }

    public static void log(String message) {
    }
}
