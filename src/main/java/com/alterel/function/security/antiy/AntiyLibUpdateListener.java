/*
 * Turns status reports from the interactive AntiyDownloadTask into messages for AntiyLibUpdater's
 * handler. Until code 100001 sets isUpdateFinished, and always for codes 100013, 100014 and
 * 100015, a report goes to dispatchCode. After that, the first argument picks a phase: 1 asks
 * whether to download, 2 reports progress, and 3 dispatches its code. After cancelUpdate every
 * report is dropped.
 */
package com.alterel.function.security.antiy;

import android.os.Message;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.versioncheck.DownloadCallback;

class AntiyLibUpdateListener implements DownloadCallback {
    final AntiyLibUpdater owner;

    AntiyLibUpdateListener(AntiyLibUpdater paramAntiyLibUpdater) {
        this.owner = paramAntiyLibUpdater;
    }

    @Override
    public void onDownloadStatus(int paramInt1, int paramInt2, int paramInt3, Object paramObject) {
        if (this.owner.isCancelled) {
            return;
        }
        // For example, (2, 0, 40, null) before 100001 goes to dispatchCode, which ignores code 0;
        // after 100001 it becomes a progress message with arg1 40.
        if ((100013 != paramInt2) && (100015 != paramInt2) && (100014 != paramInt2) && (this.owner.isUpdateFinished)) {
            if (1 == paramInt1) {
                // With no positive size the user is not asked; the pair 100012, 100016 goes to the
                // failure dialog instead.
                if (paramInt3 <= 0) {
                    sendResult(100012, 100016, null);
                    return;
                }
                // Ask the user on the UI thread and block until the download is confirmed.
                Message msg = Message.obtain();
                msg.what = 4;
                msg.arg1 = paramInt3;
                msg.obj = paramObject;
                this.owner.handler.sendMessage(msg);
                // The prompt is posted before this call; AntiyLibRetryClickListener ends the wait
                // through notifyUpdateTask after opening the progress dialog.
                this.owner.waitUpdateTask();
                return;
            }

            if (2 == paramInt1) {
                Message msg = Message.obtain();
                msg.what = 8;
                msg.arg1 = paramInt3;
                this.owner.handler.sendMessage(msg);
                return;
            }
            if (3 == paramInt1) {
                dispatchCode(paramInt2, paramInt3, paramObject);
            }
            return;
        }
        dispatchCode(paramInt2, paramInt3, paramObject);
    }

    private void dispatchCode(int paramInt1, int paramInt2, Object paramObject) {
        // The handler is null only when the updater had no context, and then every report is
        // dropped here.
        if (this.owner.handler == null) {
            return;
        }
        if (100012 == paramInt1) {
            sendResult(paramInt1, paramInt2, paramObject);
            return;
        }
        if (100014 == paramInt1) {
            sendResult(paramInt1, paramInt2, paramObject);
            return;
        }
        if (100015 == paramInt1) {
            sendResult(paramInt1, paramInt2, paramObject);
            return;
        }
        if (100002 == paramInt1) {
            sendResult(paramInt1, paramInt2, paramObject);
            return;
        }
        // Cleared here rather than through sendResult, because this code leads to the up-to-date
        // dialog, not the failure dialog.
        if (100013 == paramInt1) {
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setAntiyLibDownloading(false);
            this.owner.handler.sendEmptyMessage(5);
            return;
        }
        if (100011 == paramInt1) {
            // Copies from the temp path "antiy_down" into the target path "antiy", as named in
            // startUpdate. A failed copy is reported as a failure, so no version is saved.
            if (!AntiyLibUpdater.access$1800(this.owner, this.owner.downloadTempPath, this.owner.downloadTargetPath)) {
                sendResult(100015, 1, null);
                return;
            }
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setAntiyLibDownloading(false);

            Message msg = Message.obtain();
            msg.what = 6;
            // The handler saves this as the version only if it is a String.
            msg.obj = paramObject;
            this.owner.handler.sendMessage(msg);
            return;
        }
        if (100001 == paramInt1) {
            // Later reports, except codes 100013 to 100015, are then routed by phase in
            // onDownloadStatus.
            this.owner.isUpdateFinished = true;
            return;
        }
    }

    /**
     * Every path that ends in the failure dialog passes through here. arg1 carries the status code
     * and arg2 the value the dialog shows as its error code.
     */
    private void sendResult(int paramInt1, int paramInt2, Object paramObject) {
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setAntiyLibDownloading(false);
        Message msg = Message.obtain();
        msg.what = 7;
        msg.arg1 = paramInt1;
        msg.arg2 = paramInt2;
        msg.obj = paramObject;
        this.owner.handler.sendMessage(msg);

        if ((msg.obj != null) && ((msg.obj instanceof String))) {
            String str = (String) msg.obj;
        }
    }
}
