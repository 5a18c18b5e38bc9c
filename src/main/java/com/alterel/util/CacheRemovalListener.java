/*
 * Removal callback for ItemCache's map; it returns early when the key is empty or the entry is
 * null, before it fetches the application context.
 */
package com.alterel.util;

import android.text.TextUtils;

import com.ixvatra.security.core.MoSecurityApplication;

class CacheRemovalListener implements RemovalListener<String, CacheEntry> {

	final ItemCache outer;
	
	CacheRemovalListener(ItemCache itemCache) {
		outer = itemCache;
	}
	
	@Override
	public void onRemoval(String key, CacheEntry value) {

		if(TextUtils.isEmpty(key))
			return;

		if (value == null || value == null)
			return;

		MoSecurityApplication.getInstance().getApplicationContext();
	}
}
