/*
 * Splits the requested runtime permissions into those that can be answered at once and those that
 * must be asked, and sends the latter through a tagged, UI-less fragment on the activity. The
 * emitter builds a partial result map and hands it to the fragment. The fragment fills in the
 * asked permissions when the system answers and passes the whole map to the callback once. The
 * fragment holds one pending map and callback at a time, so a new request overwrites them.
 */
package com.alterel.commonpermissions.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions on behalf of an activity. The request goes through a headless
 * fragment, so the activity needs no result handling of its own; the results come back as one map
 * of permission name to DynamicPermissionEntity.
 */
public class DynamicPermissionEmitter {

    /**
     * The tag lets a later request find and reuse the fragment already attached, instead of adding
     * another one.
     */
    private static final String FRAGMENT_TAG = "dynamic_permission_emitter";
    private static final int REQUEST_CODE = 0x5e;

    public interface ApplyPermissionsCallback {
        void applyPermissionResult(Map<String, DynamicPermissionEntity> entitys);
    }

    private final Activity activity;

    public DynamicPermissionEmitter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Checks the grant for this process's own pid and uid.
     */
    public boolean checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Permissions already held, and every permission below API 23, are answered at once as
     * granted; the others are asked from the user in one system dialog.
     */
    public void emitterPermission(ApplyPermissionsCallback callback, String... permissions) {
        Map<String, DynamicPermissionEntity> result = new HashMap<String, DynamicPermissionEntity>();
        java.util.List<String> toAsk = new java.util.ArrayList<String>();
        for (String permission : permissions) {
            // Below API 23, permissions are granted at install time, so each one is reported as
            // granted with no rationale.
            if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(activity, permission)) {
                result.put(permission, new DynamicPermissionEntity(permission, true, false));
            } else {
                toAsk.add(permission);
            }
        }
        // When nothing needs asking, the callback runs at once on the caller's thread and no
        // fragment is touched.
        if (toAsk.isEmpty()) {
            if (callback != null) {
                callback.applyPermissionResult(result);
            }
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitAllowingStateLoss avoids an exception if the activity state has already been
            // saved; executePendingTransactions attaches the fragment right away, so
            // requestPermissions can be called on it below.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        // The map already holds the entries answered at once; the fragment adds the asked ones to
        // it.
        fragment.request(toAsk.toArray(new String[toAsk.size()]), result, callback);
    }

    /**
     * Headless fragment that carries the request and hands the answers on.
     */
    public static class RequestFragment extends Fragment {
        private Map<String, DynamicPermissionEntity> result;
        private ApplyPermissionsCallback callback;

        /**
         * known becomes the map the answers are written into, so the callback receives both kinds
         * of permission in one map.
         */
        void request(String[] permissions, Map<String, DynamicPermissionEntity> known, ApplyPermissionsCallback cb) {
            result = known;
            callback = cb;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Ignores other request codes, and any result that arrives after the pending fields
            // have been cleared.
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                // If grantResults is shorter than permissions, the missing entries count as
                // denied.
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                // A rationale is asked for only on denied permissions; false after a denial
                // usually means the user chose not to be asked again.
                boolean rationale = !granted && shouldShowRequestPermissionRationale(permissions[i]);
                result.put(permissions[i], new DynamicPermissionEntity(permissions[i], granted, rationale));
            }
            // The fields are cleared before the callback runs, so a new request started from
            // inside the callback is not wiped out afterwards.
            ApplyPermissionsCallback cb = callback;
            Map<String, DynamicPermissionEntity> answer = result;
            callback = null;
            result = null;
            if (cb != null) {
                cb.applyPermissionResult(answer);
            }
        }
    }
}
