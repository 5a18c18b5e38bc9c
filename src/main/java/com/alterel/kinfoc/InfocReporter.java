package com.alterel.kinfoc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alterel.kinfoc.base.InfocServerControllerBase;
import com.alterel.util.StringHelper;
import com.cm.base.infoc.InfocApi;
import com.ixvatra.security.support.AsyncQueue;
import com.ixvatra.security.support.AsyncQueueBuilder;

/**
 * Process-wide singleton that turns page and delayed-report requests into ReportMessage objects
 * and posts them onto one report channel.
 */
public class InfocReporter {
	private static InfocReporter instance = null;
	private AsyncQueue<ReportMessage> controller = null;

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
		if(StringHelper.isEmpty(name) 
				|| StringHelper.isEmpty(data))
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

	void dispatch(ReportMessage message) {
		controller.enqueue(message);
	}
}
