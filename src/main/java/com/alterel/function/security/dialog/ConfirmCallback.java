/*
 * Receives the outcome of ConfirmDialog: the positive button, the negative button or a cancel.
 */
package com.alterel.function.security.dialog;

public interface ConfirmCallback {
    public void onConfirm();

    public void onDeny();

    public void onCancel();
}
