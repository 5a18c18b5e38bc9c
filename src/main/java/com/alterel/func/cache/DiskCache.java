/*
 * Keeps one shared cache object that holds an SQLiteOpenHelper from DatabaseHelper and a lazily
 * built ExtUtils client bound to the disk-cache content URI. Lookups go through that provider
 * client, not the helper. getAppInfo queries the appinfos table by the pn column and turns the
 * first matching row into an AppCacheInfo. getDatabase instead returns the helper's writable
 * database, after AppFlags.checkAccess runs.
 */
package com.alterel.func.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.alterel.provider.DatebaseProvider;
import com.alterel.utilext.ExtUtils;
import com.ijinshan.cache.model.AppCacheInfo;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppFlags;

public class DiskCache {
	private SQLiteOpenHelper dbHelper;
	public static String appInfosTable = "appinfos";
	public static String gpushTable = "gpush";

	private static DiskCache instance = null;
	
	private DiskCache() {
		initDbHelper();
	}
	
	public static DiskCache getInstance() {
		if (instance == null) {
			synchronized (DiskCache.class){
				// The second null check, made inside the class lock, stops two threads that both
				// passed the first check from each building a DiskCache.
				if (instance == null){
					instance = new DiskCache();
				}
			}
		}
		return instance;
	}
	
	public SQLiteDatabase getDatabase(){
		AppFlags.checkAccess();
		return dbHelper.getWritableDatabase();
	}
	
	private ExtUtils providerClient = null;

	/**
	 * Synchronized so that concurrent first callers share one client. It is built from the
	 * application context, not from a caller's context.
	 */
	public synchronized ExtUtils getProvider() {
		if (providerClient == null){
			Context c = MoSecurityApplication.getInstance().getApplicationContext();
			providerClient = new ExtUtils(c, Uri.parse(DatebaseProvider.DISK_CACHE_URI));
		}
		return providerClient;
	}

	/**
	 * Returns false when getting the context or the helper throws. dbHelper then keeps its
	 * previous value, which is null when this is called from the constructor.
	 */
	public boolean initDbHelper(){
		boolean init = true;
		try {
			Context context = MoSecurityApplication.getInstance().getApplicationContext();
			dbHelper = DatabaseHelper.getInstance(context);
		} catch(Exception e){
			init = false;
		}
		return init;
	}

	/**
	 * Returns null when the cursor is null or empty, or when the query throws. The exception is
	 * printed, not rethrown, and the cursor is always closed in finally.
	 */
	public AppCacheInfo getAppInfo(String pkgName) {
		Cursor c = null;
		AppCacheInfo appInfo = null;
		ExtUtils client = getProvider();
		try{
		  c = client.query(appInfosTable, null, "pn=?", new String[]{pkgName}, null, null, null);
		  if (c != null && c.getCount()>0 && c.moveToFirst()){
		    appInfo = AppCacheInfo.fromCursor(c);
		  }  
		} catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if (c!= null) c.close();
		}
		return appInfo;
	}
}
