/*
 * Drives a user-visible update of the library files in the app's lib/antiy directory, with a
 * dialog at each step. startUpdate checks the network and the persisted downloading flag, prepares
 * an unused temp directory, sets that flag, stores a new AntiyDownloadTask in downloader and
 * starts an AntiyLibUpdateThread while a checking dialog shows. Reports reach
 * AntiyLibUpdateListener, which posts messages to AntiyLibUpdateHandler on the main looper; the
 * handler calls back here for the need-update, progress, up-to-date and failure dialogs. While the
 * user is asked, the reporting thread waits on lock until notifyUpdateTask.
 */
package com.alterel.function.security.antiy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.ui.widget.AlertDialogBuilder;
import com.alterel.ui.widget.MyAlertDialog;
import com.alterel.util.DialogUtil;
import com.alterel.util.NetworkUtils;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.UpdateFileUtils;
import com.ixvatra.security.update.versioncheck.DownloadCallback;

import java.io.File;
import java.text.DecimalFormat;

public class AntiyLibUpdater {
    /**
     * Kept so cancelUpdate can cancel the task; null until startUpdate gets past all its checks.
     */
    AntiyDownloadTask downloader = null;
    /**
     * Supplies strings and the main looper; dialogs appear only while it is an Activity that is
     * not finishing.
     */
    Context context = null;
    private MyAlertDialog updateDialog = null;
    /**
     * Read once in the constructor, so after an update it still holds the older version, which
     * showUpToDateDialog displays.
     */
    private String currentVersion;
    /**
     * Set by startUpdate, possibly with a numbered suffix from prepareDownloadDir;
     * AntiyLibUpdateListener copies from it into downloadTargetPath.
     */
    String downloadTempPath;
    String downloadTargetPath;
    /**
     * Created by showDownloadProgress, advanced by handler code 8 and cleared by
     * dismissProgressDialog.
     */
    AntiyLibProgressDialog progressDialog = null;
    /**
     * False from startUpdate until the task reports 100001; AntiyLibUpdateListener uses it to
     * route reports.
     */
    boolean isUpdateFinished = false;
    /**
     * Only ever set to true, by cancelUpdate; from then on AntiyLibUpdateListener drops every
     * report to this instance.
     */
    boolean isCancelled = false;
    /**
     * Null when the constructor got no context; startUpdate then returns false.
     */
    Handler handler;
    /**
     * Monitor for the handshake in which the reporting thread waits until the download button
     * calls notifyUpdateTask.
     */
    private Object lock = new Object();

    /**
     * May be null; called by the handler with the saved version after a successful copy.
     */
    AntiyLibUpdateCallback callback = null;
    private DownloadCallback updateListener = new AntiyLibUpdateListener(this);

    /**
     * Static bridges through which the listener, handler and click listener classes in this
     * package reach private methods.
     */
    static void access$1400(AntiyLibUpdater updater, int size) {
        updater.showDownloadProgress(size);
    }

    static void access$1700(AntiyLibUpdater updater, String version, int size) {
        updater.showNeedUpdateDialog(version, size);
    }

    static boolean access$1800(AntiyLibUpdater updater, String originPath, String targetPath) {
        return updater.copyFiles(originPath, targetPath);
    }

    static String access$2000(AntiyLibUpdater updater, int size) {
        return updater.formatSize(size);
    }

    /**
     * Snapshots the stored version and, when context is non-null, builds the handler on its main
     * looper so all dialog work runs there.
     */
    public AntiyLibUpdater(Context context, AntiyLibUpdateCallback callback) {
        this.context = context;
        this.currentVersion = getCurrentVersion();
        this.callback = callback;
        if (context != null) {
            this.handler = new AntiyLibUpdateHandler(this, context.getMainLooper());
        }
    }

    /**
     * Returns true only after the persisted flag is set and the worker has started. A false return
     * leaves that flag unchanged and shows at most a no-network dialog or a toast.
     */
    public boolean startUpdate() {
        if ((this.handler == null) || (!isNetworkAvailable())) {
            showNoNetworkDialog();
            return false;
        }
        boolean isAntiyLibDownloading = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).isAntiyLibDownloading();
        // Also true while AntiyLibDownloader runs, since both classes share this persisted flag.
        if (isAntiyLibDownloading) {
            DialogUtil.showToast(MoSecurityApplication.getInstance(), MoSecurityApplication.getInstance().getString(R.string.settings_antiy_viruts_updating));
            return false;
        }

