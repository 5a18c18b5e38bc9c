/*
 * Caches typefaces loaded from assets in a static table keyed by asset path. Check and load happen
 * under the table's lock, so each path loads once. A failed load returns null and stores nothing,
 * so the next call retries.
 */
package com.alterel.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
	private static final Hashtable<String, Typeface> typefaceMap = new Hashtable<String, Typeface>();

	public static Typeface loadTypeface(Context context, String assetPath) {
		synchronized (TypefaceCache.typefaceMap) {
			if (!TypefaceCache.typefaceMap.containsKey(assetPath)) {
				try {
					Typeface typeface = Typeface.createFromAsset(
							context.getAssets(), assetPath);
					TypefaceCache.typefaceMap.put(assetPath, typeface);
				} catch (Exception e) {
					return null;
				}
			}
			return TypefaceCache.typefaceMap.get(assetPath);
		}
	}
}
