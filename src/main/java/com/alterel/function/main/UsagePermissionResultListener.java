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
        // Queues a replay only for a non-immediate grant, so on OPPO devices the process
        // manager opens now and, for such a grant, again on resume.
        if (!immediate) {
            this.clickListener.activity.pendingProcessFromArc = true;
        }
        this.clickListener.activity.openProcessManagerFromArc();
    }

    @Override
    public void onDeniedAndSelectedNoPrompt() {
    }

    @Override
    public void onDenied() {
    }
}
