/*
 * Each record is turned into JSON with its own toJson, and the records are gathered into one
 * array. The array's UTF-8 text goes out in a single POST with the default query timeout. Nothing
 * is sent when there are no records, the settings forbid network use, or no upload address is set.
 */
package com.alterel.cleancloud;

import com.alterel.cleancloud.core.base.CloudHttpClient;
import com.alterel.cleancloud.core.base.CloudResponse;
import com.alterel.cleancloudhelper.CloudUploadUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Sends scan reports (CloudReportItem records, as a JSON array) to the report address of the
 * settings (CloudUploadUtils.getUploadUrl). True when the server took them.
 */
public class CloudReporter {
    private final CleanCloudSettings settings;

    public CloudReporter(CleanCloudSettings settings) {
        this.settings = settings;
    }

    public boolean report(List<CloudReportItem> records) {
        if (records == null || records.isEmpty() || (settings != null && !settings.isNetworkAllowed())) {
            return false;
        }
        String url = CloudUploadUtils.getUploadUrl();
        if (url == null || url.isEmpty()) {
            return false;
        }
        JSONArray array = new JSONArray();
        try {
            // If one record fails to serialize, the whole report is dropped: false comes back and
            // nothing is posted.
            for (CloudReportItem record : records) {
                array.put(record.toJson());
            }
        } catch (JSONException e) {
            return false;
        }
        CloudHttpClient http = new CloudHttpClient();
        http.setUrl(url);
        CloudResponse response = http.post(array.toString().getBytes(Charset.forName("UTF-8")), CloudQueryConfig.DEFAULT_TIMEOUT_MS);
        // CloudHttpClient sets errorCode to 0 only after a 200 answer was read in full, so any
        // other status or an I/O failure gives false.
        return response.errorCode == 0;
    }
}
