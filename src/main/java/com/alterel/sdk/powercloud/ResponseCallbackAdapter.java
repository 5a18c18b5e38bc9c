package com.alterel.sdk.powercloud;

import com.alterel.sdk.cmpowercloudsdkjar.model.CmResponseProtoJson;
import com.alterel.sdk.cmtalker.Request;
import com.alterel.sdk.cmtalker.Response;

/**
 * Adapts the generic request callback to PowerCloudCallback by asking the response to parse its
 * body as CmResponseProtoJson before passing both objects on.
 */
final class ResponseCallbackAdapter implements Request.Callback {
	
	final PowerCloudCallback callback;
	
	ResponseCallbackAdapter(PowerCloudCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCompleted(Response response) {
		// A null callback is allowed, and the response is then dropped without being parsed.
		if (callback != null) {
			callback.onCompleted(response.getGraphObjectAs(CmResponseProtoJson.class), response);
		}
	}
	
}
