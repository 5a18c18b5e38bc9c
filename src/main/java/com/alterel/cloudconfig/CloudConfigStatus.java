/*
 * Joins three cloud config facts into one line of text for display; it only reads state and
 * changes nothing.
 */
package com.alterel.cloudconfig;

import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfigManager;

/**
 * State of the cloud config for the about screen's build dialog.
 */
public class CloudConfigStatus {
    /** Whether the config file is there, the version last announced and the check switch. */
    public static String getCloudInfo() {
        // The line has the form "file:<exists> ver:<version> valid:<switch>", with each part in
        // its plain string form.
        return "file:" + CloudConfigFileHelper.isCloudMsgFileExists()
                + " ver:" + DeepCloudConfigManager.getInstance().getVersion()
                + " valid:" + CloudConfigFileHelper.isCheckValid();
    }
}
