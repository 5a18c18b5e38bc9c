package com.nornelia.cmclean;

/**
 * Type byte 0x0B: entry 0 is 2131427328, which is 0x7F0B0000. Entry indexes do not follow the
 * order of the names in this file. The TextAppearance_Compat and Widget_Compat styles hold entries
 * 0 to 9, and the remaining styles start at 10.
 */
public final class R$style {
    /**
     * AliDialog is entry 10 (0x7F0B000A). The ten lower entries belong to the Compat styles
     * declared further down.
     */
    public static final int AliDialog = 2131427338;
    public static final int AppStandby_NoAnim = 2131427339;
    public static final int CommonActivity = 2131427340;
    public static final int CpuToastAnim = 2131427341;
    public static final int Dialog_Activity = 2131427342;
    public static final int Dialog_transparent1 = 2131427343;
    public static final int DialogWindowTitle = 2131427344;
    public static final int FirewallSettingsStyle = 2131427345;
    public static final int FirewallSettingsStyle_Holo = 2131427346;
    public static final int FullScreenActStyle = 2131427347;
    public static final int GameBox_Transparent = 2131427348;
    public static final int GuideTransparent = 2131427349;
    public static final int InstallMonitorStyle = 2131427350;
    public static final int MainActivity = 2131427351;
    public static final int MainStyle = 2131427352;
    public static final int OpenAccToastAnim = 2131427353;
    public static final int OpenAccToastAnim_Top = 2131427354;
    public static final int SplashActivity = 2131427355;
    /**
     * Sorting by name puts this style among the Compat styles, but its ID is entry 30. The lines
     * near it therefore jump between 30, 0 and 28, so neighbouring lines cannot be used to infer
     * an ID.
     */
    public static final int TextAppearanceDialogWindowTitle = 2131427358;
    public static final int TextAppearance_Compat_Notification = 2131427328;
    public static final int TextAppearance_Compat_Notification_Info = 2131427329;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131427330;
    /**
     * Line2 and Line2_Media are entries 28 and 29. They are not next to the other Compat entries,
     * which are 0 to 9.
     */
    public static final int TextAppearance_Compat_Notification_Line2 = 2131427356;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427357;
    public static final int TextAppearance_Compat_Notification_Media = 2131427331;
    public static final int TextAppearance_Compat_Notification_Time = 2131427332;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131427333;
    public static final int TextAppearance_Compat_Notification_Title = 2131427334;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131427335;
    public static final int Theme_Transparent = 2131427359;
    public static final int TitleBarStyle = 2131427360;
    public static final int Transparent = 2131427361;
    public static final int Transparent_Activity = 2131427362;
    public static final int Transparent_Activity_SmartBar = 2131427363;
    public static final int Transparent_Fullscreen = 2131427364;
    /**
     * The two Widget_Compat styles are entries 8 and 9, the last of the low block, just before
     * AliDialog at 10.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131427336;
    public static final int Widget_Compat_NotificationActionText = 2131427337;
    public static final int android_ListSeparator = 2131427365;
    public static final int dialog = 2131427366;
    public static final int dialogProgressCircle = 2131427367;
    public static final int guide = 2131427368;
    public static final int img_virus_stamp = 2131427369;
    public static final int lockerNotification = 2131427370;
    public static final int menu_item_split = 2131427371;
    public static final int menu_item_style = 2131427372;
    public static final int menushow = 2131427373;
    public static final int my_checkbox_style = 2131427374;
    public static final int mylistSeparator = 2131427375;
    public static final int settings_new_item_content_tv = 2131427376;
    public static final int settings_new_item_main_container_item = 2131427377;
    public static final int settings_new_item_title_tv = 2131427378;
    public static final int settings_option_radiobtn = 2131427379;
    public static final int textDialogMessageContent = 2131427380;
    public static final int textLarge = 2131427381;
    public static final int textSmall = 2131427382;

    public R$style() {
    }
}
