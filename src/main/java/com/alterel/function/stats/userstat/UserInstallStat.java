/*
 * Install report entry. The constructor fills defaults: empty pkgname, "null" app name and source,
 * vercode -1 and intype 0. create overwrites these from PackageManager when the package can be
 * looked up.
 */
package com.alterel.function.stats.userstat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alterel.kinfoc.c.BaseReportEntry;
import com.ixvatra.security.core.MoSecurityApplication;

public class UserInstallStat extends BaseReportEntry {
    /**
     * This is static, so it is shared by all instances. The pkgName from the most recent create
     * decides whether report() sends, for every instance.
     */
    private static String installPkgName;

    public UserInstallStat() {
        super("cmcnlite_userstat_inst");
        setPkgName("");
        setAppName("");
        setSource("");
        setVersionCode(-1);
        setInstallType(0);
    }
    
    private void setPkgName(String v){
        setString("pkgname", v);
    }
    
    /**
     * If a lookup throws, for example for an unknown package, only pkgname differs from the
     * defaults. The exception is printed, not rethrown.
     */
    public static UserInstallStat create(String pkgName, boolean isUpdate) {
        UserInstallStat stat = new UserInstallStat();
        installPkgName = pkgName;
        stat.setPkgName(pkgName);

        try {
            Context appCtx = MoSecurityApplication.getInstance();
            PackageManager pkgMgr = appCtx.getPackageManager();

            ApplicationInfo applicationInfo = pkgMgr.getApplicationInfo(pkgName, 0);
            if(applicationInfo != null){   //判断包名是否存在
                String appName = String.valueOf(applicationInfo.loadLabel(pkgMgr));
                stat.setAppName(appName);

                // The installer may be null; setSource then records "null".
                String installerPackageName = pkgMgr.getInstallerPackageName(pkgName);
                stat.setSource(installerPackageName);

                //1：首次安装
                //2：更新安装
                stat.setInstallType(isUpdate ? 2 : 1);

                // The version is set last, so if getPackageInfo throws, vercode stays -1 while
                // name, source and type are already filled.
                PackageInfo pkgInfo = pkgMgr.getPackageInfo(pkgName, 0);
                int vercode = pkgInfo.versionCode;
                stat.setVersionCode(vercode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stat;
    }
    
    private void setAppName(String v) {
        setString("appname", TextUtils.isEmpty(v) ? "null" : v);
    }
    
    private void setVersionCode(int v) {
        set("vercode", v);
    }
    
    private void setInstallType(int v) {
        set("intype", v);
    }

    private void setSource(String v){
        setString("source", TextUtils.isEmpty(v) ? "null" : v);
    }

    /**
     * Sends only when the last create on any instance had a non-empty package name. An instance
     * built with the public constructor alone is checked the same way.
     */
    public void report() {
        if(!TextUtils.isEmpty(installPkgName)) {
            super.send();
        }
    }
}
