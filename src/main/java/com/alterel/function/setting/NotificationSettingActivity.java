/*
 * Builds the notification settings screen, with rows for the junk reminder, the memory-use
 * reminder and its threshold, the frequent-start reminder and install monitoring. One
 * NotificationClickListener is shared by the rows and calls back into the package-visible refresh,
 * dialog and text methods. The memory reminder switch controls the threshold row: while the
 * reminder is off, the row is greyed and cannot be clicked. prefs must be set in onCreate before
 * initViews, because refreshSwitches reads it.
 */
package com.alterel.function.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.cloudconfig.FeatureSwitchConfig;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.widget.FontFitTextView;
import com.alterel.ui.widget.SettingOptionDlg;
import com.alterel.util.ComponentUtils;
import com.ixvatra.security.update.UpdateChecker;

/**
 * Notification settings page; changes go to AlteRelPrefs right away through the refresh
 * methods.
 */
public class NotificationSettingActivity extends GATrackedBaseActivity {
    private NewSettingItemView junkReminderItem;
    private NewSettingItemView reminderItem;
    private NewSettingItemView memoryUsedItem;
    private NewSettingItemView freqStartItem;
    private NewSettingItemView securityInstallItem;

    /**
     * Kept as a field so that refreshReminderSwitch can attach it to the threshold row again.
     */
    private NotificationClickListener listener = null;
    AlteRelPrefs prefs = null;
    /**
     * Built on the first showMemoryThresholdDialog call and reused on later calls.
     */
    private SettingOptionDlg memoryDlg = null;

