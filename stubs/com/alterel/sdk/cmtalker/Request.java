// Stands in for the maker's cmtalker SDK (not available): one HTTP request to the cloud server,
// sent to <server>/<graphPath>. The server is the system property "cmtalker.server" when set,
// otherwise the one the caller names.
package com.alterel.sdk.cmtalker;

import android.os.Bundle;

import com.alterel.sdk.cmtalker.exception.BaseException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

public class Request {

    /** Hears the answer of a request. */
    public interface Callback {
        void onCompleted(Response response);
    }

    /** Order in which PostInStream writes the parameters it knows; others follow in Bundle order. */
    static final String[] STREAM_ORDER = {"verType", "channelId", "channelKey", "uuid", "version",
            "languageCode", "mcc", "ProtoJson"};

    private final String graphPath;
    private final Bundle params;
    private final HttpMethod method;
    private final Callback callback;
    private final ProtocalType protocal;

    /** A request with no path or parameters (for subclasses that build requests). */
    protected Request() {
        this(null, null, HttpMethod.POST, null, ProtocalType.PostInStream);
    }

    public Request(String graphPath, Bundle params, HttpMethod method, Callback callback, ProtocalType protocal) {
        this.graphPath = graphPath;
        this.params = params == null ? new Bundle() : params;
        this.method = method;
        this.callback = callback;
        this.protocal = protocal;
    }

    /** Sends the request on the calling thread, hands the answer to the callback and returns it. */
    public Response executeAndWait(String server, int connectTimeout, int readTimeout) {
        Response response;
        String base = System.getProperty("cmtalker.server", server);
        if (base == null || base.length() == 0) {
            response = new Response(0, null, new BaseException(BaseException.RET_NO_SERVER, "no server"));
        } else {
            response = send(base, connectTimeout, readTimeout);
        }
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    private Response send(String base, int connectTimeout, int readTimeout) {
        HttpURLConnection conn = null;
        boolean connected = false;
        try {
            String url = base.endsWith("/") ? base + graphPath : base + "/" + graphPath;
            byte[] body = null;
            if (protocal == ProtocalType.PostInStream) {
                body = streamBody();
            } else if (method == HttpMethod.GET) {
                url = url + "?" + formBody();
            } else {
                body = formBody().getBytes("UTF-8");
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method == HttpMethod.GET ? "GET" : "POST");
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", protocal == ProtocalType.PostInStream
                        ? "application/octet-stream" : "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                connected = true;
                out.write(body);
                out.close();
            } else {
                conn.connect();
                connected = true;
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new Response(code, null, new BaseException(BaseException.RET_NO_SERVER, "http " + code));
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return new Response(code, buf.toByteArray(), null);
        } catch (SocketTimeoutException e) {
            return new Response(0, null, new BaseException(connected ? BaseException.RET_READ_TIMEOUT
                    : BaseException.RET_CONNECT_TIMEOUT, String.valueOf(e)));
        } catch (IOException e) {
            return new Response(0, null, new BaseException(BaseException.RET_CONNECT_TIMEOUT, String.valueOf(e)));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private byte[] streamBody() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        java.util.LinkedHashSet<String> keys = new java.util.LinkedHashSet<String>();
        for (String k : STREAM_ORDER) {
            if (params.containsKey(k)) {
                keys.add(k);
            }
        }
        keys.addAll(params.keySet());
        for (String k : keys) {
            Object v = params.get(k);
            if (v instanceof Byte) {
                out.writeByte((Byte) v);
            } else if (v instanceof Short) {
                out.writeShort((Short) v);
            } else if (v instanceof Integer) {
                out.writeInt((Integer) v);
            } else if (v instanceof Long) {
                out.writeLong((Long) v);
            } else if (v instanceof byte[]) {
                out.write((byte[]) v);
            } else if (v instanceof String) {
                byte[] s = ((String) v).getBytes("UTF-8");
                out.writeShort(s.length);
                out.write(s);
            }
        }
        out.flush();
        return buf.toByteArray();
    }

    private String formBody() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String k : params.keySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(k, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params.get(k)), "UTF-8"));
        }
        return sb.toString();
    }
}
