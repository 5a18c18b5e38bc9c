package com.alterel.commonpermissions;

/**
 * String resource ids; the storage and usage groups feed the matching guide layouts.
 */
public final class R$string {


	public static final int accessibility_super_blue_left = 2131165301;
	public static final int accessibility_super_blue_right = 2131165302;

	public static final int guide_ok = 2131165521;

	public static final int guide_storage_ad = 2131165522;

	public static final int guide_storage_app = 2131165523;

	public static final int guide_storage_cache = 2131165524;

	public static final int guide_storage_install = 2131165525;

	public static final int guide_storage_tips = 2131165526;

	public static final int guide_storage_title = 2131165527;

	public static final int guide_usage_boost = 2131165528;

	public static final int guide_usage_cooldown = 2131165529;

	public static final int guide_usage_percent = 2131165530;

	public static final int guide_usage_tips = 2131165531;

	public static final int guide_usage_title = 2131165532;
	public static final int permission_storage_tip1 = 2131165665;

	public static final int permission_storage_tip2 = 2131165666;

	public static final int permission_usage_tip1 = 2131165667;

	public static final int permission_usage_tip2 = 2131165668;
	/**
	 * Fallback product name, used where no product name is supplied.
	 */
	public static final int default_productname = 2131165506;
	public static final int permission_guide_tips = 2131165664;

}
