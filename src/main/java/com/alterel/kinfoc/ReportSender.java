/*
 * Turns each kind of report into one InfocApi call on a lazily created singleton. Input with a
 * null required part is dropped before it is logged or sent. Debug logging depends on a static
 * flag that initialize sets. getInstance also creates the instance, so initialize is needed only
 * to turn logging on.
 */
package com.alterel.kinfoc;

import android.content.ContentValues;
import android.util.Log;

import com.cm.base.infoc.InfocApi;

/**
 * Hands the queued reports to InfocApi: data and private data as encoded "key=value&..." rows,
 * events as rows, pages as a row of the page table naming the activity or fragment class. While
 * reporting is not allowed InfocSessionManager takes none of them.
 */
class ReportSender {
	static final String PAGE_TABLE = "cmcnlite_page";

	private static ReportSender instance = null;
	private static boolean debug = false;

	/**
	 * Can be called again to change the debug flag; the instance is still created only once.
	 */
	static synchronized void initialize(boolean debugLog) {
		debug = debugLog;
		if (instance == null) {
			instance = new ReportSender();
		}
	}

	static synchronized ReportSender getInstance() {
		if (instance == null) {
			instance = new ReportSender();
		}
		return instance;
	}

	void reportPage(ReportPageData page) {
		String name = null;
		if (page.activity != null) {
			name = page.activity.getClass().getName();
		} else if (page.fragment != null) {
			name = page.fragment.getClass().getName();
		}
		if (name == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("page", name);
		// 1 when the page came with a saved-state bundle, otherwise 0.
		values.put("restored", page.bundle != null ? 1 : 0);
		log(PAGE_TABLE, name);
		InfocApi.report(PAGE_TABLE, values, false);
	}

	void reportEvent(ReportEventData event) {
		if (event.table == null || event.values == null) {
			return;
		}
		log(event.table, event.values.toString());
		InfocApi.report(event.table, event.values, false);
	}

	void reportData(String name, String data) {
		if (name == null || data == null) {
			return;
		}
		log(name, data);
		InfocApi.reportEncoded(name, data, false);
	}

	void reportPrivateData(String name, String data) {
		if (name == null || data == null) {
			return;
		}
		log(name, data);
		// Differs from reportData only in the true flag passed to reportEncoded.
		InfocApi.reportEncoded(name, data, true);
	}

	private static void log(String table, String data) {
		if (debug) {
			Log.i("INFOC", "table: " + table + " data[" + data + "]");
		}
	}
}
