/*
 * View click handler holding one APK's MD5 and package name. Each click builds a SecurityUrlHelper
 * on the owning dialog's activity and asks it to open the report for those two values; the dialog
 * is not dismissed.
 */
package com.alterel.function.security.dialog;

import android.view.View;

import com.alterel.function.security.utils.SecurityUrlHelper;

/**
 * "View details" link of SecurityVirusDialog: opens the report page of the APK.
 */
class LinkClickListener implements View.OnClickListener {
    private final SecurityVirusDialog owner;
    private final String md5;
    private final String pkgName;

    LinkClickListener(SecurityVirusDialog owner, String md5, String pkgName) {
        this.owner = owner;
        this.md5 = md5;
        this.pkgName = pkgName;
    }

    @Override
    public void onClick(View v) {
        new SecurityUrlHelper(owner.activity).openReportUrl(md5, pkgName);
    }
}
