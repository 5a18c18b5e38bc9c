package com.alterel.commonpermissions;

/**
 * Theme ids applied to the permission activities, several of them transparent.
 */
public final class R$style {
	public static final int CommonActivity = 2131427340;

	public static final int GuideTransparent = 2131427349;

	public static final int Theme_Transparent = 2131427359;

	public static final int Transparent = 2131427361;

}
