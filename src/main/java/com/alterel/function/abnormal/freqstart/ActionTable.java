/*
 * Fixed broadcast action strings plus short display names. AbnormalCheckUtils.actionsFromMask
 * reads bootActions by bit position, so both the order and the length of that array define what
 * each mask bit means.
 */
package com.alterel.function.abnormal.freqstart;

import java.util.ArrayList;
import java.util.List;

public final class ActionTable {

	public static final String[] appWidgetActions = { 
		"android.appwidget.action.APPWIDGET_UPDATE",

	};

	public static final String[] packageActions = { 
		"android.intent.action.PACKAGE_CHANGED",
		"android.intent.action.PACKAGE_ADDED",
		"android.intent.action.PACKAGE_REMOVED",
		"android.intent.action.PACKAGE_REPLACED"
	};
	/**
	 * The index equals the bit number, so index i stands for mask 1 << i. Inserting or reordering
	 * entries changes how every stored mask decodes. The 20 entries cover bits 0 to 19.
	 */
	public static final String[] bootActions = {
/*			0*/"android.intent.action.BOOT_COMPLETED",// 0x1,
/*			1*/"android.net.conn.CONNECTIVITY_CHANGE",// 0x02,
/*			2*/"android.intent.action.MEDIA_EJECT",// 0x04,
/*			3*/"android.intent.action.MEDIA_MOUNTED",// 0x08,
/*			4*/"android.intent.action.PACKAGE_CHANGED",// 0x10,
/*			5*/"android.intent.action.PACKAGE_ADDED",// 0x20,
/*			6*/"android.intent.action.PACKAGE_REMOVED",// 0x40,
/*			7*/"android.intent.action.PACKAGE_REPLACED",// 0x80,
/*			8*/"android.intent.action.ANY_DATA_STATE",// 0x100,
/*			9*/"android.intent.action.NEW_OUTGOING_CALL",// 0x200,
/*			10*/"android.intent.action.PHONE_STATE",// 0x400
/*			11*/"android.intent.action.USER_PRESENT",// 0x800
/*			12*/"android.net.wifi.STATE_CHANGE",// 0x1000
/*			13*/"android.net.wifi.WIFI_STATE_CHANGED",// 0x2000
/*			14*/"android.intent.action.TIME_SET",// 0x4000
/*			15*/"android.bluetooth.adapter.action.STATE_CHANGED",// 0x8000
/*			16*/"android.intent.action.ACTION_POWER_CONNECTED",// 0x10000
/*			17*/"android.intent.action.ACTION_POWER_DISCONNECTED",// 0x20000

/*			18*/"com.sec.android.intent.action.HOME_RESUME",// 0x40000
/*			19*/"android.intent.action.MEMO_VERIFY_SAMSUNGACCOUNT"};// 0x80000


	public static final List<String> actionList = new ArrayList<String>();
	/**
	 * Parallel to bootActions, with the same order and count, giving the short label for each bit.
	 */
	public static final String[] actionShortNames = new String[] {
		"BOOT_C",					// 0x1
		"CONN_CHANGE",				// 0x02
		"MEDIA_EJECT",				// 0x04
		"MEDIA_MOUNTED",			// 0x08
		"PKG_CHANGED",				// 0x10
		"PKG_ADDD",					// 0x20
		"PKG_REMOVED",				// 0x40
		"PKG_REPLACED",				// 0x80
		"ANY_DATA_STATE",			// 0x100
		"NEW_OUTGOING_CALL",		// 0x200
		"PHONE_STATE",				// 0x400
		"USER_PRESENT",				// 0x800
		"wifi.STATE_CHANGE",		// 0x1000
		"wifi.WIFI_STATE_CHANGED",	// 0x2000
		"TIME_SET",					// 0x4000
		"bluetooth.STATE_CHANGED",	// 0x8000
		"POWER_CONNECTED",			// 0x10000
		"POWER_DISCONNECTED",		// 0x20000
		"HOME_RESUME",						// 0x40000
		"MEMO_VERIFY_SAMSUNGACCOUNT"};							// 0x80000

	/**
	 * Returns a new list holding only the first boot action. Callers may change it without
	 * touching the table.
	 */
	public static List<String> getBootActions() {
		final List<String> actions = new ArrayList<String>(2);
		actions.add(bootActions[0]);
		return actions;
	}
}
