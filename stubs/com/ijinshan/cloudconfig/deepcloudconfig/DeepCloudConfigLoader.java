// Stand-in for the maker's cloud config SDK (com.ijinshan.cloudconfig, not available): loads the
// config file (deep_cloud_config/cloudmsgadv.json in the app's data, a JSON array of
// {"tag": int, "key": section, "data": object or string}) into DeepCloudConfigManager, and saves
// the store back to it.
package com.ijinshan.cloudconfig.deepcloudconfig;

import android.content.Context;

import com.ijinshan.cloudconfig.core.CloudConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DeepCloudConfigLoader {
    private static final DeepCloudConfigLoader instance = new DeepCloudConfigLoader();

    public static DeepCloudConfigLoader getInstance() {
        return instance;
    }

    static File getConfigFile() {
        Context context = CloudConfigManager.getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getDir("deep_cloud_config", Context.MODE_PRIVATE), "cloudmsgadv.json");
    }

    /** Replaces the store with the file's entries; false when there is no readable file. */
    public synchronized boolean load() {
        File file = getConfigFile();
        if (file == null || !file.isFile()) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(read(file));
            DeepCloudConfigManager manager = DeepCloudConfigManager.getInstance();
            manager.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Object data = item.opt("data");
                manager.add(new ConfigInfo(item.getInt("tag"), item.getString("key"),
                        data == null ? null : data.toString()));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes the store to the file. */
    public synchronized boolean save() {
        File file = getConfigFile();
        if (file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            JSONArray array = new JSONArray();
            for (ConfigInfo info : DeepCloudConfigManager.getInstance().getAll()) {
                JSONObject item = new JSONObject();
                item.put("tag", info.getTag());
                item.put("key", info.getKey());
                item.put("data", info.getData());
                array.put(item);
            }
            out = new FileOutputStream(file);
            out.write(array.toString().getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }
}
