/*
 * Cached intent and texts of a frequent-start notification. isValid requires an intent and a
 * non-empty title and text.
 */
package com.alterel.function.abnormal.notify;

import android.content.Intent;
import android.text.TextUtils;

public final class FreqStartNotifyData {
	public boolean isDanger;
	public Intent intent;
	public CharSequence title;
	public CharSequence text;

	public boolean isValid() {
		return null != intent && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(text);
	}
}
