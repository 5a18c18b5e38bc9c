package com.nornelia.cmclean;

public final class R$string {
        
        
    /**
     * Fields are listed by name in ASCII order, not by value, so the IDs jump back and forth down
     * the file. They form two runs, each sorted by name on its own: indices 0x0000 to 0x006c, then
     * 0x006d to 0x0277. Uppercase sorts before lowercase, so this RF_ block heads the first run at
     * 0x0000.
     */
    public final static int RF_BrowserReadmode = 0x7f070000;
        
        
    public final static int RF_BrowserReadmodeMIUI = 0x7f070001;
        
        
    public final static int RF_DalvikCacheLeftovers = 0x7f070002;
        
        
    public final static int RF_DemoVideo_LG = 0x7f070003;
        
        
    public final static int RF_DemoVideo_MIUI = 0x7f070004;
        
        
    public final static int RF_DemoVideo_Samsung = 0x7f070005;
        
        
    public final static int RF_DemoVideo_Sony = 0x7f070006;
        
        
    public final static int RF_EmptyFolders = 0x7f070007;
        
        
    public final static int RF_ImageThumbnails = 0x7f070008;
        
        
    public final static int RF_LogFiles = 0x7f070009;
        
        
    public final static int RF_LostDirFiles = 0x7f07000a;
        
        
    public final static int RF_ObsoleteImageThumbnails = 0x7f07000b;
        
        
    public final static int RF_TaobaoLogFiles = 0x7f07000c;
        
        
    public final static int RF_TempFiles = 0x7f07000d;
        
        
    public final static int RF_WechatDownload = 0x7f07000e;
        
        
    /**
     * This field opens the second run at 0x006d, one above vungle_ad_name at 0x006c, which closes
     * the first run. From here each name in the second run takes the next index up, ending at
     * yesterday with 0x0277.
     */
    public final static int ab_disable_step1 = 0x7f07006d;
        
        
    public final static int ab_disable_step1_android44 = 0x7f07006e;
        
        
    public final static int ab_disable_step2 = 0x7f07006f;
        
        
    public final static int about_content_rights_reserved = 0x7f070070;
        
        
    public final static int about_content_version = 0x7f070071;
        
        
    public final static int about_title = 0x7f070072;
        
        
    public final static int about_title_to_facebook = 0x7f070073;
        
        
    public final static int acc_tag_app_standby_scanning = 0x7f070074;
        
        
    public final static int accessibility_super_blue_left = 0x7f070075;
        
        
    public final static int accessibility_super_blue_right = 0x7f070076;
        
        
    /**
     * This field is back in the first run. Index 0x000f follows RF_WechatDownload at 0x000e,
     * although its neighbours here hold 0x0076 and 0x0077. Neighbours by name are not neighbours
     * by value.
     */
    public final static int apk_title_alipay_plugin = 0x7f07000f;
        
        
    /**
     * Continues the second run at 0x0077, one above accessibility_super_blue_right at 0x0076.
     */
    public final static int app_name = 0x7f070077;
        
        
    public final static int app_short_name = 0x7f070078;
        
        
    public final static int boost_tag_abnormal_detection_act_scene_desc_cpu = 0x7f070079;
        
        
    public final static int boost_tag_abnormal_detection_act_scene_desc_default = 0x7f07007a;
        
        
    public final static int boost_tag_abnormal_detection_act_scene_desc_finish = 0x7f07007b;
        
        
    public final static int boost_tag_abnormal_detection_act_scene_desc_foreground = 0x7f07007c;
        
        
    public final static int boost_tag_abnormal_detection_act_scene_desc_phone = 0x7f07007d;
        
        
    public final static int boost_tag_abnormal_detection_act_scene_desc_unlock = 0x7f07007e;
        
        
    public final static int boost_tag_abnormal_detection_act_title = 0x7f07007f;
        
        
    public final static int boost_tag_abnormal_detection_act_toast_forcestop_success = 0x7f070080;
        
        
    public final static int boost_tag_abnormal_detection_action_action_power_connected = 0x7f070081;
        
        
    public final static int boost_tag_abnormal_detection_action_action_power_disconnected = 0x7f070082;
        
        
    public final static int boost_tag_abnormal_detection_action_any_data_state = 0x7f070083;
        
        
    public final static int boost_tag_abnormal_detection_action_bluetooth_state_changed = 0x7f070084;
        
        
    public final static int boost_tag_abnormal_detection_action_boot_completed = 0x7f070085;
        
        
    public final static int boost_tag_abnormal_detection_action_connectivity_change = 0x7f070086;
        
        
    public final static int boost_tag_abnormal_detection_action_media_eject = 0x7f070087;
        
        
    public final static int boost_tag_abnormal_detection_action_media_mounted = 0x7f070088;
        
        
    public final static int boost_tag_abnormal_detection_action_memo_verify_samsungaccount = 0x7f070089;
        
        
    public final static int boost_tag_abnormal_detection_action_new_outgoing_call = 0x7f07008a;
        
        
    public final static int boost_tag_abnormal_detection_action_package_added = 0x7f07008b;
        
        
    public final static int boost_tag_abnormal_detection_action_package_changed = 0x7f07008c;
        
        
    public final static int boost_tag_abnormal_detection_action_package_removed = 0x7f07008d;
        
        
    public final static int boost_tag_abnormal_detection_action_package_replaced = 0x7f07008e;
        
        
    public final static int boost_tag_abnormal_detection_action_phone_state = 0x7f07008f;
        
        
    public final static int boost_tag_abnormal_detection_action_sec_home_resume = 0x7f070090;
        
        
    public final static int boost_tag_abnormal_detection_action_time_set = 0x7f070091;
        
        
    public final static int boost_tag_abnormal_detection_action_user_present = 0x7f070092;
        
        
    public final static int boost_tag_abnormal_detection_action_wifi_connect_state_change = 0x7f070093;
        
        
    public final static int boost_tag_abnormal_detection_action_wifi_state_changed = 0x7f070094;
        
        
    public final static int boost_tag_abnormal_detection_button_ignore3day = 0x7f070095;
        
        
    public final static int boost_tag_abnormal_detection_button_speed = 0x7f070096;
        
        
    public final static int boost_tag_abnormal_detection_button_stop = 0x7f070097;
        
        
    public final static int boost_tag_abnormal_detection_button_uninstall = 0x7f070098;
        
        
    public final static int boost_tag_abnormal_detection_forcestop_desc = 0x7f070099;
        
        
    public final static int boost_tag_abnormal_detection_forcestop_stop_btn = 0x7f07009a;
        
        
    public final static int boost_tag_abnormal_detection_list_child_cpu_desc = 0x7f07009b;
        
        
    public final static int boost_tag_abnormal_detection_list_child_cpu_summary_desc = 0x7f07009c;
        
        
    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_desc_hour = 0x7f07009d;
        
        
    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_desc_min = 0x7f07009e;
        
        
    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_desc_default = 0x7f07009f;
        
        
    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_desc_r1 = 0x7f0700a0;
        
        
    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_stubborn_desc = 0x7f0700a1;
        
        
    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_stubborn_desc_default = 0x7f0700a2;
        
        
    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_summary_desc = 0x7f0700a3;
        
        
    public final static int boost_tag_abnormal_detection_list_child_freqstart_ex_detail_summary_desc_ex = 0x7f0700a4;
        
        
    public final static int boost_tag_abnormal_detection_list_group_desc_cpu = 0x7f0700a5;
        
        
    public final static int boost_tag_abnormal_detection_list_group_desc_freqstart = 0x7f0700a6;
        
        
    public final static int boost_tag_abnormal_freqstart_notify_normal_new_danger_title_2 = 0x7f0700a7;
        
        
    public final static int boost_tag_abnormal_freqstart_notify_normal_new_normal_title_1 = 0x7f0700a8;
        
        
    public final static int boost_tag_abnormal_freqstart_notify_normal_new_normal_title_2 = 0x7f0700a9;
        
        
    public final static int boost_tag_abnormal_freqstart_notify_normal_new_normal_title_3 = 0x7f0700aa;
        
        
    public final static int boost_tag_abnormal_freqstart_notify_normal_new_subtitle_1 = 0x7f0700ab;
        
        
    public final static int boost_tag_acc_abnormal_cover_window_desc_title = 0x7f0700ac;
        
        
    public final static int boost_tag_acc_abnormal_open_dialog_cancel_btn = 0x7f0700ad;
        
        
    public final static int boost_tag_acc_abnormal_open_dialog_desc = 0x7f0700ae;
        
        
    public final static int boost_tag_acc_abnormal_open_dialog_not_remind_me_again_checkbox = 0x7f0700af;
        
        
    public final static int boost_tag_acc_abnormal_open_dialog_open_btn = 0x7f0700b0;
        
        
    public final static int boost_tag_acc_abnormal_open_dialog_title = 0x7f0700b1;
        
        
    public final static int boost_tag_acc_cover_window_bottom_btn = 0x7f0700b2;
        
        
    public final static int boost_tag_acc_cover_window_create_shortcut = 0x7f0700b3;
        
        
    public final static int boost_tag_acc_cover_window_desc_title = 0x7f0700b4;
        
        
    public final static int boost_tag_acc_cover_window_finish_bottom_btn = 0x7f0700b5;
        
        
    public final static int boost_tag_acc_cover_window_result_text = 0x7f0700b6;
        
        
    public final static int boost_tag_acc_cover_window_result_text_anim = 0x7f0700b7;
        
        
    public final static int boost_tag_acc_cover_window_tips_four = 0x7f0700b8;
        
        
    public final static int boost_tag_acc_cover_window_tips_one = 0x7f0700b9;
        
        
    public final static int boost_tag_acc_cover_window_tips_three = 0x7f0700ba;
        
        
    public final static int boost_tag_acc_cover_window_tips_two = 0x7f0700bb;
        
        
    public final static int boost_tag_acc_cover_window_title = 0x7f0700bc;
        
        
    public final static int boost_tag_acc_kill_service_description = 0x7f0700bd;
        
        
    public final static int boost_tag_acc_main_bottom_btn = 0x7f0700be;
        
        
    public final static int boost_tag_acc_main_bottom_empty_btn = 0x7f0700bf;
        
        
    public final static int boost_tag_acc_main_empty_text = 0x7f0700c0;
        
        
    public final static int boost_tag_acc_main_list_keep_single_subtitle = 0x7f0700c1;
        
        
    public final static int boost_tag_acc_main_list_keep_subtitle = 0x7f0700c2;
        
        
    public final static int boost_tag_acc_main_list_keep_title = 0x7f0700c3;
        
        
    public final static int boost_tag_acc_main_list_warn_single_subtitle = 0x7f0700c4;
        
        
    public final static int boost_tag_acc_main_list_warn_subtitle = 0x7f0700c5;
        
        
    public final static int boost_tag_acc_main_list_warn_title = 0x7f0700c6;
        
        
    public final static int boost_tag_acc_main_low_battery_text = 0x7f0700c7;
        
        
    public final static int boost_tag_acc_main_title = 0x7f0700c8;
        
        
    public final static int boost_tag_acc_main_top_default_nochecked_tips = 0x7f0700c9;
        
        
    public final static int boost_tag_acc_main_top_empty_tips = 0x7f0700ca;
        
        
    public final static int boost_tag_acc_main_top_nochecked_tips = 0x7f0700cb;
        
        
    public final static int boost_tag_acc_main_top_tips = 0x7f0700cc;
        
        
    public final static int boost_tag_acc_main_top_uncheck_tips = 0x7f0700cd;
        
        
    public final static int boost_tag_acc_new_open_acc_ok_btn = 0x7f0700ce;
        
        
    public final static int boost_tag_acc_new_open_acc_service_label = 0x7f0700cf;
        
        
    public final static int boost_tag_acc_new_open_acc_service_switch_label = 0x7f0700d0;
        
        
    public final static int boost_tag_acc_new_open_acc_subtitle = 0x7f0700d1;
        
        
    public final static int boost_tag_acc_new_open_acc_title = 0x7f0700d2;
        
        
    public final static int boost_tag_acc_open_acc_toast_tips_bottom = 0x7f0700d3;
        
        
    public final static int boost_tag_acc_open_acc_toast_tips_r1 = 0x7f0700d4;
        
        
    public final static int boost_tag_acc_open_dialog_cancel_btn = 0x7f0700d5;
        
        
    public final static int boost_tag_acc_open_dialog_desc = 0x7f0700d6;
        
        
    public final static int boost_tag_acc_open_dialog_open_btn = 0x7f0700d7;
        
        
    public final static int boost_tag_acc_open_dialog_title = 0x7f0700d8;
        
        
    public final static int boost_tag_acc_open_failed_toast = 0x7f0700d9;
        
        
    public final static int boost_tag_acc_result_no_checked = 0x7f0700da;
        
        
    public final static int boost_tag_acc_samsang_open_dialog_cancel_btn = 0x7f0700db;
        
        
    public final static int boost_tag_acc_samsang_open_dialog_desc = 0x7f0700dc;
        
        
    public final static int boost_tag_acc_samsang_open_dialog_hand_btn = 0x7f0700dd;
        
        
    public final static int boost_tag_acc_samsang_open_dialog_open_btn = 0x7f0700de;
        
        
    public final static int boost_tag_acc_samsang_open_dialog_title = 0x7f0700df;
        
        
    public final static int boost_tag_acc_scanning_desc_text = 0x7f0700e0;
        
        
    public final static int boost_tag_acc_settings_title = 0x7f0700e1;
        
        
    public final static int boost_tag_acc_time_hour_text = 0x7f0700e2;
        
        
    public final static int boost_tag_acc_time_min_text = 0x7f0700e3;
        
        
    public final static int boost_tag_acc_time_one_min_text = 0x7f0700e4;
        
        
    public final static int boost_tag_acc_tts_open_dialog_cancel_btn = 0x7f0700e5;
        
        
    public final static int boost_tag_acc_tts_open_dialog_desc = 0x7f0700e6;
        
        
    public final static int boost_tag_acc_tts_open_dialog_open_btn = 0x7f0700e7;
        
        
    public final static int boost_tag_advice_not_clean = 0x7f0700e8;
        
        
    public final static int boost_tag_boost_no_result_anim_text = 0x7f0700e9;
        
        
    public final static int boost_tag_boost_no_result_text = 0x7f0700ea;
        
        
    public final static int boost_tag_boost_result_anim_text = 0x7f0700eb;
        
        
    public final static int boost_tag_boost_result_text = 0x7f0700ec;
        
        
    public final static int boost_tag_btn_cancel = 0x7f0700ed;
        
        
    public final static int boost_tag_btn_clean = 0x7f0700ee;
        
        
    public final static int boost_tag_cache_keep_advice = 0x7f0700ef;
        
        
    public final static int boost_tag_cache_keep_advice_clock = 0x7f0700f0;
        
        
    public final static int boost_tag_cache_keep_advice_contact = 0x7f0700f1;
        
        
    public final static int boost_tag_cache_keep_advice_lib = 0x7f0700f2;
        
        
    public final static int boost_tag_cache_keep_advice_login = 0x7f0700f3;
        
        
    public final static int boost_tag_cache_keep_advice_process_white = 0x7f0700f4;
        
        
    public final static int boost_tag_cache_keep_advice_weather = 0x7f0700f5;
        
        
    public final static int boost_tag_cancel = 0x7f0700f6;
        
        
    public final static int boost_tag_clean_locked_item_tips = 0x7f0700f7;
        
        
    public final static int boost_tag_cpu_app_time_count_day = 0x7f0700f8;
        
        
    public final static int boost_tag_cpu_app_time_min = 0x7f0700f9;
        
        
    public final static int boost_tag_cpu_app_time_r2 = 0x7f0700fa;
        
        
    public final static int boost_tag_cpu_app_time_still = 0x7f0700fb;
        
        
    public final static int boost_tag_cpu_item_info_num_title = 0x7f0700fc;
        
        
    public final static int boost_tag_kill_social_proc_detail = 0x7f0700fd;
        
        
    public final static int boost_tag_kill_social_proc_tips = 0x7f0700fe;
        
        
    public final static int boost_tag_low_memory_notify_content1 = 0x7f0700ff;
        
        
    public final static int boost_tag_low_memory_notify_content2 = 0x7f070100;
        
        
    public final static int boost_tag_low_memory_notify_content3 = 0x7f070101;
        
        
    public final static int boost_tag_low_memory_notify_high_usage_content = 0x7f070102;
        
        
    public final static int boost_tag_low_memory_notify_high_usage_title = 0x7f070103;
        
        
    public final static int boost_tag_low_memory_notify_new_phone_content = 0x7f070104;
        
        
    public final static int boost_tag_low_memory_notify_new_phone_title = 0x7f070105;
        
        
    public final static int boost_tag_low_memory_notify_right_text = 0x7f070106;
        
        
    public final static int boost_tag_low_memory_notify_right_text_2 = 0x7f070107;
        
        
    public final static int boost_tag_low_memory_notify_title1 = 0x7f070108;
        
        
    public final static int boost_tag_low_memory_notify_title2 = 0x7f070109;
        
        
    public final static int boost_tag_low_memory_notify_title3 = 0x7f07010a;
        
        
    public final static int boost_tag_manually_add_list = 0x7f07010b;
        
        
    public final static int boost_tag_menu_ignore_list = 0x7f07010c;
        
        
    public final static int boost_tag_notify_low_battery_save = 0x7f07010d;
        
        
    public final static int boost_tag_notify_low_battery_title = 0x7f07010e;
        
        
    public final static int boost_tag_notify_low_battery_title_b1_1 = 0x7f07010f;
        
        
    public final static int boost_tag_notify_low_battery_title_b1_2 = 0x7f070110;
        
        
    public final static int boost_tag_notify_low_battery_title_b2_1 = 0x7f070111;
        
        
    public final static int boost_tag_notify_low_battery_title_b2_2 = 0x7f070112;
        
        
    public final static int boost_tag_onetap_boost_label = 0x7f070113;
        
        
    public final static int boost_tag_onetap_boost_result_more_func = 0x7f070114;
        
        
    public final static int boost_tag_onetap_clean_result = 0x7f070115;
        
        
    public final static int boost_tag_onetap_replace_recommend_text = 0x7f070116;
        
        
    public final static int boost_tag_pm_abnormal_btn = 0x7f070117;
        
        
    public final static int boost_tag_pm_abnormal_cpu_main_content = 0x7f070118;
        
        
    public final static int boost_tag_pm_abnormal_cpu_main_title = 0x7f070119;
        
        
    public final static int boost_tag_pm_abnormal_freq_main_content = 0x7f07011a;
        
        
    public final static int boost_tag_pm_abnormal_freq_main_title = 0x7f07011b;
        
        
    public final static int boost_tag_pm_abnormal_subtitle = 0x7f07011c;
        
        
    public final static int boost_tag_pm_boost_header = 0x7f07011d;
        
        
    public final static int boost_tag_pm_cpu_header = 0x7f07011e;
        
        
    public final static int boost_tag_pm_detail_dialog_no_login = 0x7f07011f;
        
        
    public final static int boost_tag_pm_dlg_mc = 0x7f070120;
        
        
    public final static int boost_tag_pm_ignore_tip = 0x7f070121;
        
        
    public final static int boost_tag_pm_in_safe = 0x7f070122;
        
        
    public final static int boost_tag_pm_item_lock = 0x7f070123;
        
        
    public final static int boost_tag_pm_item_mc = 0x7f070124;
        
        
    public final static int boost_tag_pm_item_remove = 0x7f070125;
        
        
    public final static int boost_tag_pm_longclick_ignore = 0x7f070126;
        
        
    public final static int boost_tag_pm_no_running_task_1 = 0x7f070127;
        
        
    public final static int boost_tag_pm_no_running_task_2 = 0x7f070128;
        
        
    public final static int boost_tag_pm_ram_used = 0x7f070129;
        
        
    public final static int boost_tag_pm_task_advice_ignore = 0x7f07012a;
        
        
    public final static int boost_tag_pm_task_detail_ram_size_r1 = 0x7f07012b;
        
        
    public final static int boost_tag_pm_task_remove = 0x7f07012c;
        
        
    public final static int boost_tag_pm_task_system = 0x7f07012d;
        
        
    public final static int boost_tag_pm_task_title = 0x7f07012e;
        
        
    public final static int boost_tag_pm_task_user = 0x7f07012f;
        
        
    public final static int boost_tag_pm_title_freeable = 0x7f070130;
        
        
    public final static int boost_tag_process_mgr_boost_btn = 0x7f070131;
        
        
    public final static int boost_tag_process_mgr_done_btn = 0x7f070132;
        
        
    public final static int boost_tag_process_mgr_stop_btn = 0x7f070133;
        
        
    public final static int boost_tag_settings_whitelist_no_item = 0x7f070134;
        
        
    public final static int boost_tag_settings_whitelist_remove_list = 0x7f070135;
        
        
    public final static int boost_tag_the_more_dots = 0x7f070136;
        
        
    public final static int boost_tag_widget_clear_memory_shortcut_10s = 0x7f070137;
        
        
    /**
     * btn_cancel (0x7f070138), boost_tag_btn_cancel (0x7f0700ed) and junk_tag_btn_cancel
     * (0x7f07018b) are three different IDs. Code that compares an ID against one of them will not
     * match the other two, even if the texts are alike.
     */
    public final static int btn_cancel = 0x7f070138;
        
        
    public final static int btn_clean = 0x7f070139;
        
        
    public final static int btn_ok = 0x7f07013a;
        
        
    public final static int clean_locked_item_tips = 0x7f07013b;
        
        
    public final static int cm_btn_retry = 0x7f07013c;
        
        
    public final static int cm_lisence = 0x7f07013d;
        
        
    public final static int com_facebook_loading = 0x7f07013e;
        
        
    public final static int cpu_scanning = 0x7f07013f;
        
        
    public final static int cpu_toast_boost_btn = 0x7f070140;
        
        
    public final static int cpu_toast_ignore_btn = 0x7f070141;
        
        
    public final static int default_productname = 0x7f070142;
        
        
    public final static int faq_get_failed = 0x7f070143;
        
        
    public final static int faq_retry_later = 0x7f070144;
        
        
    public final static int freeram_toast_screenunlock = 0x7f070145;
        
        
    public final static int full_cm_app_name = 0x7f070146;
        
        
    public final static int gm_add_game = 0x7f070147;
        
        
    public final static int gm_added_game = 0x7f070148;
        
        
    public final static int gp_rate_dialog_battery_saver_content = 0x7f070149;
        
        
    public final static int gp_rate_dialog_boost_content = 0x7f07014a;
        
        
    public final static int gp_rate_dialog_cancel = 0x7f07014b;
        
        
    public final static int gp_rate_dialog_confirm = 0x7f07014c;
        
        
    public final static int gp_rate_dialog_content = 0x7f07014d;
        
        
    public final static int gp_rate_dialog_security_content = 0x7f07014e;
        
        
    public final static int gp_rate_dialog_title = 0x7f07014f;
        
        
    public final static int gp_scroll_up_rate = 0x7f070150;
        
        
    public final static int guide_ok = 0x7f070151;
        
        
    public final static int guide_storage_ad = 0x7f070152;
        
        
    public final static int guide_storage_app = 0x7f070153;
        
        
    public final static int guide_storage_cache = 0x7f070154;
        
        
    public final static int guide_storage_install = 0x7f070155;
        
        
    public final static int guide_storage_tips = 0x7f070156;
        
        
    public final static int guide_storage_title = 0x7f070157;
        
        
    public final static int guide_usage_boost = 0x7f070158;
        
        
    public final static int guide_usage_cooldown = 0x7f070159;
        
        
    public final static int guide_usage_percent = 0x7f07015a;
        
        
    public final static int guide_usage_tips = 0x7f07015b;
        
        
    public final static int guide_usage_title = 0x7f07015c;
        
        
    public final static int immediate_experience = 0x7f07015d;
        
        
    public final static int install_monitor_dialog_menu_text = 0x7f07015e;
        
        
    public final static int install_monitor_dialog_trust_toast = 0x7f07015f;
        
        
    public final static int install_monitor_notify_danger_text = 0x7f070160;
        
        
    public final static int install_monitor_notify_danger_title = 0x7f070161;
        
        
    public final static int install_monitor_notify_danger_title_adware = 0x7f070162;
        
        
    public final static int install_monitor_notify_danger_title_notware = 0x7f070163;
        
        
    public final static int install_monitor_notify_danger_title_payware = 0x7f070164;
        
        
    public final static int install_monitor_notify_danger_title_tool = 0x7f070165;
        
        
    public final static int install_monitor_notify_risk_text = 0x7f070166;
        
        
    public final static int intl_install_monitor_notice_default_detail = 0x7f070167;
        
        
    public final static int intl_install_monitor_notice_default_detail_adware = 0x7f070168;
        
        
    public final static int intl_install_monitor_notice_default_detail_adware_local = 0x7f070169;
        
        
    public final static int intl_install_monitor_notice_default_detail_exploit = 0x7f07016a;
        
        
    public final static int intl_install_monitor_notice_default_detail_gware = 0x7f07016b;
        
        
    public final static int intl_install_monitor_notice_default_detail_linux = 0x7f07016c;
        
        
    public final static int intl_install_monitor_notice_default_detail_notvir_local = 0x7f07016d;
        
        
    public final static int intl_install_monitor_notice_default_detail_payment = 0x7f07016e;
        
        
    public final static int intl_install_monitor_notice_default_detail_payware = 0x7f07016f;
        
        
    public final static int intl_install_monitor_notice_default_detail_payware_local = 0x7f070170;
        
        
    public final static int intl_install_monitor_notice_default_detail_riskware = 0x7f070171;
        
        
    public final static int intl_install_monitor_notice_default_detail_tool_local = 0x7f070172;
        
        
    public final static int intl_install_monitor_notice_default_detail_troj = 0x7f070173;
        
        
    public final static int intl_install_monitor_notice_default_type = 0x7f070174;
        
        
    public final static int intl_install_monitor_notice_default_type_adware = 0x7f070175;
        
        
    public final static int intl_install_monitor_notice_default_type_adware_local = 0x7f070176;
        
        
    public final static int intl_install_monitor_notice_default_type_exploit = 0x7f070177;
        
        
    public final static int intl_install_monitor_notice_default_type_gware = 0x7f070178;
        
        
    public final static int intl_install_monitor_notice_default_type_linux = 0x7f070179;
        
        
    public final static int intl_install_monitor_notice_default_type_notvir_local = 0x7f07017a;
        
        
    public final static int intl_install_monitor_notice_default_type_payment = 0x7f07017b;
        
        
    public final static int intl_install_monitor_notice_default_type_payware = 0x7f07017c;
        
        
    public final static int intl_install_monitor_notice_default_type_payware_local = 0x7f07017d;
        
        
    public final static int intl_install_monitor_notice_default_type_riskware = 0x7f07017e;
        
        
    public final static int intl_install_monitor_notice_default_type_tool_local = 0x7f07017f;
        
        
    public final static int intl_install_monitor_notice_default_type_troj = 0x7f070180;
        
        
    /**
     * At 0x0010, this is a separate entry from junk_tag_junk_android_data_2nd_card_left_overs at
     * 0x0048. Changing the text of one leaves the other unchanged.
     */
    public final static int junk_android_data_2nd_card_left_overs = 0x7f070010;
        
        
    public final static int junk_app_name = 0x7f070181;
        
        
    public final static int junk_notify_adv_content = 0x7f070182;
        
        
    public final static int junk_notify_adv_title = 0x7f070183;
        
        
    public final static int junk_notify_content1 = 0x7f070184;
        
        
    public final static int junk_notify_content2 = 0x7f070185;
        
        
    public final static int junk_notify_title1 = 0x7f070186;
        
        
    public final static int junk_notify_title2 = 0x7f070187;
        
        
    public final static int junk_scene_tips_timeout = 0x7f070188;
        
        
    public final static int junk_std_safe_clean = 0x7f070189;
        
        
    public final static int junk_syscache_alert_desc = 0x7f070011;
        
        
    /**
     * The junk_tag_RF_ fields are entries of their own, not aliases of the RF_ fields. For
     * example, RF_LogFiles is 0x7f070009 while junk_tag_RF_LogFiles is 0x7f07001a. The two sets
     * also differ in members. junk_tag_RF_LibsDirFiles (0x0019) and junk_tag_RF_MFCacheDirFiles
     * (0x001c) have no RF_ twin, and the two RF_BrowserReadmode fields have no junk_tag_RF_ twin.
     * So one set cannot be derived from the other by adding or stripping the prefix.
     */
    public final static int junk_tag_RF_DalvikCacheLeftovers = 0x7f070012;
        
        
    public final static int junk_tag_RF_DemoVideo_LG = 0x7f070013;
        
        
    public final static int junk_tag_RF_DemoVideo_MIUI = 0x7f070014;
        
        
    public final static int junk_tag_RF_DemoVideo_Samsung = 0x7f070015;
        
        
    public final static int junk_tag_RF_DemoVideo_Sony = 0x7f070016;
        
        
    public final static int junk_tag_RF_EmptyFolders = 0x7f070017;
        
        
    public final static int junk_tag_RF_ImageThumbnails = 0x7f070018;
        
        
    public final static int junk_tag_RF_LibsDirFiles = 0x7f070019;
        
        
    public final static int junk_tag_RF_LogFiles = 0x7f07001a;
        
        
    public final static int junk_tag_RF_LostDirFiles = 0x7f07001b;
        
        
    public final static int junk_tag_RF_MFCacheDirFiles = 0x7f07001c;
        
        
    public final static int junk_tag_RF_ObsoleteImageThumbnails = 0x7f07001d;
        
        
    public final static int junk_tag_RF_TaobaoLogFiles = 0x7f07001e;
        
        
    public final static int junk_tag_RF_TempFiles = 0x7f07001f;
        
        
    public final static int junk_tag_RF_WechatDownload = 0x7f070020;
        
        
    /**
     * The second run resumes here at 0x018a, right after junk_std_safe_clean at 0x0189. The three
     * first-run fields listed before it (0x0010, 0x0011, 0x0012 onward) sit in between by name
     * only.
     */
    public final static int junk_tag_apk_junk_ignore_toast = 0x7f07018a;
        
        
    public final static int junk_tag_audio_manager_unknown_artist = 0x7f070021;
        
        
    public final static int junk_tag_big_file_from_name_album = 0x7f070022;
        
        
    public final static int junk_tag_big_file_from_name_baidu = 0x7f070023;
        
        
    public final static int junk_tag_big_file_from_name_baofeng = 0x7f070024;
        
        
    public final static int junk_tag_big_file_from_name_bluetoothfiles = 0x7f070025;
        
        
    public final static int junk_tag_big_file_from_name_camerafiles = 0x7f070026;
        
        
    public final static int junk_tag_big_file_from_name_downloads = 0x7f070027;
        
        
    public final static int junk_tag_big_file_from_name_fmt = 0x7f070028;
        
        
    public final static int junk_tag_big_file_from_name_musicfiles = 0x7f070029;
        
        
    public final static int junk_tag_big_file_from_name_sdcard = 0x7f07002a;
        
        
    public final static int junk_tag_big_file_from_name_videofiles = 0x7f07002b;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_aura = 0x7f07002c;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_baidumap = 0x7f07002d;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_baofeng = 0x7f07002e;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_downloader = 0x7f07002f;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_duokan = 0x7f070030;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_goapk = 0x7f070031;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_googletransfer = 0x7f070032;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_navitel = 0x7f070033;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_sygic = 0x7f070034;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_ucbrowser = 0x7f070035;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_vk = 0x7f070036;
        
        
    public final static int junk_tag_big_file_mergedfile_desc_yandex = 0x7f070037;
        
        
    public final static int junk_tag_big_file_mergedfile_name_aura = 0x7f070038;
        
        
    public final static int junk_tag_big_file_mergedfile_name_downloader = 0x7f070039;
        
        
    public final static int junk_tag_big_file_mergedfile_name_duokan = 0x7f07003a;
        
        
    public final static int junk_tag_big_file_mergedfile_name_goapk = 0x7f07003b;
        
        
    public final static int junk_tag_big_file_mergedfile_name_googletransfer = 0x7f07003c;
        
        
    public final static int junk_tag_big_file_mergedfile_name_navitel = 0x7f07003d;
        
        
    public final static int junk_tag_big_file_mergedfile_name_sygic = 0x7f07003e;
        
        
    public final static int junk_tag_big_file_mergedfile_name_ucbrowser = 0x7f07003f;
        
        
    public final static int junk_tag_big_file_mergedfile_name_vk = 0x7f070040;
        
        
    public final static int junk_tag_big_file_mergedfile_name_yandex = 0x7f070041;
        
        
    public final static int junk_tag_big_file_type_apk = 0x7f070042;
        
        
    public final static int junk_tag_big_file_type_font = 0x7f070043;
        
        
    public final static int junk_tag_big_file_type_gamedata_obb = 0x7f070044;
        
        
    public final static int junk_tag_big_file_type_map_baidu = 0x7f070045;
        
        
    public final static int junk_tag_btn_cancel = 0x7f07018b;
        
        
    public final static int junk_tag_btn_cleaning = 0x7f07018c;
        
        
    public final static int junk_tag_btn_done = 0x7f07018d;
        
        
    public final static int junk_tag_btn_junk_clean = 0x7f07018e;
        
        
    public final static int junk_tag_btn_ok = 0x7f07018f;
        
        
    public final static int junk_tag_clean_personal_title = 0x7f070190;
        
        
    public final static int junk_tag_clean_personal_toast_remove_tip = 0x7f070191;
        
        
    public final static int junk_tag_cleanning_rest_time = 0x7f070192;
        
        
    public final static int junk_tag_cleanning_rest_time_defalut = 0x7f070193;
        
        
    public final static int junk_tag_dialog_type_image = 0x7f070046;
        
        
    public final static int junk_tag_fm_list_apk_type_backup = 0x7f070194;
        
        
    public final static int junk_tag_fm_list_apk_type_installed = 0x7f070195;
        
        
    public final static int junk_tag_fm_list_apk_type_new_version = 0x7f070196;
        
        
    public final static int junk_tag_fm_list_apk_type_not_installed = 0x7f070197;
        
        
    public final static int junk_tag_group_item_apk_name = 0x7f070198;
        
        
    public final static int junk_tag_group_name_cache = 0x7f070047;
        
        
    public final static int junk_tag_group_name_cache_ad = 0x7f070199;
        
        
    public final static int junk_tag_group_name_cache_stand = 0x7f07019a;
        
        
    public final static int junk_tag_group_name_clean_more = 0x7f07019b;
        
        
    public final static int junk_tag_group_name_onekey_memory = 0x7f07019c;
        
        
    public final static int junk_tag_group_name_residual_file_stand = 0x7f07019d;
        
        
    public final static int junk_tag_junk_android_data_2nd_card_left_overs = 0x7f070048;
        
        
    public final static int junk_tag_junk_apk_emotions = 0x7f07019e;
        
        
    public final static int junk_tag_junk_apk_fonts = 0x7f07019f;
        
        
    public final static int junk_tag_junk_apk_new_download = 0x7f0701a0;
        
        
    public final static int junk_tag_junk_apk_plugin = 0x7f0701a1;
        
        
    public final static int junk_tag_junk_apk_recycle_bin = 0x7f0701a2;
        
        
    public final static int junk_tag_junk_apk_theme = 0x7f0701a3;
        
        
    public final static int junk_tag_junk_apk_update_package = 0x7f0701a4;
        
        
    public final static int junk_tag_junk_apk_user_create = 0x7f0701a5;
        
        
    public final static int junk_tag_junk_big_name_android_data_google_file = 0x7f070049;
        
        
    public final static int junk_tag_junk_big_name_c_thumbnails = 0x7f07004a;
        
        
    public final static int junk_tag_junk_big_name_d_100media = 0x7f07004b;
        
        
    public final static int junk_tag_junk_big_name_d_thumbnails = 0x7f07004c;
        
        
    public final static int junk_tag_junk_big_name_demovideo = 0x7f07004d;
        
        
    public final static int junk_tag_junk_big_name_downloadmanager = 0x7f07004e;
        
        
    public final static int junk_tag_junk_big_name_llogs = 0x7f07004f;
        
        
    public final static int junk_tag_junk_big_name_mi_userbook = 0x7f070050;
        
        
    public final static int junk_tag_junk_big_name_miui_gallerydemovideo = 0x7f070051;
        
        
    public final static int junk_tag_junk_big_name_s_dic = 0x7f070052;
        
        
    public final static int junk_tag_junk_big_name_s_movie = 0x7f070053;
        
        
    public final static int junk_tag_junk_big_name_samsung_video = 0x7f070054;
        
        
    public final static int junk_tag_junk_big_name_smt = 0x7f070055;
        
        
    public final static int junk_tag_junk_big_name_sys_rom = 0x7f070056;
        
        
    public final static int junk_tag_junk_big_name_tencent_qqfile = 0x7f070057;
        
        
    public final static int junk_tag_junk_big_name_thumbnails = 0x7f070058;
        
        
    public final static int junk_tag_junk_big_name_whatsapp_media_video = 0x7f070059;
        
        
    public final static int junk_tag_junk_cahce_postfix = 0x7f0701a6;
        
        
    public final static int junk_tag_junk_clean_advice = 0x7f0701a7;
        
        
    public final static int junk_tag_junk_clean_advice_no_audio = 0x7f0701a8;
        
        
    public final static int junk_tag_junk_clean_advice_no_audio_content = 0x7f0701a9;
        
        
    public final static int junk_tag_junk_clean_advice_no_book = 0x7f0701aa;
        
        
    public final static int junk_tag_junk_clean_advice_no_book_content = 0x7f0701ab;
        
        
    public final static int junk_tag_junk_clean_advice_no_chatlog = 0x7f0701ac;
        
        
    public final static int junk_tag_junk_clean_advice_no_chatlog_content = 0x7f0701ad;
        
        
    public final static int junk_tag_junk_clean_advice_no_document = 0x7f0701ae;
        
        
    public final static int junk_tag_junk_clean_advice_no_document_content = 0x7f0701af;
        
        
    public final static int junk_tag_junk_clean_advice_no_picture = 0x7f0701b0;
        
        
    public final static int junk_tag_junk_clean_advice_no_picture_content = 0x7f0701b1;
        
        
    public final static int junk_tag_junk_clean_advice_no_video = 0x7f0701b2;
        
        
    public final static int junk_tag_junk_clean_advice_no_video_content = 0x7f0701b3;
        
        
    public final static int junk_tag_junk_clean_cancel_alert_info = 0x7f0701b4;
        
        
    public final static int junk_tag_junk_clean_time_days_ago_tip = 0x7f07005a;
        
        
    public final static int junk_tag_junk_clean_video_dialog_manual = 0x7f0701b5;
        
        
    public final static int junk_tag_junk_cleaning_title = 0x7f0701b6;
        
        
    public final static int junk_tag_junk_file_level_avatar = 0x7f07005b;
        
        
    public final static int junk_tag_junk_file_level_emoji = 0x7f07005c;
        
        
    public final static int junk_tag_junk_file_level_repeat_music = 0x7f07005d;
        
        
    public final static int junk_tag_junk_file_level_samsung_face_lock = 0x7f07005e;
        
        
    public final static int junk_tag_junk_file_level_tencent_image = 0x7f07005f;
        
        
    public final static int junk_tag_junk_file_level_update_rom = 0x7f070060;
        
        
    public final static int junk_tag_junk_file_level_userbook = 0x7f070061;
        
        
    public final static int junk_tag_junk_process_clean_advice = 0x7f0701b7;
        
        
    public final static int junk_tag_junk_result_clean_cancel_alert_info = 0x7f0701b8;
        
        
    public final static int junk_tag_junk_result_clean_dialog_cancelbtn = 0x7f0701b9;
        
        
    public final static int junk_tag_junk_result_clean_dialog_posbtn = 0x7f0701ba;
        
        
    public final static int junk_tag_junk_scanning_title = 0x7f0701bb;
        
        
    public final static int junk_tag_junk_suggest_size = 0x7f0701bc;
        
        
    public final static int junk_tag_junk_switch_advanced = 0x7f0701bd;
        
        
    public final static int junk_tag_junk_title = 0x7f0701be;
        
        
    public final static int junk_tag_junk_total_selected_size = 0x7f0701bf;
        
        
    public final static int junk_tag_operation_clean = 0x7f0701c0;
        
        
    public final static int junk_tag_operation_lock = 0x7f0701c1;
        
        
    public final static int junk_tag_please_unlock = 0x7f0701c2;
        
        
    public final static int junk_tag_pm_ignore_tip = 0x7f0701c3;
        
        
    public final static int junk_tag_result_recommend_junk_complete = 0x7f0701c4;
        
        
    public final static int junk_tag_stdJunkUncheckToast = 0x7f0701c5;
        
        
    public final static int junk_tag_stop_scan = 0x7f0701c6;
        
        
    public final static int junk_tag_stop_scanning_dialog_content = 0x7f0701c7;
        
        
    public final static int junk_tag_system_cache = 0x7f070062;
        
        
    public final static int junk_tag_system_fixed_cache = 0x7f0701c8;
        
        
    public final static int junk_tag_system_fixed_cache_item_data_anr_title = 0x7f070063;
        
        
    public final static int junk_tag_system_fixed_cache_item_data_log_title = 0x7f070064;
        
        
    public final static int junk_tag_system_fixed_cache_item_data_tombstone_title = 0x7f070065;
        
        
    public final static int junk_tag_system_fixed_cache_item_data_tombstones_title = 0x7f070066;
        
        
    public final static int junk_tag_system_fixed_cache_item_sd_pushLog_title = 0x7f070067;
        
        
    public final static int junk_tag_unlock_the_items_to_be_cleaned = 0x7f0701c9;
        
        
    /**
     * This name sorts ahead of main_acticvity_press_back_again_exit_tips because 'M' (0x4d) comes
     * before '_' (0x5f) in ASCII. Its index 0x01ca is one below that field's 0x01cb, which shows
     * the second run uses the same case-sensitive order.
     */
    public final static int mainMenu_Help = 0x7f0701ca;
        
        
    public final static int main_acticvity_press_back_again_exit_tips = 0x7f0701cb;
        
        
    public final static int main_circle_boost_label = 0x7f0701cc;
        
        
    public final static int main_circle_storage_label = 0x7f0701cd;
        
        
    public final static int main_tab_junk_clean_label = 0x7f0701ce;
        
        
    public final static int main_tab_phone_boost_label = 0x7f0701cf;
        
        
    public final static int main_tab_power_saver_label = 0x7f0701d0;
        
        
    public final static int main_tab_securty_label = 0x7f0701d1;
        
        
    public final static int main_title = 0x7f0701d2;
        
        
    public final static int main_title_lite = 0x7f0701d3;
        
        
    public final static int main_upgrade_bottom_btn = 0x7f0701d4;
        
        
    public final static int main_upgrade_content_desc_boost = 0x7f0701d5;
        
        
    public final static int main_upgrade_content_desc_no_skey = 0x7f0701d6;
        
        
    public final static int main_upgrade_content_desc_storage = 0x7f0701d7;
        
        
    public final static int memory_used_notify2 = 0x7f0701d8;
        
        
    public final static int message_settings_security_title = 0x7f0701d9;
        
        
    public final static int message_settings_title = 0x7f0701da;
        
        
    public final static int notification_clean = 0x7f0701db;
        
        
    public final static int operation_lock = 0x7f0701dc;
        
        
    public final static int operation_locked = 0x7f0701dd;
        
        
    public final static int operation_unlock = 0x7f0701de;
        
        
    public final static int operation_unlocked = 0x7f0701df;
        
        
    public final static int permission_guide_tips = 0x7f0701e0;
        
        
    public final static int permission_storage_tip1 = 0x7f0701e1;
        
        
    public final static int permission_storage_tip2 = 0x7f0701e2;
        
        
    public final static int permission_usage_tip1 = 0x7f0701e3;
        
        
    public final static int permission_usage_tip2 = 0x7f0701e4;
        
        
    public final static int pm_ad_disable_apps = 0x7f0701e5;
        
        
    public final static int pm_item_lock = 0x7f0701e6;
        
        
    public final static int pm_item_unlock = 0x7f0701e7;
        
        
    public final static int pm_result_title_now = 0x7f0701e8;
        
        
    public final static int pm_task_remove = 0x7f0701e9;
        
        
    public final static int private_policy_title = 0x7f0701ea;
        
        
    public final static int public_result_view_tag_reconmed_bottom_text_boost = 0x7f0701eb;
        
        
    public final static int public_result_view_tag_reconmed_bottom_text_junk = 0x7f0701ec;
        
        
    public final static int public_result_view_tag_reconmed_content_text_boost = 0x7f0701ed;
        
        
    public final static int public_result_view_tag_reconmed_content_text_junk = 0x7f0701ee;
        
        
    public final static int public_result_view_tag_reconmed_title_text_boost = 0x7f0701ef;
        
        
    public final static int public_result_view_tag_reconmed_title_text_junk = 0x7f0701f0;
        
        
    public final static int recommend_loading = 0x7f0701f1;
        
        
    public final static int remain_item_name_n7p = 0x7f070068;
        
        
    public final static int remain_item_name_pamp = 0x7f070069;
        
        
    public final static int result_batterysaver_normal_bt = 0x7f0701f2;
        
        
    public final static int result_batterysaver_normal_summary = 0x7f0701f3;
        
        
    public final static int result_batterysaver_normal_title = 0x7f0701f4;
        
        
    public final static int result_cpu_bt_normal = 0x7f0701f5;
        
        
    public final static int result_cpu_summery_normal_r1 = 0x7f0701f6;
        
        
    public final static int result_cpu_title_normal = 0x7f0701f7;
        
        
    public final static int result_effect_junk = 0x7f0701f8;
        
        
    public final static int result_effect_junk_r1 = 0x7f0701f9;
        
        
    public final static int result_rate_normal_btn_text = 0x7f0701fa;
        
        
    public final static int result_rate_normal_desc = 0x7f0701fb;
        
        
    public final static int result_rate_normal_title = 0x7f0701fc;
        
        
    public final static int result_securityprivacy_bt_normal = 0x7f0701fd;
        
        
    public final static int result_securityprivacy_summery_normal_r1 = 0x7f0701fe;
        
        
    public final static int result_securityprivacy_title_normal = 0x7f0701ff;
        
        
    public final static int security_antiy_lib_download_btn_txt = 0x7f070200;
        
        
    public final static int security_antiy_lib_download_cancel_btn_txt = 0x7f070201;
        
        
    public final static int security_antiy_lib_download_check_desc = 0x7f070202;
        
        
    public final static int security_antiy_lib_download_failed_desc = 0x7f070203;
        
        
    public final static int security_antiy_lib_download_failed_err_code = 0x7f070204;
        
        
    public final static int security_antiy_lib_download_need_update_desc = 0x7f070205;
        
        
    public final static int security_antiy_lib_download_need_update_size = 0x7f070206;
        
        
    public final static int security_antiy_lib_download_not_network_desc = 0x7f070207;
        
        
    public final static int security_antiy_lib_download_progress_desc = 0x7f070208;
        
        
    public final static int security_antiy_lib_download_stop_btn_txt = 0x7f070209;
        
        
    public final static int security_antiy_lib_download_up_to_date_desc = 0x7f07020a;
        
        
    public final static int security_antiy_lib_version_desc = 0x7f07020b;
        
        
    public final static int security_desc_special_family_fakeinst = 0x7f07020c;
        
        
    public final static int security_dialog_button_text_cancel = 0x7f07020d;
        
        
    public final static int security_dialog_button_text_close = 0x7f07020e;
        
        
    public final static int security_dialog_button_text_continue = 0x7f07020f;
        
        
    public final static int security_dialog_button_text_continue_r1 = 0x7f070210;
        
        
    public final static int security_dialog_button_text_enable = 0x7f070211;
        
        
    public final static int security_dialog_button_text_handle = 0x7f070212;
        
        
    public final static int security_dialog_button_text_ignore_r1 = 0x7f070213;
        
        
    public final static int security_dialog_button_text_install = 0x7f070214;
        
        
    public final static int security_dialog_button_text_no = 0x7f070215;
        
        
    public final static int security_dialog_button_text_notnow = 0x7f070216;
        
        
    public final static int security_dialog_button_text_ok = 0x7f070217;
        
        
    public final static int security_dialog_button_text_try_again = 0x7f070218;
        
        
    public final static int security_dialog_button_text_uninstall = 0x7f070219;
        
        
    public final static int security_dialog_exit_mal_tips_desc = 0x7f07021a;
        
        
    public final static int security_dialog_exit_mal_tips_title = 0x7f07021b;
        
        
    public final static int security_dialog_rom_mal_guide_r1_desc = 0x7f07021c;
        
        
    public final static int security_dialog_rom_mal_guide_r1_title = 0x7f07021d;
        
        
    public final static int security_dialog_rom_mal_guide_r2_desc = 0x7f07021e;
        
        
    public final static int security_dialog_rom_mal_guide_r2_desc_disable = 0x7f07021f;
        
        
    public final static int security_dialog_rom_mal_guide_r2_desc_force_stop = 0x7f070220;
        
        
    public final static int security_dialog_rom_mal_guide_r2_title = 0x7f070221;
        
        
    public final static int security_fireeye_viewmore = 0x7f070222;
        
        
    public final static int security_ignore_app_add = 0x7f070223;
        
        
    public final static int security_ignore_item_tips = 0x7f070224;
        
        
    public final static int security_ignore_malware_confirm_tips = 0x7f070225;
        
        
    public final static int security_install_monitor_dialog_title = 0x7f070226;
        
        
    public final static int security_install_monitor_dialog_title_risk = 0x7f070227;
        
        
    public final static int security_result_tag_all_safe = 0x7f070228;
        
        
    public final static int security_result_tag_cpu = 0x7f070229;
        
        
    public final static int security_rom_virus_dialog_btn = 0x7f07022a;
        
        
    public final static int security_rom_virus_dialog_content_tip = 0x7f07022b;
        
        
    public final static int security_rom_virus_dialog_content_title = 0x7f07022c;
        
        
    public final static int security_rom_virus_dialog_tip = 0x7f07022d;
        
        
    public final static int security_rom_virus_dialog_tip2 = 0x7f07022e;
        
        
    public final static int security_rom_virus_dialog_title = 0x7f07022f;
        
        
    public final static int security_rom_virus_op_txt = 0x7f070230;
        
        
    public final static int security_scan_result_protect_install_monitor_detail = 0x7f070231;
        
        
    public final static int security_scan_result_sys_app_dialog_title = 0x7f070232;
        
        
    public final static int security_scan_result_sys_app_disable_tip = 0x7f070233;
        
        
    public final static int security_scan_result_sys_app_disable_tips = 0x7f070234;
        
        
    public final static int security_scan_result_sys_app_forcestop_tip = 0x7f070235;
        
        
    public final static int security_scan_result_sys_app_tip = 0x7f070236;
        
        
    public final static int security_scan_title = 0x7f070237;
        
        
    public final static int security_scan_title_international = 0x7f070238;
        
        
    public final static int security_sd_virus_op_txt = 0x7f070239;
        
        
    public final static int security_settings_antiy_heuristic_engine_desc_txt = 0x7f07023a;
        
        
    public final static int security_timewall_heuristic_scanning_txt_above_percent80 = 0x7f07023b;
        
        
    public final static int security_timewall_scanning_txt_above_percent80 = 0x7f07023c;
        
        
    public final static int security_timewall_scanning_txt_below_percent80 = 0x7f07023d;
        
        
    public final static int security_timewall_status_danger_title = 0x7f07023e;
        
        
    public final static int security_virus_op_txt = 0x7f07023f;
        
        
    public final static int settings_antiy_heuristic_engine = 0x7f070240;
        
        
    public final static int settings_antiy_heuristic_level = 0x7f070241;
        
        
    public final static int settings_antiy_heuristic_level_normal = 0x7f070242;
        
        
    public final static int settings_antiy_heuristic_level_strong = 0x7f070243;
        
        
    public final static int settings_antiy_lib_version = 0x7f070244;
        
        
    public final static int settings_antiy_virus_update = 0x7f070245;
        
        
    public final static int settings_antiy_viruts_updating = 0x7f070246;
        
        
    public final static int settings_cache_reminder_3days = 0x7f070247;
        
        
    public final static int settings_general = 0x7f070248;
        
        
    public final static int settings_general_about = 0x7f070249;
        
        
    public final static int settings_general_policy = 0x7f07024a;
        
        
    public final static int settings_junk_scan_memory = 0x7f07024b;
        
        
    public final static int settings_junk_scan_useless_apk = 0x7f07024c;
        
        
    public final static int settings_language_zh_cn = 0x7f07024d;
        
        
    public final static int settings_mem_pecentage_value = 0x7f07024e;
        
        
    public final static int settings_memory_used = 0x7f07024f;
        
        
    public final static int settings_notif_title = 0x7f070250;
        
        
    public final static int settings_notification_title = 0x7f070251;
        
        
    public final static int settings_privacy = 0x7f070252;
        
        
    public final static int settings_privacy_url = 0x7f070253;
        
        
    public final static int settings_rate = 0x7f070254;
        
        
    public final static int settings_security_install_monitor_switch = 0x7f070255;
        
        
    public final static int settings_security_no_trustapp = 0x7f070256;
        
        
    public final static int settings_security_title = 0x7f070257;
        
        
    public final static int settings_security_trustapp_list = 0x7f070258;
        
        
    public final static int settings_task_freqstart_reminder = 0x7f070259;
        
        
    public final static int settings_task_freqstart_reminder_desc = 0x7f07025a;
        
        
    public final static int settings_task_junk_reminder_title = 0x7f07025b;
        
        
    public final static int settings_task_junk_reminder_title_desc = 0x7f07025c;
        
        
    public final static int settings_task_junk_title = 0x7f07025d;
        
        
    public final static int settings_task_reminder_title = 0x7f07025e;
        
        
    public final static int settings_task_reminder_title_desc = 0x7f07025f;
        
        
    public final static int settings_task_title = 0x7f070260;
        
        
    public final static int settings_title = 0x7f070261;
        
        
    public final static int settings_whitelist_remove_list = 0x7f070262;
        
        
    public final static int settings_whitelist_task = 0x7f070263;
        
        
    public final static int settings_whitelists = 0x7f070264;
        
        
    public final static int splash_policy = 0x7f070265;
        
        
    public final static int splash_private_policy = 0x7f070266;
        
        
    public final static int splash_slogan = 0x7f070267;
        
        
    public final static int splash_user_policy = 0x7f070268;
        
        
    public final static int splash_with = 0x7f070269;
        
        
    /**
     * Belongs to the first run at 0x006a, while the fields around it hold 0x0269 and 0x026a. Its
     * value and stop_float_disable_default_title at 0x7f07026a differ only in one hex digit
     * (0x006a vs 0x026a). Mistyping that digit swaps one string for the other without any error.
     */
    public final static int status_bar_notification_info_overflow = 0x7f07006a;
        
        
    public final static int stop_float_disable_default_title = 0x7f07026a;
        
        
    public final static int stop_float_disable_title = 0x7f07026b;
        
        
    public final static int stop_float_enable_default_title = 0x7f07026c;
        
        
    public final static int stop_float_enable_title = 0x7f07026d;
        
        
    public final static int stop_float_update_default_title = 0x7f07026e;
        
        
    public final static int sys_cache_on_sdcard_item_name = 0x7f07006b;
        
        
    public final static int today = 0x7f07026f;
        
        
    public final static int unknown_app_install_date = 0x7f070270;
        
        
    public final static int update_progress_title = 0x7f070271;
        
        
    public final static int vs_dialog_antiy_effect = 0x7f070272;
        
        
    public final static int vs_dialog_antiy_title = 0x7f070273;
        
        
    public final static int vs_dialog_effect = 0x7f070274;
        
        
    public final static int vs_dialog_title = 0x7f070275;
        
        
    public final static int vs_pm_recommend_content = 0x7f070276;
        
        
    /**
     * Holds 0x006c, the top of the first run. Index 0x006d above it already belongs to
     * ab_disable_step1, so this run has no free slot directly above.
     */
    public final static int vungle_ad_name = 0x7f07006c;
        
        
    /**
     * Holds the highest value, 0x7f070277. Its entry 0x0277 is 631, the last of 632 indices
     * counted from 0.
     */
    public final static int yesterday = 0x7f070277;
}
