/*
 * Lazily created singleton that records JunkChildModel items in a BackgroundHandoffMap keyed by
 * string, with CacheRemovalListener receiving removals. updateCache keys item type 2 by package id
 * when nonzero, else by package name, and every other item by path.
 */
package com.alterel.util;

import com.alterel.junk.bean.JunkChildModel;

public class ItemCache {
	private static ItemCache instance = null;
	private BackgroundHandoffMap<String, CacheEntry> cache = null;

	@SuppressWarnings("unchecked")
	private ItemCache() {
		cache = new CacheBuilder<String, CacheEntry>()
				.setRemovalListener(new CacheRemovalListener(this))
				.build();
	}

	public static ItemCache getInstance() {
		if (instance == null) {
			instance = new ItemCache();
		}
		return instance;
	}

	public void updateCache(Object model, boolean flagged) {
		if(model == null)
			return;
		
		Object key = null;
		if(model instanceof JunkChildModel) {
			JunkChildModel bs = (JunkChildModel)model;
    			if(bs.getItemType() == 2) {
    				if(bs.getPackageId() != 0)
    					key = bs.getPackageId();
    				else
    					key = bs.getPackageName();				
    			}
    			else
    				key = bs.getPath();
		}
		
		if(key != null)	{
			CacheEntry entry = new CacheEntry();
			entry.flagged = flagged;
			// An Integer key becomes an "id:" key, e.g. id 5 gives "id:5"; string keys, package
			// names included, go into path and give "path:<value>".
			if(key instanceof Integer)	{
				entry.useId = true;
				entry.id = (Integer) key;
			} else if(key instanceof String) {
				entry.useId = false;
				entry.path = (String) key;
			}
			
			cache.put(entry.getKey(), entry);
		}
	}
	
}
