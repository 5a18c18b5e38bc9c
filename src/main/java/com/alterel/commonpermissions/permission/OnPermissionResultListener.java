/*
 * Reports a permission request's outcome as granted, denied, or denied with no further prompt;
 * extends Serializable.
 */
package com.alterel.commonpermissions.permission;

import java.io.Serializable;

public interface OnPermissionResultListener extends Serializable {
        void onGranted(boolean isFromSysAuth);

        void onDenied();

        void onDeniedAndSelectedNoPrompt();
    }
