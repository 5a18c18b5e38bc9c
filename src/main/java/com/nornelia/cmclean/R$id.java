package com.nornelia.cmclean;

/**
 * View ids for this app, one int per android:id name used in layouts or declared as an id
 * resource. The value a layout inflates with must equal the constant here, so a name and its value
 * change together, never one by hand. Each field is a static final int set to a literal, which
 * makes it a compile-time constant: javac copies the number into every class that reads it, and
 * those classes keep the old number until they are rebuilt. The same property lets any of these
 * serve as a case label in a switch.
 */
public final class R$id {
    /**
     * Values follow the platform's 0xPPTTEEEE resource id layout: package byte, type byte, then
     * entry index. Worked example: 2131493393 is 0x7F0C0211, which is package 0x7F, type 0x0C,
     * entry 0x211 (529). Every value in this class starts with 0x7F0C, so the high byte stays
     * below 0x80. That keeps the int positive; 0x7F0C0000 is 2131492864, under Integer.MAX_VALUE
     * of 2147483647.
     */
    public static final int abnormal_app_icon = 2131493393;
    /**
     * Lowest value here: 2131492864 is 0x7F0C0000, entry 0. The next fifteen entries, 1 to 15,
     * also sit at the bottom of the range. Entry 15 is toast_window_root, at 2131492879.
     */
    public static final int abnormal_ranking_list_group_tv = 2131492864;
    public static final int abnormal_title_layout = 2131493037;
    public static final int about_rights_reserved = 2131492924;
    public static final int about_title_layout = 2131492920;
    public static final int about_tv = 2131492959;
    public static final int acc_cover_big_sleep_icon = 2131493022;
    public static final int acc_cover_circle_img = 2131493015;
    public static final int acc_cover_icon_bg_img = 2131493019;
    public static final int acc_cover_icon_container = 2131493018;
    public static final int acc_cover_icon_img = 2131493020;
    public static final int acc_cover_result_img = 2131493024;
    public static final int acc_cover_small_sleep_icon = 2131493021;
    public static final int acc_cover_window_anim_layout = 2131493028;
    public static final int acc_cover_window_bottom_btn = 2131493033;
    public static final int acc_cover_window_container = 2131493025;
    public static final int acc_cover_window_container2 = 2131493027;
    public static final int acc_cover_window_desc_title = 2131493029;
    public static final int acc_cover_window_shadow_text = 2131493030;
    public static final int acc_cover_window_tips_checkbox = 2131493035;
    public static final int acc_cover_window_tips_container = 2131493032;
    public static final int acc_cover_window_tips_tv = 2131493034;
    public static final int acc_cover_window_title_layout = 2131493026;
    public static final int acc_top_child_container1 = 2131493017;
    public static final int acc_top_child_container2 = 2131493023;
    public static final int acc_top_circle_container = 2131493016;
    public static final int action0 = 2131493413;
    public static final int action_container = 2131493375;
    public static final int action_divider = 2131493417;
    public static final int action_image = 2131493376;
    public static final int action_layout = 2131493395;
    public static final int action_text = 2131493377;
    public static final int actions = 2131493426;
    public static final int addBtn = 2131493329;
    public static final int addedTv = 2131493330;
    public static final int alertTitle = 2131493356;
    public static final int alertTitle2 = 2131493357;
    public static final int allow_tv = 2131492962;
    /**
     * appIcon1 to appMore4 happen to take the consecutive values 2131493096 to 2131493099. That is
     * an outcome of assignment, not a contract. Look each view up by its own constant rather than
     * adding an offset to appIcon1, because a rebuild may spread them apart.
     */
    public static final int appIcon1 = 2131493096;
    public static final int appIcon2 = 2131493097;
    public static final int appIcon3 = 2131493098;
    public static final int appMore4 = 2131493099;
    public static final int appRameSize = 2131493328;
    public static final int appTitle = 2131493327;
    public static final int app_standby_acc_result_view_container = 2131493048;
    public static final int app_standby_bottom_btn = 2131493140;
    public static final int app_standby_content_container = 2131493133;
    public static final int app_standby_emptyTv = 2131493139;
    public static final int app_standby_empty_content_container = 2131493135;
    public static final int app_standby_empty_layout = 2131493138;
    public static final int app_standby_header_container = 2131493130;
    public static final int app_standby_list_child_app_icon = 2131493117;
    public static final int app_standby_list_child_app_label = 2131493119;
    public static final int app_standby_list_child_bottom_line = 2131493123;
    public static final int app_standby_list_child_checkbox = 2131493118;
    public static final int app_standby_list_child_container = 2131493115;
    public static final int app_standby_list_child_gridview = 2131493114;
    public static final int app_standby_list_child_header = 2131493116;
    public static final int app_standby_list_child_left_line = 2131493120;
    public static final int app_standby_list_child_right_line = 2131493122;
    public static final int app_standby_list_child_top_line = 2131493121;
    public static final int app_standby_list_group_arrow = 2131493126;
    public static final int app_standby_list_group_content_container = 2131493124;
    public static final int app_standby_list_group_icon = 2131493125;
    public static final int app_standby_list_group_line = 2131493129;
    public static final int app_standby_list_group_subtitle = 2131493128;
    public static final int app_standby_list_group_title = 2131493127;
    public static final int app_standby_listview = 2131493134;
    public static final int app_standby_load_img = 2131493137;
    public static final int app_standby_loadingLayout = 2131493136;
    public static final int app_standby_main_content_view_container = 2131493046;
    public static final int app_standby_scanning_view_stub = 2131493047;
    public static final int app_standby_title_layout = 2131493045;
    public static final int app_standby_top_battery_bg = 2131493148;
    public static final int app_standby_top_battery_img = 2131493149;
    public static final int app_standby_top_battery_warn_img = 2131493150;
    public static final int app_standby_top_image = 2131493131;
    public static final int app_standby_top_title = 2131493132;
    public static final int arraw_layout = 2131493475;
    public static final int arrow = 2131493260;
    public static final int arrow_iocn = 2131493301;
    public static final int arrow_up = 2131493262;
    public static final int async = 2131492892;
    public static final int auto = 2131492880;
    /**
     * backIb and backLayout are separate entries from back_layout further down (2131493257 and
     * 2131493258 against 2131493307). Near-identical names here never alias each other.
     */
    public static final int backIb = 2131493258;
    public static final int backLayout = 2131493257;
    public static final int back_layout = 2131493307;
    public static final int back_left = 2131493308;
    public static final int back_right = 2131493309;
    public static final int bad_face = 2131492985;
    public static final int battery_item_center = 2131493144;
    public static final int battery_item_num_view = 2131493145;
    public static final int battery_item_progress = 2131493147;
    public static final int battery_saver = 2131492936;
    public static final int battery_scanning_text = 2131493146;
    public static final int big_guide_tips_view = 2131492909;
    public static final int blocking = 2131492893;
    public static final int boost = 2131492930;
    public static final int boost_btn_drawable = 2131493397;
    public static final int boost_btn_text = 2131493398;
    public static final int boost_cpu_result_view_container = 2131493162;
    public static final int boost_tag_app_standby_acc_result_view_container = 2131493113;
    public static final int boost_tag_public_result_container = 2131493161;
    public static final int boost_tag_result_container = 2131493151;
    public static final int boost_tag_result_desc_tv = 2131493157;
    public static final int boost_tag_result_shadow_tv = 2131493159;
    public static final int boost_tag_result_time_shadow_tv = 2131493160;
    public static final int boost_tag_result_top_after_img = 2131493156;
    public static final int boost_tag_result_top_animator = 2131493154;
    public static final int boost_tag_result_top_before_img = 2131493155;
    public static final int boost_tag_result_top_circle = 2131493153;
    public static final int boost_tag_result_top_container = 2131493152;
    public static final int boost_tag_scan_rotate_progress = 2131493073;
    public static final int boost_tag_scanning_anim_layout = 2131493072;
    public static final int bottom = 2131492881;
    public static final int bottom_divider = 2131493211;
    public static final int bottom_layout = 2131493443;
    public static final int bottom_solid_split_line = 2131493366;
    public static final int bottom_text = 2131493444;
    public static final int box_count = 2131492900;
    public static final int btmBtnLayout = 2131493043;
    public static final int btn = 2131493249;
    public static final int btn2_solid_split_line = 2131493371;
    public static final int btn3_solid_split_line = 2131493369;
    public static final int btn_change = 2131493406;
    public static final int btn_game_enter = 2131493206;
    public static final int btn_layout = 2131493254;
    public static final int btn_rotate_main = 2131493205;
    public static final int btn_video_compress = 2131493343;
    public static final int btn_video_compress_click_area = 2131493342;
    public static final int button = 2131492901;
    /**
     * button1, button2 and button3 do not rise with their suffix: 2131493372, 2131493368 and
     * 2131493370. Index-based arithmetic over these would pick the wrong view.
     */
    public static final int button1 = 2131493372;
    public static final int button2 = 2131493368;
    public static final int button3 = 2131493370;
    public static final int buttonPanel = 2131493367;
    public static final int cache_type_icon = 2131493311;
    public static final int cache_type_label = 2131493312;
    public static final int cache_type_size = 2131493313;
    public static final int cancel_action = 2131493414;
    public static final int card_check_icon = 2131493320;
    public static final int center = 2131492904;
    public static final int centerPanel_dotted_split_line_color = 2131493358;
    public static final int childLayout = 2131493103;
    public static final int chronometer = 2131493422;
    public static final int clean_btn = 2131493388;
    public static final int clean_layout = 2131493386;
    public static final int clean_result_layout_public = 2131493271;
    public static final int clean_text = 2131493389;
    public static final int closeView = 2131493401;
    /**
     * Short shared names such as content, icon, title and text can be declared in many layouts
     * under one id. findViewById returns the first matching descendant it finds, so call it on the
     * parent that holds the intended layout.
     */
    public static final int content = 2131493215;
    /**
     * contentLayout, content_layout, content_area and content_container are four distinct ids
     * (2131492999, 2131493243, 2131493261, 2131493264). A lookup must use the one the layout in
     * question declares.
     */
    public static final int contentLayout = 2131492999;
    public static final int contentPanel = 2131493359;
    public static final int contentTv = 2131493403;
    public static final int content_area = 2131493261;
    public static final int content_container = 2131493264;
    public static final int content_image = 2131493247;
    public static final int content_layout = 2131493243;
    public static final int content_text = 2131493387;
    public static final int content_tip = 2131493245;
    public static final int content_title = 2131493244;
    public static final int countView = 2131493445;
    public static final int coverIv = 2131493251;
    public static final int cover_container = 2131493250;
    public static final int cover_default_img = 2131493252;
    public static final int cpu_acc_result_view_container = 2131493052;
    public static final int cpu_center_subtitle = 2131493093;
    public static final int cpu_center_title = 2131493092;
    public static final int cpu_title_layout = 2131493049;
    public static final int cpu_toast_center = 2131493195;
    public static final int cpu_toast_layout = 2131493192;
    public static final int cpu_toast_left_icon = 2131493194;
    public static final int cpu_toast_right_icon = 2131493193;
    public static final int cpu_toast_sub_left_btn = 2131493200;
    public static final int cpu_toast_sub_right_btn = 2131493201;
    public static final int cpu_toast_sub_subtitle = 2131493199;
    public static final int cpu_toast_sub_title = 2131493198;
    public static final int cpu_toast_subtitle = 2131493197;
    public static final int cpu_toast_title = 2131493196;
    public static final int customPanel = 2131493364;
    public static final int custom_title_txt = 2131493203;
    public static final int custom_toast_image = 2131493209;
    public static final int custom_toast_layout = 2131493207;
    public static final int custom_toast_text = 2131493208;
    public static final int custom_view = 2131493365;
    public static final int data_bottom_bar_linear = 2131493075;
    public static final int data_clean_click_button = 2131493189;
    public static final int descLayout = 2131493009;
    public static final int descTv = 2131493041;
    public static final int desc_text = 2131493513;
    public static final int detail = 2131493220;
    public static final int detail_layout = 2131493095;
    public static final int dialog_content = 2131493478;
    public static final int dialog_ignore_layout = 2131493480;
    public static final int dialog_ignore_text = 2131493481;
    public static final int dialog_install_monitor_item_icon = 2131493236;
    public static final int dialog_install_monitor_item_text = 2131493237;
    public static final int dialog_view_detail = 2131493479;
    public static final int dismiss_oper_tips = 2131492910;
    public static final int divide = 2131493246;
    public static final int divider = 2131493217;
    public static final int emptyTv = 2131493071;
    public static final int end_padder = 2131493428;
    public static final int expand_layout = 2131493474;
    public static final int facebook_container = 2131493434;
    public static final int facebook_focus_tv = 2131492960;
    public static final int file_size = 2131493316;
    public static final int finger = 2131492919;
    public static final int float_area = 2131493263;
    public static final int force_layout = 2131493012;
    public static final int forcestop_btn = 2131493013;
    public static final int forcestop_desc_tv = 2131493014;
    public static final int forever = 2131492894;
    public static final int frag_container = 2131492977;
    public static final int front_layout = 2131493310;
    public static final int game_icon = 2131493396;
    public static final int goView = 2131493404;
    public static final int grid_item_tab_layout = 2131492926;
    public static final int guide_tips_items = 2131492914;
    public static final int headLayout = 2131492996;
    public static final int header = 2131493482;
    public static final int headerTitleCountTv = 2131493332;
    public static final int headerTitleTv = 2131493331;
    public static final int header_check = 2131493303;
    public static final int header_check_icon = 2131493304;
    public static final int header_count = 2131493302;
    public static final int header_file_icon = 2131493299;
    public static final int header_layout = 2131493298;
    public static final int header_name = 2131493300;
    public static final int header_seperator_line = 2131492994;
    public static final int header_seperator_line_last = 2131492995;
    public static final int help_title_layout = 2131492981;
    public static final int horizontalScrollView = 2131493361;
    /**
     * Generic name; the same rule as content applies. iconIv, iconView and icon_group are separate
     * values, not variants of this one.
     */
    public static final int icon = 2131493212;
    public static final int iconIv = 2131492997;
    public static final int iconView = 2131493402;
    public static final int icon_group = 2131493427;
    public static final int ignoreTv = 2131493000;
    public static final int image = 2131493502;
    public static final int image_memclean_check = 2131493107;
    public static final int image_sdcard_check = 2131493314;
    public static final int imageview_icon = 2131493167;
    public static final int img_switch = 2131493284;
    public static final int info = 2131493423;
    public static final int infomation_container = 2131493077;
    public static final int ingoreLoadProcess = 2131493165;
    public static final int inline = 2131492903;
    public static final int install_monitor_danger_icon = 2131493224;
    public static final int install_monitor_dialog_app_name = 2131493225;
    public static final int install_monitor_dialog_content_lay = 2131493232;
    public static final int install_monitor_dialog_content_lay_title = 2131493231;
    public static final int install_monitor_dialog_icon = 2131493223;
    public static final int install_monitor_dialog_type = 2131493226;
    public static final int install_monitor_dialog_virusname = 2131493230;
    public static final int install_monitor_dialog_virusname_title = 2131493229;
    public static final int install_monitor_title_more = 2131493222;
    public static final int install_monitor_title_text = 2131493221;
    public static final int instmonitor_close_btn = 2131493234;
    public static final int instmonitor_uninstall_btn = 2131493235;
    public static final int italic = 2131492895;
    public static final int iv_icon = 2131492921;
    public static final int iv_pic = 2131492972;
    public static final int junk = 2131492927;
    public static final int junk_advance_id = 2131492865;
    public static final int junk_arrow_icon = 2131493325;
    public static final int junk_attr = 2131493318;
    public static final int junk_btn = 2131493326;
    public static final int junk_check = 2131493324;
    public static final int junk_child_id = 2131492866;
    public static final int junk_describe = 2131493323;
    public static final int junk_group_header_id = 2131492867;
    public static final int junk_group_icon = 2131493321;
    public static final int junk_group_special_card_id = 2131492868;
    public static final int junk_icon = 2131493315;
    public static final int junk_item_child_divider = 2131493305;
    public static final int junk_label = 2131493317;
    public static final int junk_listview = 2131493295;
    public static final int junk_progress = 2131492991;
    public static final int junk_progress_container = 2131493290;
    public static final int junk_size = 2131493319;
    public static final int junk_sort_icon = 2131492989;
    public static final int junk_sort_label = 2131492990;
    public static final int junk_sort_status = 2131492992;
    public static final int junk_standard_fragment = 2131492939;
    public static final int junk_standard_id = 2131492869;
    public static final int junk_standard_result_container = 2131493297;
    public static final int junk_standard_scan_progress = 2131493291;
    public static final int junk_standard_scanning_path = 2131493292;
    public static final int junk_standard_title = 2131493294;
    public static final int junk_status_image = 2131492993;
    public static final int junk_title = 2131493322;
    public static final int junk_video_card_id = 2131492870;
    public static final int large = 2131492905;
    public static final int layout = 2131493405;
    /**
     * layout_btn and btn_layout are distinct entries (2131492974 and 2131493254). Word order in a
     * name is part of the id.
     */
    public static final int layout_btn = 2131492974;
    public static final int layout_logo = 2131493334;
    public static final int layout_policy = 2131493335;
    public static final int layout_scanning_animal = 2131493274;
    public static final int layout_scanning_panel = 2131493273;
    public static final int layout_splash_slogan = 2131493333;
    public static final int layout_switch = 2131493204;
    public static final int left = 2131492882;
    public static final int leftBtn = 2131493001;
    public static final int leftIcon = 2131493101;
    /**
     * line1 and line3 sit among the bottom entries (2131492871 and 2131492872). line1Tv and
     * line2Tv are separate ids far from them, so line1 and line1Tv never refer to the same view.
     */
    public static final int line1 = 2131492871;
    public static final int line1Tv = 2131493010;
    public static final int line2Tv = 2131493011;
    public static final int line3 = 2131492872;
    public static final int link = 2131493239;
    public static final int link2 = 2131493241;
    public static final int linkIcon = 2131493238;
    public static final int linkIcon2 = 2131493240;
    public static final int listView = 2131493042;
    public static final int listitem_layout = 2131493166;
    public static final int loadingLayout = 2131493044;
    public static final int loading_tip = 2131492986;
    public static final int lockerLayout = 2131493400;
    public static final int locker_view = 2131492918;
    public static final int logo = 2131493399;
    public static final int logo1 = 2131493354;
    public static final int logo2 = 2131493355;
    public static final int logoIv = 2131493040;
    public static final int lv_processes = 2131493074;
    public static final int mainLayout = 2131493039;
    public static final int main_boost_red_dot = 2131492932;
    public static final int main_img = 2131493346;
    public static final int main_junk_red_dot = 2131492929;
    public static final int main_layout = 2131493306;
    public static final int main_second_row = 2131492933;
    public static final int main_tab_boost_id = 2131492931;
    public static final int main_tab_junk_id = 2131492928;
    public static final int main_tab_power_id = 2131492937;
    public static final int main_tab_security_id = 2131492935;
    public static final int main_title = 2131493347;
    public static final int mask = 2131492886;
    public static final int mask_autoClose = 2131492887;
    public static final int media_actions = 2131493416;
    public static final int memoryclean = 2131493076;
    public static final int menu = 2131493350;
    public static final int menuIb = 2131493259;
    public static final int menuIv = 2131493004;
    public static final int menu_layout = 2131493349;
    public static final int message = 2131493363;
    public static final int message2 = 2131493362;
    public static final int middle = 2131492883;
    public static final int modal = 2131492888;
    public static final int modal_autoClose = 2131492889;
    public static final int modal_fullScreen = 2131492890;
    public static final int more_info = 2131493100;
    public static final int more_info_seperate = 2131493094;
    public static final int name = 2131493214;
    public static final int nativeAdContainer = 2131493256;
    public static final int neg = 2131493218;
    public static final int new_process_percent = 2131493345;
    public static final int new_sapce_percent = 2131493341;
    public static final int no_item_detected_tip = 2131493296;
    public static final int no_whitelist_item_tv = 2131493163;
    public static final int none = 2131492891;
    public static final int normal = 2131492896;
    public static final int notif_logo_iv = 2131493385;
    public static final int notification_background = 2131493425;
    public static final int notification_main_column = 2131493419;
    public static final int notification_main_column_container = 2131493418;
    public static final int notify_content_text = 2131493394;
    public static final int notify_content_title = 2131493392;
    public static final int notify_icon = 2131493390;
    /**
     * notify_icon1 to notify_icon6 currently run 2131493407 to 2131493412 in step. As with
     * appIcon1, reach each one through its own constant.
     */
    public static final int notify_icon1 = 2131493407;
    public static final int notify_icon2 = 2131493408;
    public static final int notify_icon3 = 2131493409;
    public static final int notify_icon4 = 2131493410;
    public static final int notify_icon5 = 2131493411;
    public static final int notify_icon6 = 2131493412;
    public static final int notify_text = 2131493391;
    public static final int onetap_app_standby_handle_container = 2131493056;
    public static final int onetap_app_standby_scan_container = 2131493053;
    public static final int onetap_app_standby_scanning_view_stub = 2131493055;
    public static final int onetap_app_standby_title_layout = 2131493054;
    public static final int onetap_bg = 2131493059;
    public static final int onetap_color_bg = 2131493057;
    public static final int onetap_cpu_scan_container = 2131493050;
    public static final int onetap_icon = 2131493061;
    public static final int onetap_icon_container = 2131493058;
    public static final int onetap_line = 2131493060;
    public static final int onetap_result_view = 2131493063;
    public static final int open_acc_guide_center_container = 2131493180;
    public static final int open_acc_guide_cm_label = 2131493182;
    public static final int open_acc_guide_icon = 2131493187;
    public static final int open_acc_guide_ok_btn = 2131493186;
    public static final int open_acc_guide_service_label = 2131493181;
    public static final int open_acc_guide_switch_label = 2131493183;
    public static final int open_acc_guide_tips_icon = 2131493179;
    public static final int open_acc_guide_tips_label = 2131493178;
    public static final int open_acc_guide_toast_close_img = 2131493143;
    public static final int open_acc_guide_toast_icon = 2131493141;
    public static final int open_acc_guide_toast_text = 2131493142;
    public static final int open_acc_guide_top_subtitle = 2131493185;
    public static final int open_acc_guide_top_title = 2131493184;
    public static final int open_graph = 2131492897;
    public static final int oper_step_tips_one = 2131492908;
    public static final int oper_step_tips_style_one = 2131492912;
    public static final int oper_step_tips_style_two = 2131492913;
    public static final int option_btn = 2131493498;
    public static final int option_rg = 2131493501;
    public static final int option_title = 2131493500;
    public static final int page = 2131492898;
    public static final int parentPanel = 2131493351;
    public static final int path_layout = 2131493457;
    public static final int percent_layout = 2131493340;
    public static final int policy_tv = 2131492963;
    public static final int pos = 2131493219;
    public static final int proc_add_more_list = 2131493188;
    public static final int processLayout = 2131493110;
    public static final int processWhiteList = 2131493164;
    public static final int process_bar = 2131492983;
    public static final int process_cpu_center_container = 2131493091;
    public static final int process_cpu_icon = 2131493083;
    public static final int process_cpu_left_container = 2131493081;
    public static final int process_icon = 2131493105;
    public static final int process_icon_container = 2131493104;
    public static final int process_layout = 2131493344;
    public static final int process_list_container = 2131493069;
    public static final int process_manager_title = 2131493066;
    public static final int process_name = 2131493111;
    public static final int process_right_arrow = 2131493089;
    public static final int process_right_btn = 2131493090;
    public static final int process_right_container = 2131493088;
    public static final int process_size = 2131493109;
    public static final int process_temp_container = 2131493082;
    public static final int process_top_view = 2131493031;
    public static final int process_warn_icon = 2131493084;
    public static final int product_logo = 2131492915;
    public static final int product_name = 2131492916;
    public static final int progressIv = 2131493006;
    /**
     * The name is used exactly as it stands, trailing underscore included. A layout's android:id
     * must spell it the same way or the generated constant will not match.
     */
    public static final int progress_ = 2131493429;
    public static final int progress_bar = 2131493374;
    public static final int progress_message = 2131493373;
    public static final int pst_iv_tab = 2131493190;
    public static final int pst_tv_tab = 2131493191;
    public static final int public_result_container = 2131493038;
    public static final int public_result_func_recommend_container = 2131493433;
    public static final int public_result_header_container = 2131493431;
    public static final int public_result_top_tips_card = 2131493432;
    public static final int public_result_view_top_tip_textview = 2131493456;
    public static final int push_background_m_tv = 2131493380;
    public static final int push_background_tv = 2131493379;
    public static final int push_notif_logo_iv = 2131493381;
    public static final int push_notif_logo_view = 2131493382;
    public static final int push_notify_content_text = 2131493384;
    public static final int push_notify_content_title = 2131493383;
    public static final int push_notify_root_view = 2131493378;
    public static final int ram_size = 2131493112;
    public static final int ram_used_tv = 2131493068;
    public static final int rating = 2131493253;
    public static final int rating_tv = 2131492961;
    public static final int recommend_content = 2131493441;
    public static final int recommend_content_bottom_icon_layout = 2131493442;
    public static final int recommend_content_layout = 2131493439;
    public static final int recommend_root_layout = 2131493435;
    public static final int recommend_title_container = 2131493436;
    public static final int reconmend_icon = 2131493438;
    public static final int reconmend_layout = 2131493437;
    public static final int reconmend_title = 2131493440;
    public static final int removeBtn = 2131493171;
    public static final int result_container = 2131493172;
    public static final int result_effect_icon_net = 2131493455;
    public static final int result_left_icon = 2131493173;
    public static final int result_light_icon = 2131493177;
    public static final int result_listview = 2131493270;
    /**
     * Highest value here: 2131493516 is 0x7F0C028C, entry 652. Between this and entry 0 at
     * 2131492864, every id in the class lies within 653 consecutive entries of type 0x0C.
     */
    public static final int result_page_card_shape = 2131493516;
    public static final int result_shadow_container = 2131493158;
    public static final int result_subtitle = 2131493176;
    public static final int result_title = 2131493175;
    public static final int result_top_tip_rl = 2131493454;
    public static final int result_view_cover_circle_img = 2131493446;
    public static final int result_view_cover_icon_bg_img = 2131493450;
    public static final int result_view_cover_icon_container = 2131493449;
    public static final int result_view_cover_icon_img = 2131493451;
    public static final int result_view_cover_result_img = 2131493453;
    public static final int result_view_top_child_container1 = 2131493448;
    public static final int result_view_top_child_container2 = 2131493452;
    public static final int result_view_top_circle_container = 2131493447;
    public static final int retry = 2131492987;
    public static final int right = 2131492884;
    public static final int rightBtn = 2131493002;
    public static final int rightCb = 2131493005;
    public static final int rightFrame = 2131493003;
    public static final int rightIcon = 2131493102;
    public static final int rightLayout = 2131493106;
    public static final int right_icon = 2131493424;
    public static final int right_side = 2131493420;
    /**
     * root, rootLayout, root_layout, root_view and rootview are five different ids: 2131493210,
     * 2131493036, 2131493430, 2131493065 and 2131493293. Case and underscores make them distinct
     * names, so code built against one layout finds nothing with another's root id.
     */
    public static final int root = 2131493210;
    public static final int rootLayout = 2131493036;
    public static final int root_layout = 2131493430;
    public static final int root_view = 2131493065;
    public static final int rootview = 2131493293;
    public static final int running_list_empty_layout = 2131493070;
    public static final int running_process_count = 2131493080;
    public static final int running_process_info = 2131493079;
    public static final int scanning_circle_view = 2131493276;
    public static final int scanning_header_icon = 2131493281;
    public static final int scanning_header_progressbar = 2131493282;
    public static final int scanning_light_Iv = 2131493277;
    public static final int scanning_shield_view = 2131493275;
    public static final int scanning_view = 2131493051;
    public static final int scan_list_container = 2131493269;
    public static final int scan_progress_container = 2131493280;
    public static final int scan_result_item_alert_icon = 2131493466;
    public static final int scan_result_item_desc = 2131493468;
    public static final int scan_result_item_desc_tag = 2131493467;
    public static final int scan_result_item_icon = 2131493465;
    public static final int scan_result_item_icon_container = 2131493464;
    public static final int scan_result_item_inner_layout = 2131493463;
    public static final int scan_result_item_layout = 2131493462;
    public static final int scan_result_item_op_container = 2131493470;
    public static final int scan_result_item_root_layout = 2131493461;
    public static final int scan_result_item_sub_desc = 2131493469;
    public static final int scan_result_op_btn = 2131493473;
    public static final int scan_result_op_btn_layout = 2131493472;
    public static final int scan_result_op_progress = 2131493471;
    public static final int scan_result_title_layout = 2131493266;
    public static final int scan_result_title_tag = 2131493267;
    public static final int scan_root = 2131493272;
    public static final int scan_standard_title = 2131493265;
    /**
     * Declaration order carries no meaning. This entry and security_scan_title further down sit
     * out of name order, and no value depends on where a field appears in the class.
     */
    public static final int title_tag_icon = 2131493268;
    public static final int scrollView = 2131493228;
    public static final int scrollView2 = 2131493360;
    public static final int security = 2131492934;
    public static final int security_scan_root = 2131492976;
    public static final int security_sort_label = 2131493283;
    public static final int security_scan_title = 2131492978;
    public static final int security_trust_app_empty_tv = 2131492979;
    public static final int security_trust_app_list_view = 2131492980;
    public static final int select_dialog_listview = 2131493492;
    public static final int separateLine1 = 2131493484;
    public static final int separateLine2 = 2131493490;
    public static final int setting_activity_root = 2131492942;
    public static final int setting_heuristic_engine_layout = 2131492958;
    public static final int setting_junk_progress_switch = 2131492950;
    public static final int setting_junk_title_tv = 2131492949;
    public static final int setting_junk_useless_apk_switch = 2131492951;
    public static final int setting_notification_freqstart = 2131492969;
    public static final int setting_notification_junk_reminder_layout = 2131492966;
    public static final int setting_notification_junk_title_tv = 2131492965;
    public static final int setting_notification_layout = 2131492946;
    public static final int setting_notification_memory_used_layout = 2131492968;
    public static final int setting_notification_reminder_layout = 2131492967;
    public static final int setting_notification_security_install_notify = 2131492971;
    public static final int setting_notification_security_title = 2131492970;
    public static final int setting_notification_title_tv = 2131492945;
    public static final int setting_option = 2131493499;
    public static final int setting_process_whitelist_layout = 2131492948;
    public static final int setting_security_antiy_container = 2131492953;
    public static final int setting_security_antiy_update_container = 2131492957;
    public static final int setting_security_heuristic_level = 2131492955;
    public static final int setting_security_heuristic_switch = 2131492954;
    public static final int setting_security_title_tv = 2131492952;
    public static final int setting_security_trustapp_layout = 2131492956;
    public static final int setting_whitelist_title_tv = 2131492947;
    public static final int settings_item_view_root = 2131493494;
    public static final int settings_item_view_subtitle = 2131493497;
    public static final int settings_item_view_switch = 2131493495;
    public static final int settings_item_view_title = 2131493496;
    public static final int settings_title_layout = 2131492943;
    public static final int settting_scrollview = 2131492944;
    /**
     * shadow_text, shadow_content and shawdow_text are three separate entries (2131493278,
     * 2131493279, 2131493067). Changing one spelling to match another retargets the lookup to a
     * different view.
     */
    public static final int shadow_content = 2131493279;
    public static final int shadow_size_viewflipper = 2131493289;
    public static final int shadow_text = 2131493278;
    public static final int shawdow_text = 2131493067;
    public static final int sizeLayout = 2131493108;
    public static final int size_text = 2131493515;
    public static final int small = 2131492906;
    public static final int splash_root_view = 2131492988;
    public static final int standard = 2131492902;
    public static final int standard_layout = 2131492938;
    public static final int standard_viewStub = 2131493288;
    public static final int status_bar_latest_event_content = 2131493415;
    public static final int step_one_number = 2131492907;
    public static final int storage_detail_layout = 2131493339;
    public static final int subtitle = 2131493483;
    public static final int subtitleTv = 2131493007;
    public static final int tag = 2131493255;
    public static final int tag_space_wrapper_name = 2131492873;
    public static final int task_scan_parent = 2131493064;
    public static final int tempIconLayout = 2131493085;
    public static final int tempIconView = 2131493086;
    public static final int tempUnitView = 2131493087;
    /**
     * text and text2 sit in the bottom block, at entries 10 and 11, but text1 is 2131493493.
     * Numbered suffixes across this class do not imply neighbouring values.
     */
    public static final int text = 2131492874;
    public static final int text1 = 2131493493;
    public static final int text2 = 2131492875;
    public static final int text_layout = 2131493285;
    public static final int textview_title = 2131493168;
    public static final int thread = 2131493488;
    public static final int threadTitle = 2131493487;
    public static final int thumbnail_container = 2131493509;
    public static final int time = 2131493421;
    public static final int tip = 2131493242;
    public static final int tip2 = 2131493248;
    public static final int tips = 2131493233;
    public static final int tips1 = 2131493489;
    public static final int tips_text_layout = 2131492911;
    /**
     * title is entry 12 (2131492876). titleTv, titleLayout and title_layout are separate ids, and
     * titleLayout (2131493202) and title_layout (2131492925) differ only by case and an
     * underscore.
     */
    public static final int title = 2131492876;
    public static final int titleLayout = 2131493202;
    public static final int titleTv = 2131492998;
    public static final int titleUninstallBtn = 2131493213;
    public static final int title_icon = 2131493078;
    public static final int title_layout = 2131492925;
    public static final int title_template = 2131493353;
    /**
     * toast_window_desc, toast_window_icon and toast_window_root take entries 13, 14 and 15. They
     * close the low block that starts at 2131492864.
     */
    public static final int toast_window_desc = 2131492877;
    public static final int toast_window_icon = 2131492878;
    public static final int toast_window_root = 2131492879;
    public static final int toggle_view = 2131492917;
    public static final int top = 2131492885;
    public static final int topPanel = 2131493352;
    public static final int top_divider = 2131493216;
    public static final int top_dividerView = 2131493008;
    public static final int trust = 2131493491;
    public static final int tv_lite = 2131493348;
    /**
     * tv_lite appears before tv_advice_ignore, out of name order. As noted at title_tag_icon,
     * position has no effect on the value.
     */
    public static final int tv_advice_ignore = 2131493170;
    public static final int tv_appname = 2131492922;
    public static final int tv_arrow_image = 2131493476;
    public static final int tv_btn = 2131492975;
    public static final int tv_expand_desc = 2131493477;
    public static final int tv_path_title = 2131493458;
    public static final int tv_radom_tip = 2131493459;
    public static final int tv_scene_tip = 2131493460;
    public static final int tv_size = 2131493287;
    public static final int tv_splash_ok = 2131493336;
    public static final int tv_splash_private_policy = 2131493338;
    public static final int tv_splash_user_policy = 2131493337;
    public static final int tv_switch = 2131493286;
    public static final int tv_task_ram = 2131493169;
    /**
     * tv_title (2131492973) and textview_title (2131493168) are unrelated entries. Neither one
     * resolves to the view declared with the other name.
     */
    public static final int tv_title = 2131492973;
    public static final int tv_version = 2131492923;
    public static final int ufo_view = 2131493062;
    public static final int unknown = 2131492899;
    public static final int user_tv = 2131492964;
    public static final int version_text = 2131493514;
    public static final int video_compress_del_btn = 2131493506;
    public static final int video_compress_play_filepath = 2131493508;
    public static final int video_compress_play_img_btn = 2131493507;
    public static final int video_compress_play_size = 2131493505;
    public static final int video_compress_play_thumbnail = 2131493503;
    public static final int video_compress_play_title = 2131493504;
    public static final int video_play_back_img = 2131492941;
    public static final int video_play_img = 2131493512;
    public static final int video_play_vpv = 2131492940;
    public static final int video_view = 2131493511;
    public static final int video_view_layout = 2131493510;
    public static final int virusName = 2131493486;
    public static final int virusNameTitle = 2131493485;
    public static final int virusStamp = 2131493227;
    public static final int waiting_progress = 2131492984;
    /**
     * This is 2131492982, which is 0x7F0C0076, entry 118. It is not the last value even though it
     * is the last field declared.
     */
    public static final int web = 2131492982;
}
