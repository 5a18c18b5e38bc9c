/*
 * Runs an unattended download of library files into the app's lib/antiy directory through one
 * shared instance. asyncDownload checks that network access is allowed, marks the instance busy
 * and posts AntiyDownloadStartTask to the background handler two minutes later. startDownload
 * checks the persisted downloading flag, Wi-Fi and the lib directory, prepares an unused temp
 * directory and starts an AntiyDownloadThread. AntiyDownloadListener then uses copyFiles to place
 * the files and resetDownloading to clear both the in-memory and the persisted busy flags.
 */
package com.alterel.function.security.antiy;

import android.text.TextUtils;

import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.NetworkUtils;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.UpdateFileUtils;
import com.ixvatra.security.update.versioncheck.DownloadCallback;

import java.io.File;

public class AntiyLibDownloader {
    /**
     * Created eagerly with a private constructor, so getInstance always returns this one object.
     */
    private static AntiyLibDownloader instance = new AntiyLibDownloader();
    private static final String TAG = AntiyLibDownloader.class.getName();

    /**
     * Stops overlapping runs inside this instance; the persisted flag in AlteRelPrefs is also
     * checked by AntiyLibUpdater.
     */
    private boolean isDownloading = false;
    private DownloadCallback downloadListener = new AntiyDownloadListener(this);
    /**
     * Set by startDownload before each run and read by AntiyDownloadListener; it may end in a
     * numbered suffix such as antiy_down_2.
     */
    String downloadTempPath;
    String downloadTargetPath;

    private AntiyLibDownloader() {
    }

    public static AntiyLibDownloader getInstance() {
        return instance;
    }

    public void asyncDownload() {
        MoSecurityApplication appContext = MoSecurityApplication.getInstance();

        if (!NetworkUtils.isAllowAccessNetwork(appContext)) {
            log("ansycDownloadAntiyLib : isAllowAccessNetwork = false");
            return;
        }
        // A call while a run is scheduled or active returns without posting another task.
        if (isDownloading) {
            return;
        } else {
            isDownloading = true;
        }
        // 120000 ms puts two minutes between this call and the start task.
        BackgroundThread.getHandler().postDelayed(new AntiyDownloadStartTask(this), 120000L);
    }

    /**
     * Returns true when a download thread started, and also when the persisted flag reports one
     * already running, in which case only the in-memory flag is cleared. False means a later check
     * failed.
     */
    final boolean startDownload() {
        boolean antiyDownloading = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).isAntiyLibDownloading();
        log("startDownload : isDownloading =" + antiyDownloading);
        if (antiyDownloading) {
            isDownloading = false;
            return true;
        }
        // Once this flag is set, an early false return below leaves it to AntiyDownloadStartTask
        // to clear; a started download is cleared by the listener's resetDownloading.
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setAntiyLibDownloading(true);

        boolean isWifiAvailable = NetworkUtils.isWifiAvailable(MoSecurityApplication.getInstance());
        log("startDownload : isWifiAvailable =" + isWifiAvailable);
        if (!isWifiAvailable) {
            return false;
        }
        String currentVersion = getCurrentVersion();
        log("startDownload : currentVersion =" + currentVersion);
        if (TextUtils.isEmpty(currentVersion)) {
            return false;
        }
        String filesLibDir = getFilesLibDir();
        log("startDownload : filesLibDir =" + filesLibDir);
        if (TextUtils.isEmpty(filesLibDir)) {
            return false;
        }
        String iniFilePath = UpdateFileUtils.appendSeparator(filesLibDir) + "antiylib.ini";
        // The download goes into "antiy_down" and is later copied to "antiy", as in
        // AntiyLibUpdater.
        this.downloadTargetPath = (UpdateFileUtils.appendSeparator(filesLibDir) + "antiy");
        this.downloadTempPath = (UpdateFileUtils.appendSeparator(filesLibDir) + "antiy_down");
        // Must follow the assignments above, since it may replace downloadTempPath with a numbered
        // variant that the task then receives.
        boolean isPathReady = prepareDownloadPath();
        if (!isPathReady) {
            log("startDownload : getNotExistsPathForDownload = false");
            return false;
        }

