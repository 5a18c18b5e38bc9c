/*
 * Accepts scene codes 0 through 8; notify and createIntent drop any others.
 */
package com.alterel.function.abnormal.notify;

public final class NotifyCodeChecker {
	public static boolean isValidCode(short code) {
		return code >= 0 && code < 9;
	}
}
