/*
 * Splits the SIM operator code into the mobile country code (the first three characters) and the
 * mobile network code (the rest). A missing service, a lookup exception or a code that is too
 * short gives "".
 */
package com.alterel.kinfoc;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Mobile country and network code of the SIM, from its operator code ("46001": MCC 460, MNC 01).
 */
public class PhoneInfo {
	private static String getSimOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// null when there is no telephony service or the lookup throws; the public getters
			// turn that into "".
			return tm == null ? null : tm.getSimOperator();
		} catch (Exception e) {
			return null;
		}
	}

	/** The MCC, or "" without a SIM. */
	public static String getMcc(Context context) {
		String op = getSimOperator(context);
		return op != null && op.length() >= 3 ? op.substring(0, 3) : "";
	}

	/** The MNC, or "" without a SIM. */
	public static String getMnc(Context context) {
		String op = getSimOperator(context);
		// The test is strictly greater than 3, so an operator code of exactly three characters
		// gives an MCC but an empty MNC.
		return op != null && op.length() > 3 ? op.substring(3) : "";
	}
}
