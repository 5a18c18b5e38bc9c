package com.nornelia.cmclean;

/**
 * Each constant is an Android resource ID in the 0xPPTTEEEE layout: package byte, type byte, then
 * a 16-bit entry index. 2130903040 is 0x7F030000: package 0x7F (the app itself), type 0x03 (layout
 * here), entry 0. The constants are compile-time values that callers inline. Editing a number here
 * without regenerating the resource table makes inflation load the wrong layout or throw
 * Resources.NotFoundException.
 */
public final class R$layout {
    /**
     * Entries count up by one with no gaps. The ordinal is the entry index: this is 0x7F030000,
     * and the next line is 0x7F030001.
     */
    public static final int accessibility_super_guide_tips_item = 2130903040;
    public static final int accessibility_super_permissin_guide_big_view = 2130903041;
    public static final int activity_about_cn = 2130903042;
    public static final int activity_fullscreen = 2130903043;
    public static final int activity_guide_fix_permission = 2130903044;
    /**
     * Names containing viewstub or view_stub appear to be inflated lazily through a ViewStub.
     * Their IDs are still fixed here and do not change when inflation happens.
     */
    public static final int activity_junk_standard_viewstub = 2130903045;
    public static final int activity_media_player = 2130903046;
    public static final int activity_new_setting = 2130903047;
    public static final int activity_notification_setting = 2130903048;
    public static final int activity_permission_guide_storage = 2130903049;
    public static final int activity_permission_guide_usage = 2130903050;
    public static final int activity_security_main = 2130903051;
    public static final int activity_security_trust_app = 2130903052;
    public static final int activity_setting_help = 2130903053;
    public static final int activity_splash = 2130903054;
    public static final int adapter_junk_sort_item = 2130903055;
    public static final int boost_tag_abnormal_detection_item_detail_dialog = 2130903056;
    public static final int boost_tag_abnormal_detection_list_child_ex_layout = 2130903057;
    public static final int boost_tag_abnormal_detection_list_child_ex_menu_layout = 2130903058;
    public static final int boost_tag_abnormal_detection_list_group_layout = 2130903059;
    public static final int boost_tag_abnormal_detection_list_group_pinned_header_layout = 2130903060;
    public static final int boost_tag_acc_cover_anim_layout = 2130903061;
    public static final int boost_tag_acc_cover_window_layout = 2130903062;
    public static final int boost_tag_acc_cover_window_layout_new = 2130903063;
    public static final int boost_tag_act_abnormal_detection = 2130903064;
    public static final int boost_tag_activity_app_standby_main = 2130903065;
    public static final int boost_tag_activity_cpu_normal = 2130903066;
    public static final int boost_tag_activity_onetap_app_standby = 2130903067;
    public static final int boost_tag_activity_onetap_clean = 2130903068;
    public static final int boost_tag_activity_process_manager = 2130903069;
    public static final int boost_tag_activity_process_running_header = 2130903070;
    public static final int boost_tag_adapter_process_cpu_item = 2130903071;
    public static final int boost_tag_adapter_process_list_item = 2130903072;
    public static final int boost_tag_app_standby_acc_result_view_stub = 2130903073;
    public static final int boost_tag_app_standby_list_item_child = 2130903074;
    public static final int boost_tag_app_standby_list_item_grid_child = 2130903075;
    public static final int boost_tag_app_standby_list_item_group = 2130903076;
    public static final int boost_tag_app_standby_main_content_view_stub = 2130903077;
    public static final int boost_tag_app_standby_open_acc_guide_toast = 2130903078;
    public static final int boost_tag_app_standby_scanning_layout = 2130903079;
    public static final int boost_tag_app_standby_scanning_view_stub = 2130903080;
    public static final int boost_tag_app_standby_top_image = 2130903081;
    public static final int boost_tag_boost_result_view = 2130903082;
    public static final int boost_tag_cpu_result_view_stub = 2130903083;
    public static final int boost_tag_kn_process_white_list_activity = 2130903084;
    public static final int boost_tag_kn_process_white_list_item = 2130903085;
    public static final int boost_tag_menu_process_clean_activity = 2130903086;
    public static final int boost_tag_onetap_clean_result_layout = 2130903087;
    public static final int boost_tag_open_acc_guide_tips_window = 2130903088;
    public static final int boost_tag_open_acc_guide_window = 2130903089;
    public static final int boost_tag_proc_add_more_wl = 2130903090;
    public static final int bottom_btn_green_layout = 2130903091;
    public static final int bottom_btn_layout = 2130903092;
    public static final int cm_pst__tab = 2130903093;
    public static final int cpu_toast_layout = 2130903094;
    public static final int cpu_toast_sub_layout = 2130903095;
    public static final int custom_title_layout_title_image = 2130903096;
    public static final int custom_title_layout_title_web = 2130903097;
    public static final int custom_toast_layout = 2130903098;
    public static final int dialog_applicationbar_item = 2130903099;
    public static final int dialog_button_item = 2130903100;
    public static final int dialog_detail_item = 2130903101;
    public static final int dialog_install_monitor = 2130903102;
    public static final int dialog_install_monitor_detail_item = 2130903103;
    public static final int dialog_link_item = 2130903104;
    public static final int dialog_link_item_double = 2130903105;
    public static final int dialog_romvirus_tip = 2130903106;
    public static final int facebook_item_layout = 2130903107;
    public static final int facebook_native_ad_view_proxy_layout = 2130903108;
    public static final int flat_title_layout = 2130903109;
    public static final int float_guide_0 = 2130903110;
    public static final int float_guide_1 = 2130903111;
    public static final int float_guide_2 = 2130903112;
    public static final int fragment_security_scan_result = 2130903113;
    public static final int fragment_security_scan_result_safe = 2130903114;
    public static final int fragment_security_scanning = 2130903115;
    public static final int freeze_success_toast_view = 2130903116;
    public static final int install_monitor_popup_item = 2130903117;
    public static final int junk_bottom_btn_layout = 2130903118;
    public static final int junk_standard_title_layout_title = 2130903119;
    public static final int junk_switch_btn = 2130903120;
    public static final int junk_tag_activity_junk_clean = 2130903121;
    public static final int junk_tag_fragment_junk_header = 2130903122;
    public static final int junk_tag_fragment_junk_standard = 2130903123;
    public static final int junk_tag_junk_item_group_header = 2130903124;
    public static final int junk_tag_junk_standard_item_child = 2130903125;
    public static final int junk_tag_junk_standard_item_group = 2130903126;
    public static final int junk_tag_std_item_group_special = 2130903127;
    public static final int kn_game_add_list_item = 2130903128;
    public static final int kn_process_white_list_header_item = 2130903129;
    public static final int ksdialog = 2130903130;
    /**
     * Names are used exactly as spelled. A reference such as R.layout.layour_splash must match the
     * layout file name, so correcting the spelling in one place breaks the build or the lookup.
     */
    public static final int layour_splash = 2130903131;
    public static final int main_activity_detail_viewstub = 2130903132;
    public static final int main_page_layout = 2130903133;
    public static final int my_alert_dialog = 2130903134;
    public static final int my_standard_progress = 2130903135;
    public static final int notification_action = 2130903136;
    public static final int notification_action_tombstone = 2130903137;
    public static final int notification_layout_01 = 2130903138;
    public static final int notification_layout_02 = 2130903139;
    public static final int notification_layout_03_white = 2130903140;
    public static final int notification_layout_04_black = 2130903141;
    public static final int notification_layout_05_white = 2130903142;
    public static final int notification_layout_locker = 2130903143;
    public static final int notification_low_battery_saver = 2130903144;
    public static final int notification_media_action = 2130903145;
    public static final int notification_media_cancel_action = 2130903146;
    /**
     * The notification_template_* and notification_action* entries follow the same naming as the
     * support-library notification layouts. Renaming them would break references that expect those
     * exact names.
     */
    public static final int notification_template_big_media = 2130903147;
    public static final int notification_template_big_media_custom = 2130903148;
    public static final int notification_template_big_media_narrow = 2130903149;
    public static final int notification_template_big_media_narrow_custom = 2130903150;
    public static final int notification_template_custom_big = 2130903151;
    public static final int notification_template_icon_group = 2130903152;
    public static final int notification_template_lines_media = 2130903153;
    public static final int notification_template_media = 2130903154;
    public static final int notification_template_media_custom = 2130903155;
    public static final int notification_template_part_chronometer = 2130903156;
    public static final int notification_template_part_time = 2130903157;
    public static final int notifycation_low_battery_saver_scheme_b = 2130903158;
    public static final int progress_bar_layout = 2130903159;
    public static final int public_result_view_layout = 2130903160;
    public static final int result_page_common_card_layout = 2130903161;
    public static final int result_page_title = 2130903162;
    public static final int result_view_cover_anim_layout = 2130903163;
    public static final int result_view_top_tips_card_layout = 2130903164;
    public static final int scan_path_and_tips_layout = 2130903165;
    public static final int security_result_problem_item = 2130903166;
    public static final int security_trust_app_list_item = 2130903167;
    public static final int security_user_check_dialog_layout = 2130903168;
    public static final int security_virus_dialog_layout = 2130903169;
    public static final int select_dialog = 2130903170;
    public static final int select_dialog_item = 2130903171;
    public static final int select_dialog_multichoice = 2130903172;
    public static final int select_dialog_singlechoice = 2130903173;
    public static final int setting_item_layout = 2130903174;
    public static final int setting_option_item = 2130903175;
    public static final int setting_option_layout = 2130903176;
    public static final int toast_show = 2130903177;
    public static final int top_title_right_count_layout = 2130903178;
    public static final int video_compress_tag_detail_item = 2130903179;
    public static final int video_compress_tag_standard_item_group = 2130903180;
    public static final int video_player_view = 2130903181;
    public static final int virus_lib_update_dlg = 2130903182;
    public static final int virus_lib_update_progress_dlg = 2130903183;
    /**
     * This is the highest entry, 0x7F030090, so the table holds 145 layouts (entries 0 through
     * 144). A new layout would shift entries after it unless it sorts last.
     */
    public static final int zzz_zzzzlast = 2130903184;

    /**
     * Nothing reads instance state, because every member is static. The constructor only exists
     * because the class is public and has no other constructor.
     */
    public R$layout() {
    }
}
