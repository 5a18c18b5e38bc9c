package com.alterel.commonpermissions;

/**
 * View ids looked up inside the guide layouts; each must exist in the layout that is inflated or
 * the lookup returns null.
 */
public final class R$id {

	public static final int big_guide_tips_view = 2131492909;

	public static final int data_clean_click_button = 2131493189;

	public static final int data_bottom_bar_linear = 2131493075;

	public static final int dismiss_oper_tips = 2131492910;

	public static final int finger = 2131492919;

	public static final int guide_tips_items = 2131492914;

	/**
	 * Two step-tip styles exist side by side, so code can show either one for the same step.
	 */
	public static final int oper_step_tips_style_one = 2131492912;

	public static final int oper_step_tips_style_two = 2131492913;

	public static final int product_name = 2131492916;

	public static final int product_logo = 2131492915;

	public static final int toggle_view = 2131492917;

	public static final int locker_view = 2131492918;

	public static final int tips_text_layout = 2131492911;

	public static final int step_one_number = 2131492907;

	public static final int oper_step_tips_one = 2131492908;

	public static final int tv_btn = 2131492975;

	public static final int layout_btn = 2131492974;

	public static final int tv_title = 2131492973;

	public static final int iv_pic = 2131492972;

}
