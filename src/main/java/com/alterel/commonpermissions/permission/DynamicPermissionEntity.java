/*
 * An immutable result built by DynamicPermissionEmitter: permissions that were already held carry
 * showRationale false, and asked ones carry the system's rationale answer only when denied.
 */
package com.alterel.commonpermissions.permission;

/**
 * Outcome of one runtime permission request: whether it was granted and whether the system would
 * show a rationale for it (it was denied, and a new request still shows the system dialog).
 */
public class DynamicPermissionEntity {

    private final String permission;
    private final boolean granted;
    private final boolean showRationale;

    public DynamicPermissionEntity(String permission, boolean granted, boolean showRationale) {
        this.permission = permission;
        this.granted = granted;
        this.showRationale = showRationale;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }

    /**
     * Always false for a granted entry, because the emitter asks for a rationale only after a
     * denial.
     */
    public boolean shouldShowRequestPermissionRationable() {
        return showRationale;
    }
}
