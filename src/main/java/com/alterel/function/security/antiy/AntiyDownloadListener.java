/*
 * Ends each background download run of AntiyLibDownloader by clearing its busy state. Codes 100002
 * and 100012 to 100016 reset straight away. Code 100011 first copies the temp directory's files
 * into the target directory and saves the version only if that worked, then resets. Any other code
 * leaves the downloader marked busy.
 */
package com.alterel.function.security.antiy;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.versioncheck.DownloadCallback;

class AntiyDownloadListener implements DownloadCallback {
    final AntiyLibDownloader owner;

    AntiyDownloadListener(AntiyLibDownloader paramAntiyLibDownloader) {
        this.owner = paramAntiyLibDownloader;
    }

    @Override
    public void onDownloadStatus(int paramInt1, int paramInt2, int paramInt3, Object paramObject) {

        if (100012 == paramInt2) {
            owner.resetDownloading();
            return;
        }
        if (100013 == paramInt2) {
            this.owner.resetDownloading();
            return;
        }
        if (100014 == paramInt2) {
            this.owner.resetDownloading();
            return;
        }
        if (100015 == paramInt2) {
            this.owner.resetDownloading();
            return;
        }
        if (100016 == paramInt2) {
            this.owner.resetDownloading();
            return;
        }
        if (100002 == paramInt2) {
            this.owner.resetDownloading();
            return;
        }
        // On 100011 the files are copied into place and, only when the copy succeeded, the version
        // from paramObject is stored.
        if (100011 == paramInt2) {
            boolean copied = this.owner.copyFiles(this.owner.downloadTempPath, this.owner.downloadTargetPath);
            if (copied && (paramObject != null) && ((paramObject instanceof String))) {
                String str = (String) paramObject;
                AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setCmSecurityAntiyDataVersion(str);
            }
            this.owner.resetDownloading();
        }
    }
}
