/*
 * Hooks a screen's life cycle. onCreate and onCreateWithTheme run onPreCreate before the platform
 * creation, then register a receiver for system-dialog closes that calls onHomePressed or onLeave
 * depending on its reason; onDestroy unregisters it. A report flag and a Bundle, set through any
 * of the setter pairs, decide at each onStart whether InfocReporter gets a page report, and every
 * onResume is passed on to InfocReporter.
 */
package com.alterel.basecomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.alterel.commonpermissions.common.BasePermissionActivity;
import com.alterel.kinfoc.InfocReporter;

/**
 * Base of the app's screens. It fixes the orientation before creation, watches the Home and
 * recent-apps keys (onHomePressed, onLeave), colours the status bar, and sends the page report
 * with the data a screen hands over once the screen has enabled it. The screens name the report
 * switch and its data in several ways (setTrackEnabled/setTrackData, setStatEnabled/reportStat,
 * setReportEnabled/reportPageEvent, ...); all of them set the one page report sent on start.
 */
public class GATrackedBaseActivity extends BasePermissionActivity {

    /**
     * Off by default, so a screen sends no page report until it enables one.
     */
    private boolean trackEnabled = false;
    /**
     * May stay null; it is passed to the report as it is.
     */
    private Bundle trackData = null;
    /**
     * Set when the receiver is registered and cleared at destroy; the null check keeps
     * registration to once.
     */
    private HomeKeyReceiver homeKeyReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onPreCreate runs before super.onCreate, so the orientation is requested before the
        // activity is created.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        registerHomeKeyReceiver();
    }

    /**
     * Applies the theme before the activity is created, so the layout inflated after it takes the
     * theme's attributes. Screens call this in place of super.onCreate.
     */
    protected void onCreateWithTheme(Bundle savedInstanceState, int themeResId) {
        setTheme(themeResId);
        onPreCreate(savedInstanceState);
        // This super.onCreate is BasePermissionActivity's, not this class's onCreate, so
        // onPreCreate and the receiver registration are repeated here.
        super.onCreate(savedInstanceState);
        registerHomeKeyReceiver();
    }

    /**
     * Runs before the activity is created; by default it sets the orientation.
     */
    public void onPreCreate(Bundle savedInstanceState) {
        initOrientation(savedInstanceState);
    }

    /**
     * Screens are portrait unless a screen overrides this.
     */
    public void initOrientation(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is checked at every start, so a report goes out each time the screen starts,
        // with the data set at that moment.
        if (trackEnabled) {
            InfocReporter.getInstance().reportActivityCreate(this, trackData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        InfocReporter.getInstance().onActivityResume(this);
    }

    @Override
    protected void onDestroy() {
        if (homeKeyReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the exception is ignored and the field is still cleared.
                unregisterReceiver(homeKeyReceiver);
            } catch (IllegalArgumentException e) {
            }
            homeKeyReceiver = null;
        }
        super.onDestroy();
    }

    private void registerHomeKeyReceiver() {
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new HomeKeyReceiver();
            // The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra when Home or the
            // recent-apps key is pressed.
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Called when the Home key is pressed; the screen is left, so onLeave follows.
     */
    public void onHomePressed() {
        onLeave();
    }

    /**
     * Called when the user leaves the screen by Home or the recent-apps key.
     */
    public void onLeave() {
    }

    /** The page report is sent on start only after a screen enabled it. */
    public void setTrackEnabled(boolean enabled) {
        trackEnabled = enabled;
    }

    /** Fields of the page report ("s", "pagefrom", ...). */
    public void setTrackData(Bundle data) {
        trackData = data;
    }

    public void setStatEnabled(boolean enabled) {
        setTrackEnabled(enabled);
    }

    public void reportStat(Bundle data) {
        setTrackData(data);
    }

    public void setReportEnabled(boolean enabled) {
        setTrackEnabled(enabled);
    }

    public void reportPageEvent(Bundle data) {
        setTrackData(data);
    }

    public void setPageReportEnabled(boolean enabled) {
        setTrackEnabled(enabled);
    }

    public void setPageReportData(Bundle data) {
        setTrackData(data);
    }

    public void setHomeWatchEnabled(boolean enabled) {
        setTrackEnabled(enabled);
    }

    public void reportPageStat(Bundle data) {
        setTrackData(data);
    }

    public void enableTitleBar(boolean enabled) {
        setTrackEnabled(enabled);
    }

    public void setReportExtras(Bundle data) {
        setTrackData(data);
    }

    /**
     * Lays the window under a translucent status bar (API 19 and later).
     */
    public void setTranslucentStatus(boolean on) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so on older versions nothing changes.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Takes a colour resource id. */
    public void setStatusBarColorRes(int colorResId) {
        setStatusBarColor(colorResId);
    }

    /** Takes a colour resource id. */
    public void applyStatusBarColor(int colorResId) {
        setStatusBarColor(colorResId);
    }

    private class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Any other reason, or none, is ignored; calling equals on the literal means a null
            // reason cannot fail.
            if ("homekey".equals(reason)) {
                onHomePressed();
            } else if ("recentapps".equals(reason)) {
                onLeave();
            }
        }
    }
}
