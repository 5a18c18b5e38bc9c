/*
 * Holds a request's result list and a from-cache flag. A null list means no result was set yet,
 * while an empty list is a result with no items.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkInfoBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a finished request found, and whether they came from the engine's result cache.
 */
public class JunkResultHolder {
    private List<JunkInfoBase> items;
    private boolean fromCache;

    public void setResult(List<JunkInfoBase> items) {
        // Copies the list, so later changes by the caller do not show here; null clears the
        // result.
        this.items = items == null ? null : new ArrayList<JunkInfoBase>(items);
    }

    public List<JunkInfoBase> getItems() {
        // Returns the holder's own list, not a copy, so callers can change it.
        return items;
    }

    /**
     * Whether a result was set.
     */
    public boolean hasData() {
        return items != null;
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /**
     * Set by CachedJunkResult before it replays kept items.
     */
    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
