/*
 * Blocking HTTP GET into a file, used by the update check and the install on the update thread.
 * Any exception, a non-200 status included, ends in one failure path: it deletes the file, logs
 * through UpdateLog and sends the end event. There is no retry.
 */
package com.ixvatra.security.update.versioncheck;

import com.ixvatra.security.update.UpdateLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Downloads a URL to a file on the calling thread and reports begin, progress and end to the
 * callback; a failed download leaves no file behind.
 */
public class DownloadTask {
    public static final int TYPE_BEGIN = 1;
    public static final int TYPE_PROGRESS = 2;
    public static final int TYPE_END = 3;

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_FAILED = 1001;
    public static final int CODE_UNKNOWN_HOST = 1011;

    private static final int TIMEOUT_MS = 30000;

    /** Returns true when the file was written whole. */
    public boolean download(String url, String filePath, DownloadCallback callback, Object param) {
        // The begin event is always sent, even for a URL that fails at once.
        notify(callback, TYPE_BEGIN, CODE_SUCCESS, 0, param);
        File file = new File(filePath);
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        int size = 0;
        int code = CODE_SUCCESS;
        String error = null;
        try {
            File dir = file.getParentFile();
            // Missing parent directories are created, so nested update paths work.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            // Any status other than 200 becomes an IOException, so it takes the common failure
            // path.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                // size is cumulative, so each progress event reports the total received so far.
                size += n;
                notify(callback, TYPE_PROGRESS, CODE_SUCCESS, size, param);
            }
            out.flush();
        } catch (UnknownHostException e) {
            code = CODE_UNKNOWN_HOST;
            error = String.valueOf(e.getMessage());
        } catch (IOException | RuntimeException e) {
            code = CODE_FAILED;
            error = String.valueOf(e.getMessage());
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (code != CODE_SUCCESS) {
            // Deletes whatever is at filePath, including an older file when the failure came
            // before writing started.
            file.delete();
            UpdateLog.getInstance().log("download " + url + " failed: " + error);
        }
        // On failure the end event carries the error text in place of the caller's param; a
        // missing message becomes "null".
        notify(callback, TYPE_END, code, size, code == CODE_SUCCESS ? param : error);
        return code == CODE_SUCCESS;
    }

    private static void notify(DownloadCallback callback, int type, int code, int size, Object param) {
        if (callback != null) {
            callback.onDownloadStatus(type, code, size, param);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
