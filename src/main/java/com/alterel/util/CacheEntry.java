/*
 * Cache value whose key is "id:<id>" when useId is set, else "path:<path>".
 */
package com.alterel.util;

class CacheEntry {
	public String path = "";
	public int id = -1;
	public boolean useId  = false;
	public boolean flagged = false;
	
	public String getKey()
	{
		return useId ? "id:" + id : "path:" + path;
	}
}
