/*
 * Builds the content URI under which a simple-query cache is exposed.
 */
package com.alterel.cleancloud.core.simplequery;

import android.net.Uri;
import android.text.TextUtils;

class SimpleQueryUris {
	static public Uri buildUri(SimpleQueryConfig cfg, String authority) {
		// A null or empty authority yields no URI.
		if (TextUtils.isEmpty(authority)) {
			return null;
		}

		final String prefix = "content://";

		StringBuilder sb = new StringBuilder().append(prefix);
		sb.append(authority).append("/").append("cm_cleancloud").append("/").append(cfg.getCacheName()).append("/").append("_cache");
		return Uri.parse(sb.toString());
	}

}
