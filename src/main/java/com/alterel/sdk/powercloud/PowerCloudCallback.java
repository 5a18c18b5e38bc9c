/*
 * Callback that receives the parsed response body of a finished power-cloud request together with
 * the raw response.
 */
package com.alterel.sdk.powercloud;

import com.alterel.sdk.cmpowercloudsdkjar.model.CmResponseProtoJson;
import com.alterel.sdk.cmtalker.Response;

public interface PowerCloudCallback {
	public void onCompleted(CmResponseProtoJson rpj, Response response);
}
