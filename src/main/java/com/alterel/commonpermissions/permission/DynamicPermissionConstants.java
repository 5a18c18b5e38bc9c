/*
 * Holds two integer ids and two Android manifest permission names, for storage writes and reading
 * phone state, as shared constants.
 */
package com.alterel.commonpermissions.permission;

public class DynamicPermissionConstants {

    public static final int PERMISSION_STORAGE_ID = 1;
    public static final int PERMISSION_USAGE_ID = 2;

    public static final String PERMISSION_STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_PHONE_STATE = android.Manifest.permission.READ_PHONE_STATE;

}
