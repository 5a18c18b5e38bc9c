/*
 * Performs AntiyLibUpdater's dialog steps on the looper given at construction, which
 * AntiyLibUpdater takes from its context's main looper. Messages come from AntiyLibUpdateListener.
 * Code 6 saves and shows the new version and tells the callback, 5 shows the up-to-date dialog, 4
 * asks whether to download, 8 advances the progress bar, and 7 shows the failure and then cancels
 * the update.
 */
package com.alterel.function.security.antiy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

class AntiyLibUpdateHandler extends Handler {
    final AntiyLibUpdater owner;

    public AntiyLibUpdateHandler(AntiyLibUpdater paramAntiyLibUpdater, Looper paramLooper) {
        super(paramLooper);
        this.owner = paramAntiyLibUpdater;
    }

    @Override
    public void handleMessage(Message msg) {
        String paramString = null;
        switch (msg.what) {
            case 6:
                if ((msg.obj != null) && ((msg.obj instanceof String))) {
                    paramString = (String) msg.obj;
                    AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setCmSecurityAntiyDataVersion(paramString);
                }
                // Also runs when msg.obj is not a String, with a null version that hides the
                // dialog's version line.
                this.owner.showUpToDateWithVersion(paramString);
                if (this.owner.callback != null) {
                    this.owner.callback.onVersionUpdated(paramString);
                    break;
                }
                break;
            case 5:
                this.owner.showUpToDateDialog();
                break;
            case 4:
                if ((msg.obj != null) && ((msg.obj instanceof String))) {
                    paramString = (String) msg.obj;
                }
                AntiyLibUpdater.access$1700(this.owner, paramString, msg.arg1);
                break;
            case 8:
                if ((this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing())) {
                    this.owner.progressDialog.setProgressValue(msg.arg1);
                }
                break;
            case 7:
                int param1 = msg.arg1;
                int param2 = msg.arg2;

                if ((msg.obj != null) && ((msg.obj instanceof String))) {
                    paramString = (String) msg.obj;
                }
                this.owner.showUpdateFailedDialog(param1, param2, paramString);
                // Sets isCancelled, so AntiyLibUpdateListener drops any further reports from this
                // run.
                this.owner.cancelUpdate();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
