/*
 * Callback pair that receives the scanned APK model the user acted on, one method for each choice.
 */
package com.alterel.function.security.dialog;

import com.alterel.function.security.model.ScanMalApkModel;

/**
 * Buttons of SecurityVirusDialog: trust the APK and go on, or remove it.
 */
public interface ApkActionListener {

    void onApprove(ScanMalApkModel model);

    void onRemove(ScanMalApkModel model);
}
