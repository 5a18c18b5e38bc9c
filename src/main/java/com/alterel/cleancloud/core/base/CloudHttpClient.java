/*
 * A caller first calls setUrl, which applies the server setting once. It then calls post, which
 * sends the body as raw octets with a fixed length, and both timeouts are set to the given
 * milliseconds. post reports outcomes through the CloudResponse instead of throwing: errorCode 0
 * with the body in data on a 200, ERROR_HTTP with the status in responseCode otherwise, and
 * ERROR_IO on any exception.
 */
package com.alterel.cleancloud.core.base;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a cloud packet and reads the answer. The address is the one the code names unless the
 * setting (system property "cleancloud.server", e.g. "http://127.0.0.1:8080") is set: then the
 * scheme, host and port are taken from the setting and the path from the code's address.
 */
public class CloudHttpClient {
    public static final String SERVER_SETTING = "cleancloud.server";

    /** errorCode when the address is malformed or the connection fails. */
    public static final int ERROR_IO = -1;
    /** errorCode when the server answers with another status than 200. */
    public static final int ERROR_HTTP = -2;

    private String url;

    public static String resolveUrl(String url) {
        // The property is read on every call, so it can be changed while the app runs. An empty
        // value counts as unset.
        String server = System.getProperty(SERVER_SETTING);
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://");
        // Example: for a code address whose path after the host is /api/v1 and a setting ending in
        // :8080/, the trailing slash is dropped and the result is the setting followed by /api/v1.
        // An address with no :// or no slash after the host keeps no path, so the result is the
        // setting alone.
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + path;
    }

    public void setUrl(String url) {
        this.url = resolveUrl(url);
    }

    public CloudResponse post(byte[] body, int timeoutMs) {
        CloudResponse response = new CloudResponse();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Fixed-length streaming sets Content-Length and sends the body without buffering it
            // again. A null body throws here and ends as ERROR_IO.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // getResponseCode waits for the answer, and the read timeout bounds that wait.
            response.responseCode = connection.getResponseCode();
            // Any status other than 200, even another 2xx, is treated as failure, and no body is
            // read.
            if (response.responseCode != HttpURLConnection.HTTP_OK) {
                response.errorCode = ERROR_HTTP;
                return response;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // Copies the answer in 4096-byte chunks until read returns -1 at end of stream.
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            response.data = buffer.toByteArray();
            response.errorCode = 0;
        } catch (Exception e) {
            // This covers a malformed or null address, connect and read timeouts, and stream
            // errors.
            response.errorCode = ERROR_IO;
        } finally {
            if (connection != null) {
                // Disconnect runs on every path, including the early return for a non-200 status.
                connection.disconnect();
            }
        }
        return response;
    }
}
