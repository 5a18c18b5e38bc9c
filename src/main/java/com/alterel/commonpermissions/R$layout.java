package com.alterel.commonpermissions;

/**
 * Layout resource ids for the guide views and the storage and usage permission screens.
 */
public final class R$layout {
	public static final int accessibility_super_permissin_guide_big_view = 2130903041;

	public static final int bottom_btn_green_layout = 2130903091;

	public static final int activity_permission_guide_storage = 2130903049;

	public static final int activity_permission_guide_usage = 2130903050;

	public static final int accessibility_super_guide_tips_item = 2130903040;

	public static final int activity_guide_fix_permission = 2130903044;
}
