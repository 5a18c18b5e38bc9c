/*
 * Listener that DownloadTask reports to; param is the caller's object, or the error message on
 * failure.
 */
package com.ixvatra.security.update.versioncheck;

/**
 * Progress of a download: type 1 begin, 2 progress, 3 end; code 1000 is success, 1011 an unknown
 * host, 1001 any other failure; size is the bytes received so far.
 */
public interface DownloadCallback {
    void onDownloadStatus(int type, int code, int size, Object param);
}
