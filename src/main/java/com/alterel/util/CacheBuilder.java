package com.alterel.util;

/**
 * Builder for BackgroundHandoffMap. The removal listener is optional and null by default.
 */
public class CacheBuilder<K, V> {

	int initialCapacity = 17000;
	
	RemovalListener<K, V> removalListener = null;
	
	public BackgroundHandoffMap<K, V> build() {
		return new  BackgroundHandoffMap<K, V>(this);
	}
	
	public CacheBuilder<K, V>  setRemovalListener(
			RemovalListener<K,V> l)
	{
		removalListener = l;
		return this;
	}
}
