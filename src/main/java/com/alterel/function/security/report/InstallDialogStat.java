/*
 * Builds one report entry for the install dialog, with the action byte as its only field; create
 * is the only way to get an entry because the constructor is private.
 */
package com.alterel.function.security.report;

import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * Report of the install monitor dialog: 1 shown, 2 uninstall, 3 close, 4 trust.
 */
public class InstallDialogStat extends BaseReportEntry {

    private InstallDialogStat() {
        super("cleanmasterlite_security_install_dialog");
    }

    public static InstallDialogStat create(byte action) {
        InstallDialogStat stat = new InstallDialogStat();
        stat.set("action", action);
        return stat;
    }
}
