/*
 * Serves path lists from a map given at construction: getPaths returns the entry for a non-empty
 * key, or null for an empty key, a missing map or an absent entry.
 */
package com.alterel.junk.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

class ClassifierMap implements com.alterel.cleancloud.PathListProvider {
    final SdCardCacheScanTask owner;
    final Map map;

    ClassifierMap(SdCardCacheScanTask owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    public ArrayList<String> getPaths(String key) {
        if (!TextUtils.isEmpty(key) && this.map != null) {
            return (ArrayList) this.map.get(key);
        }
        return null;
    }
}
