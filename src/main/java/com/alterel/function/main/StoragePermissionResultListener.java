/*
 * Handles the storage-permission result for the storage arc. On a grant it opens the junk manager
 * through clickListener.activity; a non-immediate grant also sets pendingJunkFromArc so OPPO
 * devices reopen it on resume. Denials do nothing.
 */
package com.alterel.function.main;

import com.alterel.commonpermissions.permission.OnPermissionResultListener;

class StoragePermissionResultListener implements OnPermissionResultListener {

    final StoragePermissionClickListener clickListener;

    StoragePermissionResultListener(StoragePermissionClickListener storagePermissionClickListener) {
        this.clickListener = storagePermissionClickListener;
    }

    @Override
    public void onGranted(boolean immediate) {
        if (!immediate) {
            this.clickListener.activity.pendingJunkFromArc = true;
        }
        this.clickListener.activity.openJunkManagerFromArc();
    }

    @Override
    public void onDeniedAndSelectedNoPrompt() {
    }

    @Override
    public void onDenied() {
    }
}
