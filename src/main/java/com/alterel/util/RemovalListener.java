/*
 * Callback that DispatchThread invokes with each dequeued key and its value, which may be null.
 */
package com.alterel.util;

public interface RemovalListener<K, V> {

    void onRemoval(K k, V v);
}
