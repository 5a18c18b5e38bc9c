/*
 * Builds the main settings screen from NewSettingItemView rows: junk-scan switches, security
 * heuristic options, engine version, notifications, whitelist, privacy, user policy, about, rating
 * and a follow entry. One SettingMainClickListener serves every row. Package-visible methods (the
 * refresh switch calls, showHeuristicLevelDialog, runAntiyUpdate, the subtitle updaters) let that
 * listener and the other helper listeners act back on the screen. Each switch's state lives in
 * AlteRelPrefs: a refresh method reads the pref, optionally inverts and stores it, then redraws
 * the switch, which keeps the screen and the pref in step. prefs must be set before initViews,
 * because refreshStates reads it.
 */
package com.alterel.function.setting;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.cloudconfig.FeatureSwitchConfig;
import com.alterel.function.security.antiy.AntiyLibUpdater;
import com.alterel.function.security.utils.UrlOpener;
import com.alterel.kinfoc.tables.SettingsPageReport;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.widget.FontFitTextView;
import com.alterel.ui.widget.SettingOptionDlg;

public class NewSettingActivity extends GATrackedBaseActivity {
    /**
     * Row whose switch mirrors the report-info pref. Besides the row listener, its switch image
     * gets a listener of its own.
     */
    private NewSettingItemView allowItem;

    private NewSettingItemView settingProgressSwitch;
    private NewSettingItemView uselessApkSwitch;
    private NewSettingItemView heuristicSwitch;

    private NewSettingItemView heuristicLevelItem;
    private NewSettingItemView trustAppItem;
    private NewSettingItemView engineVersionItem;

