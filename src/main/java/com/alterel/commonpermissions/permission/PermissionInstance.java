/*
 * Lazily created singleton that checks storage and usage-access permission and starts the matching
 * guide page with a result listener.
 */
package com.alterel.commonpermissions.permission;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class PermissionInstance {

    public final static String EXTRA_LISTENER = "extra_listener";

    private static PermissionInstance instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static PermissionInstance getInstance() {
        if (instance == null) {
            synchronized (PermissionInstance.class) {
                if (instance == null) {
                    instance = new PermissionInstance();
                }
            }
        }

        return instance;
    }

    /**
     * Builds a new emitter on each call just to run checkSelfPermission for
     * WRITE_EXTERNAL_STORAGE.
     */
    public boolean isStoragePermission(FragmentActivity activity) {
        DynamicPermissionEmitter appDynamicPermissionManager = new DynamicPermissionEmitter(activity);
        return appDynamicPermissionManager.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public void guideStoragePermission(Context context, OnPermissionResultListener listener) {
        PermissionGuideStorageActivity.launcherActivity(context, listener);
    }

    public boolean isAppUsagePermissionGranted(Context context) {
        return PermissionHelper.isAppUsagePermissionGranted(context);
    }

    public void guideUsagePermission(Context context, OnPermissionResultListener listener) {
        PermissionGuideUsageActivity.launcherActivity(context, listener);
    }

}
