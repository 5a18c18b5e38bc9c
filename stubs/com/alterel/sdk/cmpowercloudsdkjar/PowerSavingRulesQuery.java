// Stands in for the maker's power cloud SDK (not available): asks the rule server about apps,
// over HTTP on the calling thread (server: system property "cmtalker.server" or the one given).
package com.alterel.sdk.cmpowercloudsdkjar;

import com.alterel.sdk.cmpowercloudsdkjar.model.CmRequestProtoJson;
import com.alterel.sdk.cmpowercloudsdkjar.model.CmResponseProtoJson;
import com.alterel.sdk.cmtalker.Response;
import com.alterel.sdk.cmtalker.exception.BaseException;
import com.alterel.sdk.powercloud.PowerCloudRequest;

public class PowerSavingRulesQuery {

    public static CmResponseProtoJson newPowerCloudQuery(String server, String key, short mcc, String locale,
                                                         String appId, String version, CmRequestProtoJson request,
                                                         int connectTimeout, int readTimeout) throws BaseException {
        short channelId = 0;
        try {
            channelId = Short.parseShort(appId);
        } catch (NumberFormatException e) {
            // not a number: channel 0
        }
        Response response = PowerCloudRequest.buildBatteryRequest(channelId, key, mcc, locale == null ? "" : locale,
                null, version, request, null).executeAndWait(server, connectTimeout, readTimeout);
        if (response.getError() != null) {
            throw response.getError();
        }
        CmResponseProtoJson ret = response.getGraphObjectAs(CmResponseProtoJson.class);
        if (ret == null) {
            throw new BaseException(BaseException.RET_BAD_RESPONSE, "no answer");
        }
        return ret;
    }
}
