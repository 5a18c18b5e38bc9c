/*
 * Posts adapter handler messages when results change. A ready result becomes the adapter's
 * pendingModel and is marked ignored before message 1 is sent. A removal sends message 2 without
 * the model.
 */
package com.alterel.function.security;

import com.alterel.function.security.model.ScanResultModel;

/**
 * 接收每一个检查结果，转发Handler消息更新视图项
 *
 */
class ScanResultAdapterListener implements ScanResultListener
{
	final SecurityScanResultAdapter adapter;

	ScanResultAdapterListener(SecurityScanResultAdapter owner)
	{
		this.adapter = owner;
	}

	@Override
	public void onResultReady(ScanResultModel model)
	{
		adapter.pendingModel = model;
		if (adapter.pendingModel != null)
			adapter.pendingModel.setIgnored(true);

		adapter.handler.obtainMessage(1).sendToTarget();
	}

	@Override
	public void onResultRemoved(ScanResultModel model)
	{
		adapter.handler.obtainMessage(2).sendToTarget();
	}
}
