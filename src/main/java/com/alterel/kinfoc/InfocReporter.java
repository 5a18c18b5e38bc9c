package com.alterel.kinfoc;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alterel.kinfoc.base.InfocServerControllerBase;
import com.alterel.commonpermissions.util.StringUtils;
import com.cm.base.infoc.InfocApi;
import com.cm.base.infoc.base.InfocSessionManager;
import com.ixvatra.security.support.AsyncQueue;
import com.ixvatra.security.support.AsyncQueueBuilder;

/**
 * Process-wide singleton that turns page and delayed-report requests into ReportMessage objects
 * and posts them onto one report channel.
 */
public class InfocReporter {
	private static InfocReporter instance = null;
	private AsyncQueue<ReportMessage> controller = null;

	/** Session id, common values and report state that InfocApi.init hands over. */
	public String sessionId = null;
	public ContentValues publicData = null;
	public int reportState = 0;
	public boolean initialized = false;

	/**
	 * Double-checked lazy creation; the field is not volatile, so only the lock guarantees a
	 * single construction.
	 */
	public static InfocReporter getInstance() {
		if (instance == null) {
			synchronized (InfocReporter.class) {
				if (instance == null) {
					instance = new InfocReporter();
				}
			}
		}
		return instance;
	}

	/**
	 * The queue's consumer forwards each posted message to a ReportDispatcher bound to this
	 * reporter; the queue's thread waits the builder's default 17000 ms for more work.
	 */
	private InfocReporter() {
		ReportSender.initialize(false);
		ReportDispatcher dispatcher = new ReportDispatcher(this);
		controller = new AsyncQueueBuilder<ReportMessage>()
				.setConsumer(new ReportListener(this, dispatcher)).build();
	}

	public void onActivityResume(Activity activity) {
	}

	public void reportActivityCreate(Activity activity, Bundle savedInstanceState) {
		if (activity != null) {
			ReportMessage message = new ReportMessage();
			ReportPageData data = new ReportPageData();

			// Type 2 is routed by ReportDispatcher to reportPage.
			message.type = 2;

			data.activity = activity;
			data.bundle = savedInstanceState;

			message.data = data;
			dispatch(message);
		}
	}

	public void reportFragment(Fragment fragment) {
		if (fragment != null) {
			ReportMessage message = new ReportMessage();
			ReportPageData data = new ReportPageData();

			// Same page type as activity creation; only the fragment field of the page data is
			// set.
			message.type = 2;

			data.fragment = fragment;

			message.data = data;
			dispatch(message);
		}
	}
	
	/**
	 * Throws on an empty name or data instead of ignoring the call.
	 */
	public void reportSync(String name, String data){
		if(StringUtils.isEmpty(name) 
				|| StringUtils.isEmpty(data))
			throw new RuntimeException("infoc name or data can not be empty, place call super(tableName)");
		InfocApi.reportEncoded(name, data, true);
	}
	
	/**
	 * Sends nothing directly: the data is posted as type 4 only if the server controller's check
	 * answers true.
	 */
	public void reportAsync(String name, String data){
		InfocServerControllerBase.getInstance().dispatch(new ReportDataCallback(this, name, data));
	}

	/**
	 * Queues an encoded "key=value&..." row of the table; false for an empty name or data, which
	 * is not queued.
	 */
	public boolean report(String name, String data) {
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(data)) {
			return false;
		}
		ReportMessage message = new ReportMessage();
		ReportData reportData = new ReportData(this);
		message.type = 1;
		reportData.name = name;
		reportData.data = data;
		message.data = reportData;
		dispatch(message);
		return true;
	}

	/** Queues a row of the table, sent as an event. */
	public void report(String table, ContentValues values) {
		if (table != null && values != null) {
			ReportMessage message = new ReportMessage();
			ReportEventData data = new ReportEventData();
			message.type = 3;
			data.table = table;
			data.values = values;
			message.data = data;
			dispatch(message);
		}
	}

	/** Merges the values into the common values every row is sent with. */
	public synchronized void updatePublicData(ContentValues values) {
		if (values == null) {
			return;
		}
		if (publicData == null) {
			publicData = new ContentValues();
		}
		publicData.putAll(values);
	}

	/** Sends what InfocApi holds now instead of waiting for its timer. */
	public void flush() {
		InfocSessionManager.getInstance().upload();
	}

	/**
	 * Follows the user's "send usage data" setting: nothing to do here, because InfocSessionManager
	 * reads the stored setting for each row it is given and at each upload.
	 */
	public static void setReportAllowed(boolean allowed) {
	}

	void dispatch(ReportMessage message) {
		controller.enqueue(message);
	}
}
