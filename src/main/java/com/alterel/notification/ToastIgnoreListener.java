/*
 * Handles the ignore button: it dismisses the toast, passes result 3 to the listener and reports
 * op type 4 for the current id.
 */
package com.alterel.notification;

import android.view.View;

class ToastIgnoreListener implements View.OnClickListener {
    final NotifyDispatcher toast;

    ToastIgnoreListener(NotifyDispatcher toast) {
        this.toast = toast;
    }

    @Override
    public void onClick(View v) {
        toast.dismiss(toast.currentId);
        if (toast.listener != null) {
            toast.listener.onResult(toast.currentId, 3);
        }
        toast.postReport(toast.currentId, 4 /* 忽略 */);
    }
}
