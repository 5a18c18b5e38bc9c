/*
 * Locates the cloud-config file cloudmsgadv.json in the app's private deep_cloud_config directory
 * and checks whether it exists. It also reads two global switches, config/check_valid and
 * common_config/debug_env, both falling back to false.
 */
package com.alterel.cloudconfig;

import android.content.Context;

import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;

public class CloudConfigFileHelper {

    /**
     * getDir creates the private directory if needed. If building the path throws, an empty path
     * is returned instead, so isCloudMsgFileExists still gets a non-null string.
     */
    private static String getCloudConfigFilePath() {
        String filePath;
        try {
            filePath = MoSecurityApplication.getInstance().
                    getApplicationContext().getDir("deep_cloud_config", Context.MODE_PRIVATE)
                    .getAbsolutePath() +
                    File.separator + "cloudmsgadv.json";
        } catch (Exception e) {
            filePath = "";
        }
        return filePath;
    }

    /**************** 校验开关 ****************/
    public static boolean isCheckValid() {
        return CloudConfigRemoteReader.getBoolean(
                3,
                "config",
                "check_valid",
                false);
    }

    /**************** 云控文件 ****************/
    public static boolean isCloudMsgFileExists() {
        return new File(getCloudConfigFilePath()).exists();
    }

    public static boolean isDebugEnv() {
        return CloudConfigRemoteReader.getBoolean(
                3,
                "common_config",
                "debug_env",
                false);
    }
}
