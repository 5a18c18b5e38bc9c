package com.alterel.commonpermissions;

/**
 * Drawable resource ids used by the accessibility guide windows and the permission guide screens.
 */
public final class R$drawable {
	/**  主图标
         */
	public static final int accessibility_super_main_icon = 2130837510;
	public static final int accessibility_super_finger_click = 2130837505;
	public static final int accessibility_super_finger_normal = 2130837506;
	/**  locker图标锁定状态
         */
	public static final int accessibility_super_locker_lock = 2130837508;
	/**  locker图标
         */
	public static final int accessibility_super_locker_normal = 2130837509;
	/**  引导bg
         */
	public static final int accessibility_super_guide_text_bg = 2130837507;
	/**
	 * The dismiss drawable is paired with separate click and normal drawables for its pressed and
	 * idle states.
	 */
	public static final int accessibility_super_oper_tips_dismiss = 2130837511;
	public static final int accessibility_super_oper_tips_dismiss_click = 2130837512;
	public static final int accessibility_super_oper_tips_dismiss_normal = 2130837513;
	public static final int accessibility_super_permission_guide_tips_item_bg = 2130837514;
	public static final int accessibility_super_permission_guide_window_bg = 2130837515;
	public static final int accessibility_super_stroke_1px_bg = 2130837516;
	public static final int accessibility_super_text = 2130837517;
	public static final int accessibility_super_text_two = 2130837518;
	public static final int bg_circle_app = 2130837528;
	public static final int bg_rec_btn = 2130837531;
	public static final int icon_guide_ad = 2130837647;
	public static final int icon_guide_app = 2130837648;
	public static final int icon_guide_boost = 2130837649;
	public static final int icon_guide_cache = 2130837650;
	public static final int icon_guide_cooldown = 2130837651;
	public static final int icon_guide_install = 2130837652;
	public static final int icon_guide_storage = 2130837653;
	public static final int icon_guide_usage = 2130837654;
	/**
	 * The selector id refers to a drawable that switches between the normal and press backgrounds
	 * listed just above.
	 */
	public static final int junk_std_bottom_btn_normal_bg = 2130837675;
	public static final int junk_std_bottom_btn_press_bg = 2130837676;
	public static final int junk_std_bottom_btn_selector = 2130837677;
}
