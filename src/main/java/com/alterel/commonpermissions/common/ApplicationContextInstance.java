/*
 * Keeps one shared instance, created on first request under a class lock, that stores a single
 * application Context for other code to fetch.
 */
package com.alterel.commonpermissions.common;

import android.content.Context;

public class ApplicationContextInstance {
	private static ApplicationContextInstance mInstance = null;
	private Context mContext = null;

	public synchronized static ApplicationContextInstance getInstance() {
		if (mInstance == null) {
			mInstance = new ApplicationContextInstance();
		}

		return mInstance;
	}

	/**
	 * Returns null until initContext has been called with a non-null context.
	 */
	public Context getContext() {
		Context context = mContext;
		return context;
	}

	/**
	 * Stores the context only the first time it is called.
	 */
	public void initContext(Context context) {
		if (mContext == null) {
			mContext = context;
		}
	}

}
