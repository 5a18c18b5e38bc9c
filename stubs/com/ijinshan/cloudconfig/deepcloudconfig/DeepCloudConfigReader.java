// Stand-in for the maker's cloud config SDK (com.ijinshan.cloudconfig, not available): typed reads
// of one value of a section's JSON data, with the caller's default when the section or the key is
// missing or the value is of another type.
package com.ijinshan.cloudconfig.deepcloudconfig;

import org.json.JSONObject;

public class DeepCloudConfigReader {
    private static JSONObject section(int tag, String section) {
        String data = DeepCloudConfigManager.getInstance().getConfigData(tag, section);
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(int tag, String section, String key, String defaultValue) {
        JSONObject o = section(tag, section);
        return o == null || !o.has(key) ? defaultValue : o.optString(key, defaultValue);
    }

    public static int getInt(int tag, String section, String key, int defaultValue) {
        JSONObject o = section(tag, section);
        return o == null ? defaultValue : o.optInt(key, defaultValue);
    }

    public static long getLong(int tag, String section, String key, long defaultValue) {
        JSONObject o = section(tag, section);
        return o == null ? defaultValue : o.optLong(key, defaultValue);
    }

    public static boolean getBoolean(int tag, String section, String key, boolean defaultValue) {
        JSONObject o = section(tag, section);
        return o == null ? defaultValue : o.optBoolean(key, defaultValue);
    }

    public static double getDouble(int tag, String section, String key, double defaultValue) {
        JSONObject o = section(tag, section);
        return o == null ? defaultValue : o.optDouble(key, defaultValue);
    }
}
