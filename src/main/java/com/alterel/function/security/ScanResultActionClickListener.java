/*
 * Binds an item's action button to the adapter's uninstall flow. Each click passes the view holder
 * and the malware model captured at construction to uninstallMalware, ignoring which view was
 * clicked.
 */
package com.alterel.function.security;

import android.view.View;

import com.alterel.function.security.model.ScanMalApkModel;

/**
 * SecurityScanResultAdapter使用，响应列表项按钮的点击事件
 */
class ScanResultActionClickListener implements View.OnClickListener
{
    final SecurityScanResultAdapter adapter;
    final ScanMalApkModel model;
    final ScanResultViewHolder holder;

    ScanResultActionClickListener(SecurityScanResultAdapter owner, ScanResultViewHolder holder, ScanMalApkModel model)
    {
        this.adapter = owner;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View view)
    {
        adapter.uninstallMalware(holder, model);
    }
}
