/*
 * Forwards to PhoneInfo.getMcc, so it returns the same three-character code or "".
 */
package com.alterel.kinfoc;

import android.content.Context;

/**
 * Report helpers for other parts of the app.
 */
public class KInfocHelper {
	/** The SIM's mobile country code, "" without a SIM. */
	public static String getMcc(Context context) {
		return PhoneInfo.getMcc(context);
	}
}
