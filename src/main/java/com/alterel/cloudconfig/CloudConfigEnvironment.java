/*
 * Supplies the environment values that the cloud-config library asks for through IEnvironment: the
 * app version name, package name, default-locale language and device id, each read from an
 * app-level helper or the platform at call time.
 */
package com.alterel.cloudconfig;

import android.text.TextUtils;

import com.alterel.util.ActivityStatHelper;
import com.ijinshan.cloudconfig.env.IEnvironment;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.UpdateConfig;

import java.util.Locale;

public class CloudConfigEnvironment implements IEnvironment {

    @Override
    public String getVersionName() {
        String verName = UpdateConfig.getInstance().getVersionName();
        // Spaces are stripped, so "5.1 beta" becomes "5.1beta", and a null or empty name yields ""
        // rather than null.
        return !TextUtils.isEmpty(verName) ? verName.replace(" ", "") : "";
    }

    @Override
    public String getPackageName() {
        return MoSecurityApplication.getInstance().getPackageName();
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getDeviceId() {
        return ActivityStatHelper.getDeviceId();
    }

}
