/*
 * Handles the buttons of the dialog shown for one scan result by calling back into the
 * SecurityScanResultAdapter that created it. Confirm hands the result to runFixAsync. The detail
 * link and the extra action act through the adapter's activity, and the extra action then passes
 * the result to ignoreModel. The result kind decides the extra action, with kinds 1, 3 and 4 each
 * sending their own scan command.
 */
package com.alterel.function.security;

import android.text.TextUtils;

import com.alterel.function.security.dialog.ApkDialogListener;
import com.alterel.function.security.model.ScanMalApkModel;
import com.alterel.function.security.model.ScanResultModel;
import com.alterel.function.security.utils.SecurityUrlHelper;

/**
 * Dialog callbacks for one scan result; confirm, detail and the extra action do anything, the
 * other callbacks are left empty.
 */
class ScanResultDialogListener implements ApkDialogListener {
	final SecurityScanResultAdapter adapter;
	final ScanResultModel model;

	ScanResultDialogListener(SecurityScanResultAdapter paramSecurityScanResultAdapter, ScanResultModel paramScanResultModel) {
		this.adapter = paramSecurityScanResultAdapter;
		this.model = paramScanResultModel;
	}

	@Override
	public void onConfirm() {
		this.adapter.runFixAsync(this.model);
	}

	@Override
	public void onDeny() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onDetail() {
		// The detail link opens the report page of a malicious APK.
		if (this.model.getKind() == 1 && this.adapter.activity != null) {
			// The cast depends on kind 1 always being a ScanMalApkModel, the same pairing
			// onExtraAction relies on.
			ScanMalApkModel mal = (ScanMalApkModel) this.model;
			new SecurityUrlHelper(this.adapter.activity).openReportUrl(
					mal.getApkResult().getMd5(), mal.getPackageName());
		}
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onExtraAction() {
		// While the adapter is inactive nothing happens. Kinds other than 1, 3 and 4 are ignored
		// even when it is active.
		if (!this.adapter.isActive()) {
			return;
		}
		// 3: system hole, 4: system protection setting, 1: malicious apk
		if (this.model.getKind() == 3) {
			// With no activity, or a finishing one, the command is skipped, but the result is
			// still ignored below.
			if ((this.adapter.activity != null) && (!this.adapter.activity.isFinishing())) {
				this.adapter.activity.sendScanCommand("android_sys_hole", 1, 3);
			}
			this.adapter.ignoreModel(this.model);
		} else if (this.model.getKind() == 4) {
			if ((this.adapter.activity != null) && (!this.adapter.activity.isFinishing())) {
				this.adapter.activity.sendScanCommand("android_sys_protection", 1, 4);
			}
			this.adapter.ignoreModel(this.model);
		} else if (this.model.getKind() == 1) {
			String str = ((ScanMalApkModel) this.model).getPackageName();
			// An empty package name also skips the command, yet the result is ignored either way.
			if ((!TextUtils.isEmpty(str)) && (this.adapter.activity != null) && (!this.adapter.activity.isFinishing())) {
				this.adapter.activity.sendScanCommand(str, 1, 1);
			}
			this.adapter.ignoreModel(this.model);
		}
	}
}
