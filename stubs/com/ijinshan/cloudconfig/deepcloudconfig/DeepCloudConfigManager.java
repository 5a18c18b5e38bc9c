// Stand-in for the maker's cloud config SDK (com.ijinshan.cloudconfig, not available): a small
// config store. Entries are kept per tag and section (key); the store is filled from the config
// file by DeepCloudConfigLoader and written back by CloudConfigManager.flush. Nothing is fetched
// from a server.
package com.ijinshan.cloudconfig.deepcloudconfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeepCloudConfigManager {
    private static final DeepCloudConfigManager instance = new DeepCloudConfigManager();

    private final Map<String, List<ConfigInfo>> entries = new HashMap<String, List<ConfigInfo>>();
    private String version = null;

    public static DeepCloudConfigManager getInstance() {
        return instance;
    }

    private static String id(int tag, String key) {
        return tag + "/" + key;
    }

    public synchronized void set(int tag, String key, String data) {
        List<ConfigInfo> list = new ArrayList<ConfigInfo>();
        list.add(new ConfigInfo(tag, key, data));
        entries.put(id(tag, key), list);
    }

    public synchronized void add(ConfigInfo info) {
        List<ConfigInfo> list = entries.get(id(info.getTag(), info.getKey()));
        if (list == null) {
            list = new ArrayList<ConfigInfo>();
            entries.put(id(info.getTag(), info.getKey()), list);
        }
        list.add(info);
    }

    public synchronized void clear() {
        entries.clear();
    }

    /** The data of the first entry of the section, or null. */
    public synchronized String getConfigData(int tag, String key) {
        List<ConfigInfo> list = entries.get(id(tag, key));
        return list == null || list.isEmpty() ? null : list.get(0).getData();
    }

    public synchronized List<ConfigInfo> getConfigInfoList(int tag, String key) {
        List<ConfigInfo> list = entries.get(id(tag, key));
        return list == null ? null : new ArrayList<ConfigInfo>(list);
    }

    synchronized List<ConfigInfo> getAll() {
        List<ConfigInfo> all = new ArrayList<ConfigInfo>();
        for (List<ConfigInfo> list : entries.values()) {
            all.addAll(list);
        }
        return all;
    }

    /** Reloads the store from the config file. */
    public void refresh(boolean cleanProcess, boolean mainProcess) {
        DeepCloudConfigLoader.getInstance().load();
    }

    /** A new config version was announced: the file is read again when the version changed. */
    public void updateConfig(String newVersion) {
        boolean changed;
        synchronized (this) {
            changed = newVersion != null && !newVersion.equals(version);
            if (changed) {
                version = newVersion;
            }
        }
        if (changed) {
            DeepCloudConfigLoader.getInstance().load();
        }
    }

    public synchronized String getVersion() {
        return version;
    }
}
