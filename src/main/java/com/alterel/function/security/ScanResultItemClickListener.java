/*
 * Sends a click on a result item to the adapter's uninstall flow, passing the holder and the
 * malware model captured at construction. The clicked view is not used.
 */
package com.alterel.function.security;

import android.view.View;

import com.alterel.function.security.model.ScanMalApkModel;

/**
 *  SecurityScanResultAdapter使用，响应列表项的点击事件
 *
 */
class ScanResultItemClickListener implements View.OnClickListener
{
	final SecurityScanResultAdapter adapter;
	final ScanMalApkModel model;
	final ScanResultViewHolder holder;

	ScanResultItemClickListener(SecurityScanResultAdapter owner, ScanResultViewHolder holder, ScanMalApkModel model)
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
