/*
 * Uninstall report entry that carries only the package name, which is empty by default. Unlike the
 * install stat, report() sends without checking the name.
 */
package com.alterel.function.stats.userstat;

import com.alterel.kinfoc.c.BaseReportEntry;

public class UserUninstallStat extends BaseReportEntry {
    public UserUninstallStat() {
        super("cmcnlite_userstat_uninst");
        setPkgName("");
    }
    
    private void setPkgName(String v){
        setString("pkgname", v);
    }

    public static UserUninstallStat create(String pkgName) {
        UserUninstallStat stat = new UserUninstallStat();
        stat.setPkgName(pkgName);
        return stat;
    }
    
    public void report() {
        super.send();
    }
}