    public static void start(Context ctx) {
        Intent i = new Intent(ctx, NotificationSettingActivity.class);
        // Starts the activity through ComponentUtils.startActivitySafely.
        ComponentUtils.startActivitySafely(ctx, i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        prefs = AlteRelPrefs.getInstance(this);

        initViews();
    }

    private void initViews() {
        listener = new NotificationClickListener(this);

        junkReminderItem = (NewSettingItemView) findViewById(R.id.setting_notification_junk_reminder_layout);
        junkReminderItem.setSettingText(getString(R.string.settings_task_junk_reminder_title),
                getString(R.string.settings_task_junk_reminder_title_desc), true, false);

        reminderItem = (NewSettingItemView) findViewById(R.id.setting_notification_reminder_layout);
        reminderItem.setSettingText(getString(R.string.settings_task_reminder_title),
                getString(R.string.settings_task_reminder_title_desc), true, false);

        memoryUsedItem = (NewSettingItemView) findViewById(R.id.setting_notification_memory_used_layout);
        // The subtitle starts with an empty value, and refreshSwitches replaces it with the stored
        // percentage.
        memoryUsedItem.setSettingText(getString(R.string.settings_memory_used),
                getString(R.string.settings_mem_pecentage_value, ""), false, false);

        freqStartItem = (NewSettingItemView) findViewById(R.id.setting_notification_freqstart);
        freqStartItem.setSettingText(getString(R.string.settings_task_freqstart_reminder),
                getString(R.string.settings_task_freqstart_reminder_desc), true, false);

        junkReminderItem.setOnClickListener(listener);
        reminderItem.setOnClickListener(listener);
        // This listener may be removed again at once by refreshReminderSwitch in refreshSwitches.
        memoryUsedItem.setOnClickListener(listener);
        freqStartItem.setOnClickListener(listener);

        securityInstallItem = (NewSettingItemView) findViewById(R.id.setting_notification_security_install_notify);
        securityInstallItem.setSettingText(
                getString(R.string.settings_security_install_monitor_switch),
                getString(R.string.security_scan_result_protect_install_monitor_detail), true,
                false);

        securityInstallItem.setOnClickListener(listener);
        initTitleBar();

        refreshSwitches();
    }

    private void refreshSwitches() {

        refreshJunkReminderSwitch(false);
        // Runs before the percent text is set. It changes only colours and clickability, so the
        // order with the text does not matter.
        refreshReminderSwitch(false);

		int percentage = prefs.getMemNotifyMinPercentage();
        updateMemoryPercentText(percentage);

        refreshSecurityInstallSwitch(false);
        refreshFreqStartSwitch(false);

        if (!FeatureSwitchConfig.isSecurityFeatureOn()) {
            securityInstallItem.setVisibility(View.GONE);
            this.findViewById(R.id.setting_notification_security_title).setVisibility(View.GONE);
        }
    }

    /**
     * Offers 90, 85 and 80, plus 95 first when UpdateChecker allows it. A stored value below 80
     * preselects 80; for example, 70 becomes 80. The dialog is set up once, so later calls do not
     * refresh the selection.
     */
    final void showMemoryThresholdDialog() {
        if (memoryDlg == null) {
            memoryDlg = new SettingOptionDlg(this);
            memoryDlg.setTitleText(getString(R.string.settings_memory_used));
            if (UpdateChecker.isHighThresholdAllowed()) {
                memoryDlg.addOption(("95%"), 95);
            }
            memoryDlg.addOption(("90%"), 90);
            memoryDlg.addOption(("85%"), 85);
            memoryDlg.addOption(("80%"), 80);
            int defaultValue = 80;
            int currentValue = prefs.getMemNotifyMinPercentage();
            // Only values below 80 are raised. Higher values are passed through unchanged, even
            // when no option matches them.
            if (currentValue < 80) {
                currentValue = defaultValue;
            }
            memoryDlg.setSelectedValue(currentValue);
            memoryDlg.setOnOptionSelectedListener(new NotificationSeekBarListener(this));
        }

        memoryDlg.showAtLocation((View) this.findViewById(R.id.setting_activity_root), Gravity.CENTER, 0, 0);
        memoryDlg.update();
    }

    private void initTitleBar() {
        final View setting = this.findViewById(R.id.settings_title_layout);
        setting.setBackgroundColor(Color.parseColor("#115FB1"));

        FontFitTextView title_txt = (FontFitTextView) this.findViewById(R.id.custom_title_txt);
        final Resources resources = this.getResources();
        String about = resources.getString(R.string.message_settings_title);
        title_txt.setText(about);
        title_txt.setOnClickListener(new NotificationFinishClickListener(this));
    }

    /**
     * Example: 85 is formatted into the string resource as "85%".
     */
    final void updateMemoryPercentText(int value) {
        memoryUsedItem.setSubTitle(getString(R.string.settings_mem_pecentage_value, value + "%"));
    }

    final void refreshJunkReminderSwitch(boolean changeState) {
        // Same read, optionally invert and store, then draw pattern as the other refresh methods,
        // here for the clean-cache pref.
        boolean switchState = prefs.isCleanCacheSwitch();
        if (changeState) {
            prefs.setCleanCacheSwitch(switchState = !switchState);
        }
        junkReminderItem.setSwitchStatus(switchState);
    }

    final void refreshReminderSwitch(boolean changeState) {
        boolean switchState = prefs.isMemUsedReminderEnabled();
        if (changeState) {
            prefs.setMemUsedReminderEnabled(switchState = !switchState);
        }
        reminderItem.setSwitchStatus(switchState);

        // Turning the reminder off removes the listener and clickability, so the threshold dialog
        // cannot open. Turning it on attaches the shared listener again.
        if (!switchState) {
            memoryUsedItem.setTitleTextColor(R.color.light_gray);
            memoryUsedItem.setSubTitleTextColor(R.color.light_gray);
            memoryUsedItem.setOnClickListener(null);
            memoryUsedItem.setClickable(false);
        } else {
            memoryUsedItem.resetTextColors();
            memoryUsedItem.setOnClickListener(listener);
            memoryUsedItem.setClickable(true);
        }
    }

    final void refreshSecurityInstallSwitch(boolean changeState) {
        // Install-monitor switch, kept in step with its pref in the same way.
        boolean switchState = prefs.isSecurityInstallMonitorNotify();
        if (changeState) {
            prefs.setSecurityInstallMonitorNotify(switchState = !switchState);
        }
        securityInstallItem.setSwitchStatus(switchState);
    }

    final void refreshFreqStartSwitch(boolean changeState) {
        // Frequent-start switch, kept in step with its pref in the same way.
        boolean switchState = prefs.isProcessFreqstartReminder();
        if (changeState) {
            prefs.setProcessFreqstartReminder(switchState = !switchState);
        }
        freqStartItem.setSwitchStatus(switchState);
    }
}
