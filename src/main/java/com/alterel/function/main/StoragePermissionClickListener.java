/*
 * A click handler for the storage arc. On every tap it checks the storage permission again, then
 * either opens the junk manager at once or starts the permission guide. In the second case it
 * passes a result listener that wraps this object, so the activity stays reachable from it.
 */
package com.alterel.function.main;

import com.alterel.commonpermissions.permission.PermissionInstance;
import com.alterel.ui.widget.PercentArcClickListener;
import com.alterel.ui.widget.PercentArcView;

/**
 * Tap on the storage arc: opens the junk screen, asking for the storage permission first when it
 * is missing.
 */
class StoragePermissionClickListener implements PercentArcClickListener {
    final MiniMainActivity activity;

    StoragePermissionClickListener(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(PercentArcView view) {
        if (PermissionInstance.getInstance().isStoragePermission(activity)) {
            activity.openJunkManagerFromArc();
        } else {
            PermissionInstance.getInstance().guideStoragePermission(activity, new StoragePermissionResultListener(this));
        }
    }
}
