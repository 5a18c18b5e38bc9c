/*
 * A click handler for the memory arc. On every tap it checks the app-usage permission again, then
 * either opens the process manager at once or starts the usage-permission guide. In the second
 * case it passes a result listener that wraps this object.
 */
package com.alterel.function.main;

import com.alterel.commonpermissions.permission.PermissionInstance;
import com.alterel.ui.widget.PercentArcClickListener;
import com.alterel.ui.widget.PercentArcView;

/**
 * Tap on the memory arc: opens the process manager, asking for the usage permission first when it
 * is missing.
 */
class UsagePermissionClickListener implements PercentArcClickListener {
    final MiniMainActivity activity;

    UsagePermissionClickListener(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(PercentArcView view) {
        if (PermissionInstance.getInstance().isAppUsagePermissionGranted(activity)) {
            activity.openProcessManagerFromArc();
        } else {
            PermissionInstance.getInstance().guideUsagePermission(activity, new UsagePermissionResultListener(this));
        }
    }
}
