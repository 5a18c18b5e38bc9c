/*
 * Implements ICloudConfigGetter, the interface CloudConfigRemoteReader fetches over IPC, by
 * handing every request to the deep cloud-config library. Typed reads with defaults go to
 * DeepCloudConfigReader, and raw reads by tag and key go to DeepCloudConfigManager. It also
 * receives ISecurityCallback lifecycle calls, of which onStart only logs and onInit does nothing.
 */
package com.alterel.cloudconfig;

import com.alterel.synipc.ICloudConfigGetter;
import com.alterel.synipc.ISecurityCallback;
import com.alterel.util.CommonLog;
import com.ijinshan.cloudconfig.deepcloudconfig.ConfigInfo;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfigManager;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfigReader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 云控
 */

public class CloudConfigServer extends ICloudConfigGetter.Stub implements
        ISecurityCallback {

    @Override
    public void onInit() {
    }

    @Override
    public void onStart() {
        CommonLog.logCommon("[COMMON] CloudConfigServer onStart");
    }

    /**
     * Takes no section and no default; the manager's data string for the tag and key is returned
     * unchanged.
     */
    @Override
    public String getString(int tag, String key) {
        return DeepCloudConfigManager.getInstance().getConfigData(tag, key);
    }

    @Override
    public List<String> getStringList(int tag, String key) {
        return toStringList(DeepCloudConfigManager.getInstance().getConfigInfoList(tag, key));
    }

    @Override
    public String getStringWithDefault(int tag, String section, String key, String defaultValue) {
        return DeepCloudConfigReader.getString(tag, section, key, defaultValue);
    }

    @Override
    public int getIntWithDefault(int tag, String section, String key, int defaultValue) {
        return DeepCloudConfigReader.getInt(tag, section, key, defaultValue);
    }

    @Override
    public long getLongWithDefault(int tag, String section, String key, long defaultValue) {
        return DeepCloudConfigReader.getLong(tag, section, key, defaultValue);
    }

    @Override
    public boolean getBooleanWithDefault(int tag, String section, String key, boolean defaultValue) {
        return DeepCloudConfigReader.getBoolean(tag, section, key, defaultValue);
    }

    @Override
    public double getDoubleWithDefault(int tag, String section, String key, double defaultValue) {
        return DeepCloudConfigReader.getDouble(tag, section, key, defaultValue);
    }

    /**
     * Returns null rather than an empty list when the manager gives null or no entries. Otherwise
     * it keeps each entry's data string in the same order, so three ConfigInfo items yield three
     * strings.
     */
    private List<String> toStringList(List<ConfigInfo> configInfos) {
        List<String> datas = null;

        if (configInfos != null && configInfos.size() > 0) {
            datas = new ArrayList<String>();

            for (ConfigInfo configInfo : configInfos) {
                datas.add(configInfo.getData());
            }
        }

        return datas;
    }
}
