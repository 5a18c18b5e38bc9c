/*
 * Callback that a page invokes to make the activity owning it finish.
 */
package com.alterel.commonpermissions.permission;

public interface OnActivityFinishListener {
        void finish();
    }
