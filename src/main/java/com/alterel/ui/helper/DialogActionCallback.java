/*
 * Single-method callback with no arguments and no result.
 */
package com.alterel.ui.helper;

public interface DialogActionCallback {
    void onAction();
}