    /**
     * Set in onCreate before initViews. Every refresh method and the heuristic dialog read it.
     */
    AlteRelPrefs prefs = null;
    /**
     * Built on the first showHeuristicLevelDialog call and reused on later calls.
     */
    private SettingOptionDlg heuristicLevelDlg = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting);
        prefs = AlteRelPrefs.getInstance(this);
        initViews();

        SettingsPageReport.reportSettingsPage((byte)1, (byte)99);
    }

    private void initViews()
    {
        // One listener instance is shared by all rows attached below.
        final SettingMainClickListener clickListener = new SettingMainClickListener(this);

        final NewSettingItemView notification = (NewSettingItemView) findViewById(R.id.setting_notification_layout);
        // Arguments are title, subtitle, show switch, switch on. Switch rows start drawn off here,
        // and refreshStates then draws their stored state.
        notification.setSettingText(getString(R.string.message_settings_title), null, false, false);
        final NewSettingItemView processWhiteList = (NewSettingItemView)findViewById(R.id.setting_process_whitelist_layout);
        processWhiteList.setSettingText(getString(R.string.settings_whitelist_task), null, false, false);

        //junk, the first part
        settingProgressSwitch = (NewSettingItemView) findViewById(R.id.setting_junk_progress_switch);
        settingProgressSwitch.setSettingText(getString(R.string.settings_junk_scan_memory), null, true, false);

        uselessApkSwitch = (NewSettingItemView) findViewById(R.id.setting_junk_useless_apk_switch);
        uselessApkSwitch.setSettingText(getString(R.string.settings_junk_scan_useless_apk), null, true, false);

        //security, the second part
        heuristicSwitch = (NewSettingItemView) findViewById(R.id.setting_security_heuristic_switch);
        heuristicSwitch.setSettingText(getString(R.string.settings_antiy_heuristic_engine), getString(R.string.security_settings_antiy_heuristic_engine_desc_txt), true, false);

        heuristicLevelItem = (NewSettingItemView)findViewById(R.id.setting_security_heuristic_level);
        heuristicLevelItem.setSettingText(getString(R.string.settings_antiy_heuristic_level), null, false, false);

        trustAppItem = (NewSettingItemView) findViewById(R.id.setting_security_trustapp_layout);
        trustAppItem.setSettingText(getString(R.string.settings_security_trustapp_list), null, false, false);

        engineVersionItem = (NewSettingItemView) findViewById(R.id.setting_heuristic_engine_layout);
        engineVersionItem.setSettingText(getString(R.string.settings_antiy_virus_update), null, false, false);

        allowItem = (NewSettingItemView) findViewById(R.id.allow_tv);
        SpannableStringBuilder ss1 = new SpannableStringBuilder();
        String privacyTxt = getString(R.string.settings_privacy_url);
        ss1.append(privacyTxt);
        // Underlines the whole privacy text, from index 0 to its length.
        ss1.setSpan(new UnderlineSpan(), 0, privacyTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        allowItem.setSettingText(ss1, null, true, true);
        // Gives the switch image its own click listener, besides the row listener set further
        // down.
        allowItem.setSwitchOnClickListener(new SettingToggleClickListener(this));
        final NewSettingItemView privacy = (NewSettingItemView) findViewById(R.id.policy_tv);
        privacy.setSettingText(getString(R.string.settings_general_policy), null, false, false);

        final NewSettingItemView userPolicy = (NewSettingItemView) findViewById(R.id.user_tv);
        userPolicy.setSettingText(getString(R.string.splash_user_policy), null, false, false);

		final NewSettingItemView about = (NewSettingItemView) findViewById(R.id.about_tv);
        about.setSettingText(getString(R.string.settings_general_about), null, false, false);

        final NewSettingItemView rating = (NewSettingItemView) findViewById(R.id.rating_tv);
        rating.setSettingText(getString(R.string.settings_rate), null, false, false);

        final NewSettingItemView focusFb = (NewSettingItemView) findViewById(R.id.facebook_focus_tv);
        focusFb.setSettingText(getString(R.string.about_title_to_facebook), null, false, false);

        settingProgressSwitch.setOnClickListener(clickListener);
        uselessApkSwitch.setOnClickListener(clickListener);
        heuristicSwitch.setOnClickListener(clickListener);
        heuristicLevelItem.setOnClickListener(clickListener);
        trustAppItem.setOnClickListener(clickListener);
        engineVersionItem.setOnClickListener(clickListener);
        about.setOnClickListener(clickListener);
        rating.setOnClickListener(clickListener);
        allowItem.setOnClickListener(clickListener);
        privacy.setOnClickListener(clickListener);
        userPolicy.setOnClickListener(clickListener);
        notification.setOnClickListener(clickListener);
        processWhiteList.setOnClickListener(clickListener);
        focusFb.setOnClickListener(clickListener);
        // Runs after every row field is assigned, because refreshStates writes to those fields.
        initTitleBar();

        refreshStates();
    }

    private void refreshStates()
    {
        // When UrlOpener.isBrowserEnabled is false, both engine containers are hidden and their
        // subtitles are never filled.
        if (UrlOpener.isBrowserEnabled()) {
            updateHeuristicLevelSubTitle(prefs.getCmSecurityScanHeuristicLevel());
            updateEngineVersionText();
        } else {
            findViewById(R.id.setting_security_antiy_container).setVisibility(View.GONE);
            findViewById(R.id.setting_security_antiy_update_container).setVisibility(View.GONE);
        }

        // Hides the security heading and the trusted-app row when the security feature switch is
        // off.
        if (!FeatureSwitchConfig.isSecurityFeatureOn()) {
            findViewById(R.id.setting_security_title_tv).setVisibility(View.GONE);
            trustAppItem.setVisibility(View.GONE);
        }

        // false means read and draw only: no pref is changed while the screen is being built.
        refreshAllowSwitch(false);
        refreshHeuristicSwitch(false);
        refreshProgressSwitch(false);
        refreshUselessApkSwitch(false);
    }

    /**
     * Title, options, selection and listener are set only when the dialog is first built. Later
     * calls show the same dialog without rereading the pref. Options 0 and 1 match the levels that
     * updateHeuristicLevelSubTitle knows.
     */
    final void showHeuristicLevelDialog () {
        if (heuristicLevelDlg == null) {
            heuristicLevelDlg = new SettingOptionDlg(this);
            heuristicLevelDlg.setTitleText(getString(R.string.settings_antiy_heuristic_level));
            heuristicLevelDlg.addOption(getString(R.string.settings_antiy_heuristic_level_normal), 0);
            heuristicLevelDlg.addOption(getString(R.string.settings_antiy_heuristic_level_strong), 1);
            heuristicLevelDlg.setSelectedValue(prefs.getCmSecurityScanHeuristicLevel());
            heuristicLevelDlg.setOnOptionSelectedListener(new SettingSeekBarListener(this));
        }

        // Anchors the popup at the centre of the settings root view with no offset.
        heuristicLevelDlg.showAtLocation((View) this.findViewById(R.id.setting_activity_root), Gravity.CENTER, 0, 0);
        heuristicLevelDlg.update();
    }

    /**
     * Maps level 0 to the normal text and 1 to the strong text. Any other value keeps resId at -1
     * and hides the subtitle; for example, level 2 clears it.
     */
    final void updateHeuristicLevelSubTitle(int level) {
        int resId = -1;

        switch (level) {
        case 0:
            resId = R.string.settings_antiy_heuristic_level_normal;
            break;
        case 1:
            resId = R.string.settings_antiy_heuristic_level_strong;
            break;
        }

        if (resId != -1) {
            String p = getString(resId);
            // An empty string leaves the earlier subtitle unchanged instead of hiding it.
            if (!TextUtils.isEmpty(p))
                heuristicLevelItem.setSubTitle(p);
        } else {
            heuristicLevelItem.setSubTitle(null);
        }
    }

    /**
     * Starts a new AntiyLibUpdater on each call, handing it a SettingPasswordListener bound to
     * this activity.
     */
    final void runAntiyUpdate() {
        AntiyLibUpdater updater = new AntiyLibUpdater(this, new SettingPasswordListener(this));
        updater.startUpdate();
    }

    final void updateEngineVersionText() {
        // Formats the stored data version into the version string resource.
        String txt = getString(R.string.settings_antiy_lib_version, prefs.getCmSecurityAntiyDataVersion());
        engineVersionItem.setSubTitle(txt);
    }

    private void initTitleBar()
    {
        final View setting = this.findViewById(R.id.settings_title_layout);
        setting.setBackgroundColor(Color.parseColor("#115FB1"));

        FontFitTextView title_txt = (FontFitTextView) this.findViewById(R.id.custom_title_txt);
        final Resources resources = this.getResources();
        String about = resources.getString(R.string.settings_title);
        title_txt.setText(about);
        // Taps on the title text go to SettingFinishClickListener.
        title_txt.setOnClickListener(new SettingFinishClickListener(this));
    }

    /**
     * Pattern shared by all four refresh methods. Read the pref. When changeState is set, invert
     * it, store it and use the new value. Always redraw the switch. Example: the pref is true and
     * changeState is true, so false is stored and the switch is drawn off.
     */
    final void refreshAllowSwitch(boolean changeState) {
        boolean switchState = prefs.isReportInfoAllowed();
        if (changeState) {
            prefs.setReportInfoAllowed(switchState = !switchState);
        }
        allowItem.setSwitchStatus(switchState);
    }

    final void refreshProgressSwitch(boolean changeState) {
        boolean switchState = prefs.isJunkScanMemorySwitch();
        if (changeState) {
            prefs.setJunkScanMemorySwitch(switchState = !switchState);
        }
        settingProgressSwitch.setSwitchStatus(switchState);
    }

    final void refreshUselessApkSwitch(boolean changeState) {
        boolean switchState = prefs.isApkJunkScanSwitch();
        if (changeState) {
            prefs.setApkJunkScanSwitch(switchState = !switchState);
        }
        uselessApkSwitch.setSwitchStatus(switchState);
    }

    /**
     * Also greys the level row's title and subtitle when the engine is off, and restores the
     * default colours when it is on. Only the colours change; the level row keeps its click
     * listener.
     */
    final void refreshHeuristicSwitch(boolean changeState) {
        boolean switchState = prefs.isCmSecurityScanHeuristicEnable();
        if (changeState) {
            prefs.setCmSecurityScanHeuristicEnable(switchState = !switchState);
        }

        heuristicSwitch.setSwitchStatus(switchState);
        if (!switchState) {
            heuristicLevelItem.setTitleTextColor(R.color.light_gray);
            heuristicLevelItem.setSubTitleTextColor(R.color.light_gray);
        } else {
            heuristicLevelItem.resetTextColors();
        }
    }
}
