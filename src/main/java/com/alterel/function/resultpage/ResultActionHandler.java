/*
 * Maps a result-page card action id to the screen it opens, starting that screen with the layout's
 * context. Ids 2, 3, 4 and 8 each launch one screen and send a report with the layout's result
 * code; the report's second byte tells which action it was (1, 2, 3 and 4 respectively). Id 5
 * opens the standby screen and sends no report. Any other id does nothing.
 */
package com.alterel.function.resultpage;

import android.app.Activity;
import android.content.Intent;

import com.alterel.function.boost.ProcessManagerActivity;
import com.alterel.function.junk.ui.activity.JunkManagerActivity;
import com.alterel.function.power.acc.ui.AppStandbyMainActivity;
import com.alterel.function.power.acc.ui.CpuNormalActivity;
import com.alterel.function.security.SecurityMainActivity;
import com.alterel.kinfoc.tables.ResultPageReport;
import com.alterel.util.ComponentUtils;

class ResultActionHandler implements ResultActionListener {
	final PublicResultLayout layout;
	
	ResultActionHandler(PublicResultLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(int actionId) {
		Intent intent = null;
		// Only case 5 assigns state; in every other case it stays 0.
		int state = 0;

		switch (actionId) {
		case 3: {
			// For this id the report is sent before the launch; the other reporting cases report
			// after starting.
			ResultPageReport.reportResultPage((byte) 2, (byte) 2, (byte) 99, layout.getResultCode());
			ProcessManagerActivity.launch(layout.context, 13);
			break;
		}
		case 4: {
			intent = SecurityMainActivity.createIntent(layout.context, 2);
			ComponentUtils.startActivitySafely(layout.context, intent);
			ResultPageReport.reportResultPage((byte) 2, (byte) 3, (byte) 99, layout.getResultCode());
			break;
		}
		case 2: {
			intent = JunkManagerActivity.createStandardIntent(layout.context, true, (byte) 41);
	        // Starting an activity from a context that is not an Activity requires
	        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
	        if (!(layout.context instanceof Activity))
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        ComponentUtils.startActivitySafely(layout.context, intent);
	        ResultPageReport.reportResultPage((byte) 2, (byte) 1, (byte) 99, layout.getResultCode());
			break;
		}
		case 8: {
			intent = CpuNormalActivity.createIntent(layout.context, 2);
			ComponentUtils.startActivitySafely(layout.context, intent);
			ResultPageReport.reportResultPage((byte) 2, (byte) 4, (byte) 99, layout.getResultCode());
			break;
		}
		case 5: {
			// the standby screen's entry source depends on the result type
			switch (layout.resultType) {
			// Result type 3 gives state 5, type 4 gives state 3, and any other type (for example
			// 1) gives state 4.
			case 3:
				state = 5;
				break;
			
			case 4:
				state = 3;
				break;
			
			default:
				state = 4;
				break;
			}
			AppStandbyMainActivity.start3(layout.context, state);
			break;
		}
		default:
			break;
		}
	}
}
