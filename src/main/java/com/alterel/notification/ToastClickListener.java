/*
 * Handles a boost or body click on the toast: it dismisses the toast, passes result 2 to the
 * listener and reports op type 3.
 */
package com.alterel.notification;

import android.view.View;

class ToastClickListener implements View.OnClickListener {
    final NotifyDispatcher toast;

    ToastClickListener(NotifyDispatcher toast) {
        this.toast = toast;
    }

    @Override
    public void onClick(View v) {
        // dismiss only posts the removal and leaves currentId unchanged, so the callback and
        // report still see the clicked id.
        toast.dismiss(toast.currentId);
        if (toast.listener != null) {
            toast.listener.onResult(toast.currentId, 2/* 点击处理 */);
        }
        toast.postReport(toast.currentId, 3 /* 点击处理 */);
    }
}
