/*
 * Background thread that runs one versions download for a VersionChecker and fills in the file
 * path and DnsHostManager if they are missing.
 */
package com.ixvatra.security.update.versioncheck;

import android.text.TextUtils;

import com.alterel.util.UrlUtil;
import com.ixvatra.security.update.UpdateConfig;
import com.ixvatra.security.update.UpdateLog;

import java.io.File;

class VersionFetchThread extends Thread {

    final VersionChecker owner;

    VersionFetchThread(VersionChecker owner) {
        super();
        this.owner = owner;
    }

    // 执行更新，得到最新版本信息，并解析
    public void run() {
        try {
            if (TextUtils.isEmpty(VersionChecker.versionsFilePath)) {
                VersionChecker.versionsFilePath = UpdateConfig.getInstance().getFilePath(
                        "versions_get");
            }
            if (!TextUtils.isEmpty(VersionChecker.versionsFilePath)) {
                if (owner.ipListManager == null) {
                    owner.ipListManager = new DnsHostManager();
                }

                UpdateLog.getInstance().log(
                        "getversions, begin, url = " + VersionChecker.updateUrl + " path = "
                                + VersionChecker.versionsFilePath);

            	DownloadTask task = new DownloadTask();

            	// The old file is deleted first, so parseVersionFile cannot read a previous
            	// response if this download writes nothing.
            	File file = new File(VersionChecker.versionsFilePath);
            	file.delete();

            	// UrlUtil.getAidUrl() is appended to whichever URL is current, and progress goes
            	// to VersionChecker.instance rather than to owner.
            	task.download(VersionChecker.updateUrl + UrlUtil.getAidUrl(), VersionChecker.versionsFilePath,
            	        VersionChecker.instance, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