        String libDir = getLibDir();
        if (TextUtils.isEmpty(libDir)) {
            return false;
        }
        if (TextUtils.isEmpty(this.currentVersion)) {
            return false;
        }

        String iniFilePath = UpdateFileUtils.appendSeparator(libDir) + "antiylib.ini";
        // The download goes into "antiy_down" and is later copied to "antiy", as in
        // AntiyLibDownloader.
        this.downloadTempPath = (UpdateFileUtils.appendSeparator(libDir) + "antiy_down");
        this.downloadTargetPath = (UpdateFileUtils.appendSeparator(libDir) + "antiy");
        // Must follow the assignments above, since it may replace downloadTempPath with a numbered
        // variant that the task below receives.
        boolean isDownloadReady = prepareDownloadDir();
        if (!isDownloadReady) {
            return false;
        }
        // Set only after every check passes, so no early return above leaves it set.
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setAntiyLibDownloading(true);

        // Reset so that reports before 100001 go straight to dispatchCode.
        this.isUpdateFinished = false;
        this.downloader = new AntiyDownloadTask(this.currentVersion, iniFilePath, this.downloadTempPath, "https://updates.example/antiyscan/version.ini", this.updateListener, false);
        new AntiyLibUpdateThread(this, "AntiyLibUpdate_startUpdate").start();
        showUpdateProgressDialog();
        return true;
    }

    /**
     * Marks the run cancelled, clears the persisted flag and cancels the task if one was built.
     * The handler also calls this after showing a failure.
     */
    public void cancelUpdate() {
        this.isCancelled = true;
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setAntiyLibDownloading(false);
        if (this.downloader != null) {
            this.downloader.cancel();
        }
    }

    private String getCurrentVersion() {
        String currentVersion = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getCmSecurityAntiyDataVersion();
        if (TextUtils.isEmpty(currentVersion)) {
            return "0.0.0.0";
        }
        return currentVersion;
    }

    /**
     * Wakes the thread blocked in waitUpdateTask; notify wakes one waiter, and only
     * AntiyLibUpdateListener waits on this lock.
     */
    final void notifyUpdateTask() {
        synchronized (this.lock) {
            this.lock.notify();
        }
    }

    final void waitUpdateTask() {
        synchronized (this.lock) {
            try {
                this.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null rather than "" when no path is available, and startUpdate's isEmpty check
     * treats both alike. Otherwise it returns F/lib for files directory F.
     */
    private String getLibDir() {
        Context appContext = MoSecurityApplication.getInstance().getApplicationContext();
        if (appContext != null) {
            File fileDir = appContext.getFilesDir();
            if (fileDir != null) {
                String filesPath = fileDir.getPath();
                if (!TextUtils.isEmpty(filesPath)) {
                    return UpdateFileUtils.appendSeparator(filesPath) + "lib";
                }
            }
        }
        return null;
    }

    /**
     * Shows the checking dialog with a stop button; the need-update, up-to-date and failure paths
     * dismiss it.
     */
    private void showUpdateProgressDialog() {
        if (!isActivityAlive()) {
            return;
        }
        AlertDialogBuilder customDialogBuilder = new AlertDialogBuilder(this.context);
        customDialogBuilder.setTitle(R.string.settings_antiy_virus_update);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.my_standard_progress, null);
        TextView progressMessage = (TextView) dialogView.findViewById(R.id.progress_message);
        if (progressMessage != null) {
            progressMessage.setText(R.string.security_antiy_lib_download_check_desc);
        }
        customDialogBuilder.setView(dialogView);
        customDialogBuilder.setNegativeButton(R.string.security_antiy_lib_download_stop_btn_txt, new UpdateDialogStopClickListener(this));
        customDialogBuilder.setOnCancelListener(new UpdateDialogCancelListener(this));
        customDialogBuilder.setCanceledOnTouchOutside(true);

        this.updateDialog = customDialogBuilder.show();
    }

    /**
     * The field is cleared only when dismiss returns normally; an exception from dismiss is
     * ignored.
     */
    private void dismissUpdateProgressDialog() {
        if (!isActivityAlive()) {
            return;
        }

        if ((this.updateDialog == null) || (!this.updateDialog.isShowing())) {
            return;
        }
        try {
            this.updateDialog.dismiss();
            this.updateDialog = null;
        } catch (Exception e) {
        }
    }

    /**
     * Same fallback as AntiyLibDownloader: the temp download path is deleted, and if it still
     * exists, up to 16 numbered names are tried.
     */
    private boolean prepareDownloadDir() {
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

    private boolean fileExists(String targetPath) {
        File file = new File(targetPath);
        return file.exists();
    }

    /**
     * Deletes direct entries before the directory, since File.delete does not remove a non-empty
     * directory; deeper levels are not walked.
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

    /**
     * Copies only regular files at the top level of originPath into targetPath, deleting a plain
     * file at targetPath first so the directory can be made. The last copy tried sets the result:
     * with three files where the second fails, it returns false without trying the third. An empty
     * origin also returns false.
     */
    private boolean copyFiles(String originPath, String targetPath) {
        boolean copySucceed = false;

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
                for (File sourceFile : files) {
                    if (sourceFile == null) {
                        continue;
                    }
                    if (!sourceFile.isFile()) {
                        continue;
                    }
                    copySucceed = UpdateFileUtils.copyFile(sourceFile.getAbsolutePath(), UpdateFileUtils.appendSeparator(targetPath) + sourceFile.getName());
                    if (!copySucceed) {
                        break;
                    }
                }
            }
            originFile.delete();
        }
        return copySucceed;
    }

    private boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this.context);
    }

    /**
     * Every dialog this class shows or dismisses passes this check, so with a non-Activity context
     * state still changes but no dialog appears.
     */
    private boolean isActivityAlive() {
        if ((this.context == null) || (!(this.context instanceof Activity))) {
            return false;
        }
        return !((Activity) this.context).isFinishing();
    }

    /**
     * Also reached when the handler is null, in which case context is null and nothing is shown.
     */
    private void showNoNetworkDialog() {
        if (this.context == null) {
            return;
        }
        String tipContent = this.context.getString(R.string.security_antiy_lib_download_not_network_desc);
        showUpdateDialog(tipContent, null, false, 0);
    }

    /**
     * Closes both progress dialogs, then shows the failure text. paramInt3 fills the error-code
     * line, which is appended after "\r\n" only when both strings are non-empty.
     */
    final void showUpdateFailedDialog(int paramInt2, int paramInt3, String paramString) {
        dismissUpdateProgressDialog();
        dismissProgressDialog();
        if (this.context == null) {
            return;
        }
        String tipContent = this.context.getString(R.string.security_antiy_lib_download_failed_desc);
        String errorCode = this.context.getString(R.string.security_antiy_lib_download_failed_err_code, new Object[]{Integer.valueOf(paramInt3)});
        if ((!TextUtils.isEmpty(tipContent)) && (!TextUtils.isEmpty(errorCode))) {
            tipContent = tipContent + "\r\n" + errorCode;
        }
        showUpdateDialog(tipContent, null, false, 0);
    }

    /**
     * Shows the version just saved, not currentVersion, which still holds the value read at
     * construction.
     */
    final void showUpToDateWithVersion(String paramString) {
        dismissProgressDialog();
        if (this.context == null) {
            return;
        }
        String tipContent = this.context.getString(R.string.security_antiy_lib_download_up_to_date_desc);
        String version = null;
        if (!TextUtils.isEmpty(paramString)) {
            version = this.context.getString(R.string.security_antiy_lib_version_desc, new Object[]{paramString});
        }
        showUpdateDialog(tipContent, version, false, 0);
    }

    /**
     * Reached through handler code 5; shows currentVersion, the version read at construction.
     */
    final void showUpToDateDialog() {
        dismissUpdateProgressDialog();
        if (this.context == null) {
            return;
        }
        String tipContent = this.context.getString(R.string.security_antiy_lib_download_up_to_date_desc);
        String version = null;
        if (!TextUtils.isEmpty(this.currentVersion)) {
            version = this.context.getString(R.string.security_antiy_lib_version_desc, new Object[]{this.currentVersion});
        }
        showUpdateDialog(tipContent, version, false, 0);
    }

    /**
     * Replaces the checking dialog with a download-or-cancel prompt; paramInt goes to the download
     * button and becomes the progress maximum.
     */
    private void showNeedUpdateDialog(String paramString, int paramInt) {
        dismissUpdateProgressDialog();
        if (this.context == null) {
            return;
        }
        String tipContent = this.context.getString(R.string.security_antiy_lib_download_need_update_desc);
        String version = null;
        if (!TextUtils.isEmpty(paramString)) {
            version = this.context.getString(R.string.security_antiy_lib_version_desc, new Object[]{paramString});
        }
        showUpdateDialog(tipContent, version, true, paramInt);
    }

    /**
     * The version line is hidden when paramString2 is empty, and the size line shows only for a
     * positive paramInt with a non-empty formatted size. paramBoolean picks download and cancel
     * buttons for the need-update prompt, otherwise a single OK button.
     */
    private void showUpdateDialog(String paramString1, String paramString2, boolean paramBoolean, int paramInt) {
        if (!isActivityAlive()) {
            return;
        }
        if (TextUtils.isEmpty(paramString1)) {
            return;
        }
        AlertDialogBuilder localCustomDialogBuilder = new AlertDialogBuilder(this.context);
        localCustomDialogBuilder.setTitle(R.string.settings_antiy_virus_update);
        View localView = LayoutInflater.from(this.context).inflate(R.layout.virus_lib_update_dlg, null);
        TextView descText = (TextView) localView.findViewById(R.id.desc_text);
        if (descText != null) {
            descText.setText(paramString1);
        }
        TextView versionText = (TextView) localView.findViewById(R.id.version_text);
        if (versionText != null) {
            if (TextUtils.isEmpty(paramString2)) {
                versionText.setVisibility(View.GONE);
            } else {
                versionText.setText(paramString2);
            }
        }
        TextView sizeText = (TextView) localView.findViewById(R.id.size_text);
        boolean sizeValid = false;
        if (sizeText != null) {
            if ((this.context != null) && (paramInt > 0)) {
                String paramIntStr = formatSize(paramInt);
                if (!TextUtils.isEmpty(paramIntStr)) {
                    String sizeStr = this.context.getString(R.string.security_antiy_lib_download_need_update_size, paramIntStr);
                    if (!TextUtils.isEmpty(sizeStr)) {
                        sizeText.setText(sizeStr);
                        sizeValid = true;
                    }
                }
            }
            if (!sizeValid) {
                sizeText.setVisibility(View.GONE);
            }
        }
        localCustomDialogBuilder.setView(localView);
        if (paramBoolean) {
            localCustomDialogBuilder.setNegativeButton(R.string.security_antiy_lib_download_cancel_btn_txt, new NeedUpdateCancelClickListener(this));
            localCustomDialogBuilder.setPositiveButton(R.string.security_antiy_lib_download_btn_txt, new AntiyLibRetryClickListener(this, paramInt));
            localCustomDialogBuilder.setOnCancelListener(new NeedUpdateCancelListener(this));
        } else {
            localCustomDialogBuilder.setNegativeButton(R.string.btn_ok, new OkClickListener(this));
            localCustomDialogBuilder.setOnCancelListener(new OkCancelListener(this));
        }
        localCustomDialogBuilder.setCanceledOnTouchOutside(true);
        localCustomDialogBuilder.show();
    }

    /**
     * Divides by 1048576 (2^20) in float and keeps two decimals, so 3145728 gives 3.00 and 1572864
     * gives 1.50. If the format cannot be built, it returns null, which hides the size line.
     */
    private String formatSize(int paramInt) {
        DecimalFormat df;
        try {
            df = new DecimalFormat("##0.00");
        } catch (Exception localException) {
            return null;
        }
        return df.format(paramInt / 1048576.0F);
    }

    /**
     * Opens a progress dialog marked not cancelable, with paramInt as maximum and 0 as start;
     * later progress messages set its value.
     */
    private void showDownloadProgress(int paramInt) {
        if (!isActivityAlive()) {
            return;
        }
        this.progressDialog = new AntiyLibProgressDialog(this, this.context, R.string.settings_antiy_virus_update);
        this.progressDialog.setCancelable(false);
        this.progressDialog.addButton(-2, this.context.getString(R.string.security_antiy_lib_download_stop_btn_txt), new ProgressStopClickListener(this));
        this.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        this.progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        this.progressDialog.show();
        this.progressDialog.setMaxValue(paramInt);
        this.progressDialog.setProgressValue(0);
    }

    /**
     * As in dismissUpdateProgressDialog, the field is cleared only after a normal dismiss.
     */
    private void dismissProgressDialog() {
        if (!isActivityAlive()) {
            return;
        }

        if ((this.progressDialog == null) || (!this.progressDialog.isShowing())) {
            return;
        }
        try {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        } catch (Exception localException) {
        }
    }
}
