/*
 * Passes main-thread messages to the result adapter: code 1 calls showFixingState, code 2 calls
 * finishFix, and any other code is ignored.
 */
package com.alterel.function.security;

import android.os.Handler;
import android.os.Message;

class ScanResultHandler extends Handler {

	final SecurityScanResultAdapter adapter;

	ScanResultHandler(SecurityScanResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.adapter.showFixingState();
		} else if (msg.what == 2) {
			this.adapter.finishFix();
		}
	}
}
