package com.alterel.function.main;

import com.alterel.commonpermissions.permission.OnPermissionResultListener;

/**
 * Result handler for the memory arc's usage-permission prompt; acts on the activity held by the
 * click listener.
 */
class UsagePermissionResultListener implements OnPermissionResultListener {

    final UsagePermissionClickListener clickListener;

    UsagePermissionResultListener(UsagePermissionClickListener usagePermissionClickListener) {
        this.clickListener = usagePermissionClickListener;
    }

    @Override
    public void onGranted(boolean immediate) {
        // Always queues a replay, even for an immediate grant, so on OPPO devices the process
        // manager opens now and again on resume.
        this.clickListener.activity.pendingProcessFromArc = true;
        this.clickListener.activity.openProcessManagerFromArc();
    }

    @Override
    public void onDeniedAndSelectedNoPrompt() {
    }

    @Override
    public void onDenied() {
    }
}
