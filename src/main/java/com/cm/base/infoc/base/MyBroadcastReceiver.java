/*
 * Dispatches on the intent action. Three named actions update shared reporting state: the session
 * id through InfocApi, the report state on InfocSessionManager, and the common values on
 * InfocReporter. Every other action received triggers InfocSessionManager.upload, so which actions
 * arrive depends on the filters it is registered with.
 */
package com.cm.base.infoc.base;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.alterel.kinfoc.InfocReporter;
import com.cm.base.infoc.InfocApi;
import com.cm.base.infoc.bean.ReportState;

/**
 * Takes the reporting broadcasts: the multi-process updates (session id, report state, common
 * values) and the moments to upload (network or locale change, the hourly timer).
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        if ("com.cm.base.infoc,broadcast.update_sessionid".equals(action)) {
            InfocApi.setSessionId(intent.getStringExtra("sessionId"));
        } else if ("com.cm.base.infoc,broadcast.change_report_state".equals(action)) {
            String state = intent.getStringExtra("reportState");
            if (state != null) {
                // valueOf is case-sensitive, so the extra must be exactly OPEN or CLOSED. A
                // missing extra leaves the state unchanged.
                InfocSessionManager.getInstance().reportState = ReportState.valueOf(state);
            }
        } else if ("com.cm.base.infoc,broadcast.update_public_data".equals(action)) {
            ContentValues values = intent.getParcelableExtra("publicData");
            // A missing publicData extra reaches updatePublicData as null.
            InfocReporter.getInstance().updatePublicData(values);
        } else {
            // Catch-all: any action not matched above, such as a network or locale change, means
            // upload now.
            InfocSessionManager.getInstance().upload();
        }
    }
}
