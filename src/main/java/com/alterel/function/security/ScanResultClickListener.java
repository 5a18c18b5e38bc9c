/*
 * Handles a click on a malware result item by asking the adapter to show the virus dialog for the
 * model captured when this listener was built. The clicked view itself is not used.
 */
package com.alterel.function.security;

import android.view.View;

import com.alterel.function.security.model.ScanMalApkModel;
import com.alterel.function.security.virus.ApkSignatureChecker;

/**
 * SecurityScanResultAdapter使用的列表项点击监听器
 *
 */
class ScanResultClickListener implements View.OnClickListener
{
    final SecurityScanResultAdapter adapter;
    final ScanMalApkModel model;

    ScanResultClickListener(SecurityScanResultAdapter owner, ScanMalApkModel model)
    {
        this.adapter = owner;
        this.model = model;
    }

    @Override
    public void onClick(View view)
    {
        // The condition reads the model's APK result, virus data and signature, so these must be
        // non-null for the click to reach showVirusDialog.
        if (!ApkSignatureChecker.isTrustedSignature(model.getApkResult().getVirusData().getSignature())
                && model.getSubKind() != 1 && model.getSubKind() == 2)
        {
        }

        adapter.showVirusDialog(model);
    }
}
