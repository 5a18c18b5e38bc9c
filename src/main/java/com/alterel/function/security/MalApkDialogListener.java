/*
 * Links the confirm dialog to the result adapter for one malware model. Confirming passes that
 * model to the adapter's asynchronous fix, while deny and cancel do nothing.
 */
package com.alterel.function.security;

import com.alterel.function.security.dialog.ConfirmCallback;
import com.alterel.function.security.model.ScanMalApkModel;

/**
 * 确认对话框的监听器，当用户在确认对话框上点击了相关的按钮后，
 * 交由SecurityScanResultAdapter处理
 */
class MalApkDialogListener implements ConfirmCallback
{
    final SecurityScanResultAdapter adapter;
    final ScanMalApkModel model;

    MalApkDialogListener(SecurityScanResultAdapter owner, ScanMalApkModel model)
    {
        this.adapter = owner;
        this.model = model;
    }

    @Override
    public void onConfirm()
    {
        // 点击了确定按钮后，执行修复
        this.adapter.runFixAsync(model);
    }

    @Override
    public void onDeny()
    {
    }

    @Override
    public void onCancel()
    {
    }
}
