/*
 * Drives the settings screen, the notification settings screen and the local web page through
 * Robolectric. It checks that row taps change AlteRelPrefs, restyle dependent rows and start the
 * expected screens. Rows are found by layout id and tapped with performClick. Results are read
 * from the prefs, from text colours, from the popup window's views and from the shadow WebView.
 * The threshold test writes back the percentage it changed so later tests read the original value.
 */
package com.alterel.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alterel.prefs.AlteRelPrefs;
import com.nornelia.cmclean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * Reads the text colour of one TextView inside a row; the tests use it to tell a normal title
     * or subtitle from the light_gray of a disabled one.
     */
    static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Each switch row of the settings flips the pref its job reads, and shows it; a second tap
     * flips it back (the prefs outlive the test on one JVM).
     */
    @Test
    public void settingsRowsFlipThePrefsTheirJobsRead() {
        NewSettingActivity settings = Robolectric.setupActivity(NewSettingActivity.class);
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(settings);
        // The heuristic level row is never tapped. Its title colour follows the heuristic switch,
        // which shows that the switch's change reaches the screen.
        View level = settings.findViewById(R.id.setting_security_heuristic_level);
        // The last entry is the switch widget nested in the allow_tv row, not the row itself:
        // tapping the switch toggles report permission, while tapping the row (further down) opens
        // the policy page.
        View[] switches = {settings.findViewById(R.id.setting_junk_progress_switch),
                settings.findViewById(R.id.setting_junk_useless_apk_switch),
                settings.findViewById(R.id.setting_security_heuristic_switch),
                settings.findViewById(R.id.allow_tv).findViewById(R.id.settings_item_view_switch)};

        for (View row : switches) {
            row.performClick();
        }
        // The first pass asserts the flipped values and the second pass asserts the opposite, so
        // the test expects the state shown after the second pass as its starting point.
        assertFalse(prefs.isJunkScanMemorySwitch());
        assertFalse(prefs.isApkJunkScanSwitch());
        assertTrue(prefs.isCmSecurityScanHeuristicEnable());
        assertFalse(prefs.isReportInfoAllowed());
        // With heuristics enabled, the level title uses the normal title colour; after the switch
        // is tapped again it turns light_gray.
        assertEquals(settings.getColor(R.color.new_setting_title_text_color), color(level, R.id.settings_item_view_title));

        for (View row : switches) {
            row.performClick();
        }
        assertTrue(prefs.isJunkScanMemorySwitch());
        assertTrue(prefs.isApkJunkScanSwitch());
        assertFalse(prefs.isCmSecurityScanHeuristicEnable());
        assertTrue(prefs.isReportInfoAllowed());
        assertEquals(settings.getColor(R.color.light_gray), color(level, R.id.settings_item_view_title));

        settings.findViewById(R.id.allow_tv).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(LocalWebActivity.class.getName(), page.getComponent().getClassName());
        // The page to show is chosen by an int extra under LAUNCH_KEY; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(LocalWebActivity.PRIVATE_POLICY, page.getIntExtra(LocalWebActivity.LAUNCH_KEY, -1));
        settings.findViewById(R.id.facebook_focus_tv).performClick();
        // The expected address is the one configured in a system property, so this checks that the
        // row passes its configured URL through as the intent data.
        assertEquals(System.getProperty("cmclean.setting.facebook_url"), shadowOf(settings).getNextStartedActivity().getDataString());
    }

    /**
     * With the memory reminder off, its threshold row is grey and opens nothing; taps flip back;
     * the threshold picked in its dialog is the one the memory check reads.
     */
    @Test
    public void notificationSettingsSwitchTheirRemindersAndTheThresholdRowFollows() {
        NotificationSettingActivity settings = Robolectric.setupActivity(NotificationSettingActivity.class);
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(settings);
        // cache and install are recorded because only their flip is checked; the memory reminder
        // is asserted outright, off after one tap and on after two.
        boolean cache = prefs.isCleanCacheSwitch();
        boolean install = prefs.isSecurityInstallMonitorNotify();
        View threshold = settings.findViewById(R.id.setting_notification_memory_used_layout);
        View[] switches = {settings.findViewById(R.id.setting_notification_junk_reminder_layout),
                settings.findViewById(R.id.setting_notification_security_install_notify),
                settings.findViewById(R.id.setting_notification_reminder_layout)};

        for (View row : switches) {
            row.performClick();
        }
        assertEquals(!cache, prefs.isCleanCacheSwitch());
        assertEquals(!install, prefs.isSecurityInstallMonitorNotify());
        assertFalse(prefs.isMemUsedReminderEnabled());
        // Switching the memory reminder off makes the threshold row unclickable and greys its
        // subtitle.
        assertFalse(threshold.isClickable());
        assertEquals(settings.getColor(R.color.light_gray), color(threshold, R.id.settings_item_view_subtitle));

        for (View row : switches) {
            row.performClick();
        }
        assertEquals(cache, prefs.isCleanCacheSwitch());
        assertEquals(install, prefs.isSecurityInstallMonitorNotify());
        assertTrue(prefs.isMemUsedReminderEnabled());
        assertTrue(threshold.isClickable());

        // Saved so it can be restored at the end, because the dialog writes the choice straight to
        // the prefs.
        int percent = prefs.getMemNotifyMinPercentage();
        threshold.performClick();
        // The choice dialog is a popup window outside the activity's view tree, so it is reached
        // through the application's latest popup and searched by its label.
        RadioButton ninety = (RadioButton) findByText(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "90%");
        ninety.performClick();
        assertEquals(90, prefs.getMemNotifyMinPercentage());
        // The subtitle is settings_mem_pecentage_value formatted with the chosen label, here 90%.
        assertEquals(settings.getString(R.string.settings_mem_pecentage_value, "90%"),
                ((TextView) threshold.findViewById(R.id.settings_item_view_subtitle)).getText().toString());
        prefs.setMemNotifyMinPercentage(percent);
    }

    /**
     * Depth-first search that returns the first TextView, including subclasses such as
     * RadioButton, whose text equals the given string. It returns null when nothing matches.
     */
    public static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's address is its setting; a failed load offers retry, which reloads, three times. */
    @Test
    public void webPageLoadsItsSettingAndRetriesThreeTimes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalWebActivity.class)
                .putExtra(LocalWebActivity.LAUNCH_KEY, LocalWebActivity.CM_EULA);
        // buildActivity with this intent is used because the page reads LAUNCH_KEY when it is
        // created; setupActivity would start it with no extras.
        LocalWebActivity page = Robolectric.buildActivity(LocalWebActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(System.getProperty("cmclean.setting.eula_url"), shadow.getLastLoadedUrl());
        // The address is a loopback URL with a port, so the load stays on the local machine.
        assertTrue(shadow.getLastLoadedUrl().startsWith("http://127.0.0.1:"));

        View retry = page.findViewById(R.id.retry);
        for (int i = 1; i <= 3; i++) {
            // Error code -2 reports a failed load of the current URL. Each failure must show
            // retry, and each retry tap adds one reload, so the reload count equals the pass
            // number.
            shadow.getWebViewClient().onReceivedError(web, -2, "failed", shadow.getLastLoadedUrl());
            assertEquals(View.VISIBLE, retry.getVisibility());
            retry.performClick();
            assertEquals(i, shadow.getReloadInvocations());
        }
        // A fourth failure after three retries hides the button, which caps retries at three.
        shadow.getWebViewClient().onReceivedError(web, -2, "failed", shadow.getLastLoadedUrl());
        assertEquals(View.GONE, retry.getVisibility());
    }
}
