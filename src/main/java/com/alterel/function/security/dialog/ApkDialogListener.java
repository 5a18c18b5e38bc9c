/*
 * Callbacks that a scan-result dialog reports to its host: confirm, deny, detail and the extra
 * link, as well as show, dismiss, cancel and close.
 */
package com.alterel.function.security.dialog;

/**
 * Outcomes of ScanResultDialog.
 */
public interface ApkDialogListener {

    void onConfirm();

    void onDeny();

    void onCancel();

    void onDetail();

    void onClose();

    void onShow();

    void onDismiss();

    /** The ignore (trust) link of the dialog. */
    void onExtraAction();
}