        AntiyDownloadTask downloadTask = new AntiyDownloadTask(currentVersion, iniFilePath, this.downloadTempPath, "https://updates.example/antiyscan/version.ini", this.downloadListener, false);
        new AntiyDownloadThread(this, downloadTask).start();
        return true;
    }

    /**
     * Leaves downloadTempPath naming a path that does not exist. For example, if antiy_down
     * survives deletion and antiy_down_1 exists but antiy_down_2 does not, it becomes
     * antiy_down_2. If all sixteen suffixes exist, it returns false.
     */
    private boolean prepareDownloadPath() {
        if (TextUtils.isEmpty(this.downloadTempPath)) {
            return false;
        }
        deletePath(this.downloadTempPath);

        // The old path could not be removed: try up to 16 numbered alternatives.
        if (fileExists(this.downloadTempPath)) {
            for (int i = 0; i < 16; i++) {
                String targetPath = this.downloadTempPath + "_" + (i + 1);
                if (!fileExists(targetPath)) {
                    this.downloadTempPath = targetPath;
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Deletes a file, or a directory after its direct entries, since File.delete does not remove a
     * non-empty directory. Deeper levels are not walked, and delete results are ignored.
     */
    private void deletePath(String targetPath) {
        if (TextUtils.isEmpty(targetPath)) {
            return;
        }

        File file = new File(targetPath);
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            for (File item : file.listFiles()) {
                if (item != null) {
                    item.delete();
                }
            }
            file.delete();
        }
    }

    private boolean fileExists(String targetPath) {
        File file = new File(targetPath);
        return file.exists();
    }

    /**
     * Returns "" rather than null when no files directory is available; otherwise F/lib for files
     * directory F.
     */
    private String getFilesLibDir() {
        File fileDir = MoSecurityApplication.getInstance().getFilesDir();
        if (fileDir == null) {
            return "";
        }
        String dirPath = fileDir.getPath();
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        return UpdateFileUtils.appendSeparator(dirPath) + "lib";
    }

    private String getCurrentVersion() {
        String currentVersion = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).getCmSecurityAntiyDataVersion();
        if (TextUtils.isEmpty(currentVersion)) {
            return "0.0.0.0";
        }
        return currentVersion;
    }

    /**
     * Empty body, so every log call in this class has no effect.
     */
    public void log(String info) {
    }

    /**
     * Clears both busy flags, so asyncDownload and AntiyLibUpdater.startUpdate can proceed again.
     */
    final void resetDownloading() {
        this.isDownloading = false;
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setAntiyLibDownloading(false);
    }

    /**
     * Copies each regular file directly inside originPath into targetPath, stopping at the first
     * failed copy. The last copy tried sets the result: with three files where the second fails,
     * it returns false and the third is never tried. No files, or an origin that is not a
     * directory, also give false.
     */
    final boolean copyFiles(String originPath, String targetPath) {
        boolean isCopySuccess = false;

        if (TextUtils.isEmpty(originPath)) {
            return false;
        }
        if (TextUtils.isEmpty(targetPath)) {
            return false;
        }
        File originFile = new File(originPath);
        if (originFile.isDirectory()) {
            File targetFile = new File(targetPath);
            if (targetFile.isFile()) {
                targetFile.delete();
            }
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            File[] files = originFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if ((file == null) || (!file.isFile())) {
                        continue;
                    }
                    isCopySuccess = UpdateFileUtils.copyFile(file.getAbsolutePath(), UpdateFileUtils.appendSeparator(targetPath) + file.getName());
                    if (!isCopySuccess) {
                        break;
                    }
                }
            }
            originFile.delete();
        }
        return isCopySuccess;
    }
}
