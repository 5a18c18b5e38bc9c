// Stand-in for the maker's cloud config SDK (com.ijinshan.cloudconfig, not available): one config
// entry, the data of a section under a tag.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class ConfigInfo {
    private final int tag;
    private final String key;
    private final String data;

    public ConfigInfo(int tag, String key, String data) {
        this.tag = tag;
        this.key = key;
        this.data = data;
    }

    public int getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
