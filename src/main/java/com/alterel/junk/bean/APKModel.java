/*
 * Carries what the junk scan learned about one APK file on storage, with the data type fixed to
 * APKFILE in the base class. Setting the title also sets the base name, so anything that shows
 * getName sees the APK's title. Selection uses the base class's check flag instead of a field of
 * its own.
 */
package com.alterel.junk.bean;

import com.alterel.junk.engine.IJunkRequest;

import java.io.File;

/**
 * An APK file found on the storage, with what its package manifest tells.
 */
public class APKModel extends JunkInfoBase {
    /** Install states: not installed, an older version installed, the same version, a newer one. */
    public static final int APK_NOT_INSTALLED = 0;
    public static final int APK_INSTALLED_OLDER = 1;
    public static final int APK_INSTALLED = 2;
    public static final int APK_INSTALLED_NEWER = 3;

    private String path;
    private String title;
    private String packageName;
    private String version;
    private int versionCode;
    private int type;
    private int displayType;
    private int apkInstallStatus;
    private boolean broken;
    private boolean uninstalledNewDL;

    /**
     * Every APK item gets the APKFILE data type; no constructor takes another type.
     */
    public APKModel() {
        super(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        // Gives only the last path segment, for example "app.apk" for "/sdcard/dl/app.apk".
        // Returns null when no path has been set.
        return path == null ? null : new File(path).getName();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Keeps the base class's name in step with the title; writing name directly would leave
        // the two apart.
        this.name = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getApkInstallStatus() {
        return apkInstallStatus;
    }

    public void setApkInstallStatus(int apkInstallStatus) {
        // Meant to hold one of the APK_* constants; no range check is made.
        this.apkInstallStatus = apkInstallStatus;
    }

    /**
     * A file whose package cannot be read.
     */
    public boolean isBroken() {
        return broken;
    }

    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    /**
     * A newly downloaded APK of an app that is not installed.
     */
    public boolean isUninstalledNewDL() {
        return uninstalledNewDL;
    }

    public void setUninstalledNewDL(boolean uninstalledNewDL) {
        this.uninstalledNewDL = uninstalledNewDL;
    }

    public boolean isChecked() {
        // Reads the base class's check field, so selection set here is the same flag that other
        // users of check see.
        return check;
    }

    public void setChecked(boolean checked) {
        this.check = checked;
    }
}
