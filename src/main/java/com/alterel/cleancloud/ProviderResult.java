/*
 * CacheManagerBase returns null for a uri it does not serve. When its database cannot be opened,
 * it instead returns handled true with a null or fallback value.
 */
package com.alterel.cleancloud;

/**
 * What a cloud cache gives back for one content provider call: handled tells whether the uri was
 * one of its caches, value is the call's result then.
 */
public class ProviderResult<T> {
    public boolean handled;
    public T value;

    public ProviderResult(boolean handled, T value) {
        this.handled = handled;
        this.value = value;
    }
}
