/*
 * Runs one kind of cloud query from start to finish. buildRequest fills a CloudRequest from the
 * settings, and the subclass's encodeRequest turns it and the items into a packet. query posts
 * that packet to the addresses one at a time until one returns data, and the subclass's
 * decodeResponse applies that answer. Every step adds to one QueryStatistics owned by the
 * instance, so counts and times accumulate across calls. setType must be called before query,
 * because the type goes into both the statistics and the request's dirOption.
 */
package com.alterel.cleancloud.core.base;

import android.content.Context;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.CloudQueryConfig;
import com.alterel.cleancloud.core.model.QueryStatistics;
import com.alterel.cleancloud.core.query.CloudRequest;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * One kind of cloud query: the subclass encodes the items into a packet and writes the decoded
 * answer back into them. query posts the packet to each address of the list in turn (the second
 * list with overseas settings) until one answers, each within the scan's query timeout.
 */
public abstract class CloudQueryBase<T, C> {
    protected final Context context;
    protected final CleanCloudSettings settings;
    private final String[] urls;
    private final String[] alternateUrls;
    /**
     * Stays 0 until a subclass calls setType.
     */
    private int type;
    /**
     * Never reset here, so each field is a running total over every query made through this
     * instance.
     */
    private final QueryStatistics statistics = new QueryStatistics();

    public CloudQueryBase(Context context, CleanCloudSettings settings, String[] urls, String[] alternateUrls) {
        this.context = context;
        this.settings = settings;
        this.urls = urls;
        this.alternateUrls = alternateUrls;
    }

    protected abstract byte[] encodeRequest(CloudRequest request, T param, C cookie);

    protected abstract boolean decodeResponse(CloudRequest request, T param, CloudResponse response);

    /**
     * With null settings the primary list is used.
     */
    protected boolean isSecondary() {
        return settings != null && settings.isOverseas();
    }

    protected void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public QueryStatistics getQueryStatistics() {
        return statistics;
    }

    public int getErrorCount() {
        return statistics.errorCount;
    }

    protected CloudRequest buildRequest() {
        CloudRequest request = new CloudRequest();
        // Defaults used when there are no settings or when the settings return null for language
        // or device id.
        String language = "en";
        String deviceId = "";
        if (settings != null) {
            request.channel = settings.getChannelId();
            request.version = settings.getVersion();
            if (settings.getLanguage() != null) {
                language = settings.getLanguage();
            }
            if (settings.getDeviceId() != null) {
                deviceId = settings.getDeviceId();
            }
        }
        // The language always takes exactly 6 bytes: "en" gives 'e', 'n' and four zero bytes, and
        // a longer code is cut after its sixth byte.
        request.language = new byte[6];
        byte[] lang = language.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(lang, 0, request.language, 0, Math.min(lang.length, 6));
        try {
            // MD5 always yields 16 bytes, which matches the 16-byte device field of the packet
            // header. A missing device id hashes the empty string.
            request.dirParam = MessageDigest.getInstance("MD5").digest(deviceId.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            // Keeps the field non-null and 16 bytes long if no digest can be had, so the encoders
            // always get a usable key array.
            request.dirParam = new byte[16];
        }
        // pkgParam, requestKey and responseKey all point to this one array, so writing into any of
        // them changes all four.
        request.pkgParam = request.dirParam;
        request.dirOption = (short) type;
        request.requestKey = request.dirParam;
        request.responseKey = request.dirParam;
        return request;
    }

    /**
     * False when network use is not allowed, nothing could be encoded, no address answered, or
     * the answer could not be applied.
     */
    public boolean query(T param, C cookie) {
        // Returns before touching any counter, so calls that are refused here do not show up in
        // the statistics.
        if (settings != null && !settings.isNetworkAllowed()) {
            return false;
        }
        long start = System.currentTimeMillis();
        statistics.queryType = type;
        // Counted before encoding, so a call whose packet cannot be built still counts as a query.
        statistics.queryCount++;
        CloudRequest request = buildRequest();
        byte[] packet = encodeRequest(request, param, cookie);
        // No address is tried when there is no packet. The failure is counted both as an "other"
        // error and in the error total.
        if (packet == null) {
            statistics.otherErrorCount++;
            statistics.errorCount++;
            return false;
        }
        boolean ok = false;
        // With an empty list no request is sent, and false comes back without any error being
        // counted.
        String[] list = isSecondary() ? alternateUrls : urls;
        for (String url : list) {
            // A fresh client is made for every address, so nothing carries over from a failed
            // attempt.
            CloudHttpClient http = new CloudHttpClient();
            http.setUrl(url);
            statistics.requestCount++;
            // Bytes are added once per address tried. For example, a 94-byte packet that fails
            // once and then succeeds adds 188 bytes.
            statistics.sentBytes += packet.length;
            long netStart = System.currentTimeMillis();
            // The timeout is read from the shared config on every attempt, so a change takes
            // effect on the next address.
            CloudResponse response = http.post(packet, CloudQueryConfig.getInstance().getQueryTimeout());
            long parseStart = System.currentTimeMillis();
            statistics.netTime += parseStart - netStart;
            // Only a post with error code 0 that returned a body counts as an answer. Anything
            // else falls through to the error counters.
            if (response.errorCode == 0 && response.data != null) {
                statistics.responseCount++;
                statistics.receivedBytes += response.data.length;
                ok = decodeResponse(request, param, response);
                statistics.parseTime += System.currentTimeMillis() - parseStart;
                if (!ok) {
                    statistics.parseErrorCount++;
                    statistics.errorCount++;
                }
                // The loop stops at the first address that returned data, even if decoding fails;
                // a parse error does not move on to the next address.
                break;
            }
            statistics.errorCount++;
            // An HTTP status error counts as a server error. Every other failure counts as a
            // connection error.
            if (response.errorCode == CloudHttpClient.ERROR_HTTP) {
                statistics.serverErrorCount++;
            } else {
                statistics.connectErrorCount++;
            }
        }
        // Covers encoding, every attempt and decoding, so totalTime is at least netTime plus
        // parseTime for this call.
        statistics.totalTime += System.currentTimeMillis() - start;
        return ok;
    }
}
