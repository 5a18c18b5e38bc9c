/*
 * Decides whether private-data rows may be sent. dispatch queues a type 2 ControllerTask,
 * ControllerCallback calls handleCheck on the queue's thread, and handleCheck answers the listener
 * with true or false. The answer is cached in AlteRelPrefs as a check time plus a flag. The server
 * is asked again only when the cache is stale or has no flag part, and only if the network is
 * available.
 */
package com.alterel.kinfoc.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.prefs.AlteRelPrefs;
import com.alterel.kinfoc.base.ControllerTask;
import com.alterel.kinfoc.base.InfocServerControllerBase;
import com.alterel.kinfoc.base.InfocServerControllerBase.CONTROLLERTYPE;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.HttpUtils;
import com.alterel.util.NetworkUtils;
import com.alterel.util.UrlUtil;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AsyncQueueBuilder;
import com.ixvatra.security.update.UpdateConfig;

public class InfocServerController extends InfocServerControllerBase {

	private static InfocServerController instance = null;

	/**
	 * Picks a second count between 10800 and 18000, that is 3 to 5 hours, and scales it to
	 * milliseconds; for example, 10800 gives 10800000. A new value is drawn on each check.
	 */
	private long randomReportInterval() {
		return ActivityStatHelper.pickInRange(10800, 18000) * 1000L;
	}

	public InfocServerController() {
		queue = new AsyncQueueBuilder<ControllerTask>()
				.setConsumer(new ControllerCallback(this)).build();
	}

	@Override
	public void dispatch(com.alterel.kinfoc.base.ControllerCallback listener) {
		if (listener != null) {
			ControllerTask message = new ControllerTask(this,
					2, listener);
			queue.enqueue(message);
		}	
	}

	final void handleCheck(com.alterel.kinfoc.base.ControllerCallback listener) {
		if (listener == null)
			return;
		Context context = MoSecurityApplication.getInstance()
				.getApplicationContext();

		String cmsdkControlTemp = AlteRelPrefs.getInstance(context).getCmsdkControl();
		// 判断是否需要重新从服务器读取
		String[] cmsdkControlArray = cmsdkControlTemp.split("-");
		// A stored value without a flag part forces a new read from the server.
		boolean bNeedReread = cmsdkControlArray.length < 2;
		long lastCheckTime = 0L;
		try {
			// An unparseable time, such as an empty stored value, answers false and writes nothing
			// back.
			lastCheckTime = Long.parseLong(cmsdkControlArray[0], 10);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onResult(CONTROLLERTYPE.REP_PRIVATE_DATA, false, null);
			return;
		}
		long curTime = System.currentTimeMillis();
		// The cached flag is used when the last check falls within the interval, for example 2
		// hours ago against at least 3 hours. Without a network, the cache is used even when it is
		// stale.
		if (((curTime - lastCheckTime) <= randomReportInterval() && !bNeedReread)
				|| !NetworkUtils.isNetworkAvailable(context)) {
			// With no flag stored and no network, the answer is true and the current time is
			// stored with flag 1.
			if(bNeedReread){
				listener.onResult(CONTROLLERTYPE.REP_PRIVATE_DATA, true, null);
				AlteRelPrefs.getInstance(context).setCmsdkControl(
						curTime, "1");
			} else {
				boolean bResult = cmsdkControlArray[1].equalsIgnoreCase("1");
				listener.onResult(CONTROLLERTYPE.REP_PRIVATE_DATA, bResult, null);
			}
		} else {
			String strUrl = buildServerUrl(CONTROLLERTYPE.REP_PRIVATE_DATA);
			byte[] response;
			try {
				response = HttpUtils.fetchBytes(strUrl);
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			String resultStr = null;
			if (response != null && response.length > 0) {
				resultStr = new String(response);
			}
			// Only a response body equal to "dpr_con" stores flag 0 and answers false; a failed or
			// empty fetch, or any other body, stores flag 1 and answers true.
			if (resultStr != null && resultStr.equals("dpr_con")) {
				AlteRelPrefs.getInstance(context).setCmsdkControl(
						curTime, "0");
				listener.onResult(CONTROLLERTYPE.REP_PRIVATE_DATA, false, null);
			} else {
				AlteRelPrefs.getInstance(context).setCmsdkControl(
						curTime, "1");
				listener.onResult(CONTROLLERTYPE.REP_PRIVATE_DATA, true, null);
			}
		}
	}

	/**
	 * Returns null when no server URL is configured; otherwise the path and, for the private-data
	 * check, the recommend query are appended.
	 */
	private String buildServerUrl(CONTROLLERTYPE controllerType) {
		String strUrl = UpdateConfig.getInstance().getServerUrl();
		if (TextUtils.isEmpty(strUrl))
			return null;
		strUrl += "controller/controller.php";
		switch(controllerType){
		case REP_PRIVATE_DATA:
			strUrl += UrlUtil.getRecommendUrl();
			break;
		}
		return strUrl;
	}
}
