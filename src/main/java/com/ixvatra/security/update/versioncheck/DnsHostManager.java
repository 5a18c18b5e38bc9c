/*
 * Keeps the key/value pairs from the last version-check response and two host lists. One list is
 * general and the other is for when the device locale's country is China's. parseResponse fills
 * the map and replaces either list when the response carries a new one, then saves it as a
 * "|"-joined file through saveIps and writeToFile. loadIpsFromFile reads such a file back through
 * readFile, and getIps falls back to system-property defaults whenever a list is empty. The
 * constructor starts an IpListLoader thread with this instance, so the lists can be used from that
 * thread and from callers with no locking.
 */
package com.ixvatra.security.update.versioncheck;

import com.ixvatra.security.update.UpdateConfig;

import android.util.ArrayMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DnsHostManager {

    /**
     * Filled only by parseResponse, through optString, so every value is stored as a string,
     * numbers and nested objects included.
     */
    private ArrayMap<String, String> dataMap = new ArrayMap<String, String>();

    private ArrayList<String> dnsIps = new ArrayList<String>();
    private ArrayList<String> dnsCnIps = new ArrayList<String>();

    public DnsHostManager() {
        try {
            Thread run = new Thread(new IpListLoader(this));
            run.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayMap<String, String> getDataMap() {
        return dataMap;
    }

    /**
     * Returns the live list, not a copy, so callers see later replacements. The defaults are
     * filled in on any call that finds the list empty, so an empty "dns" array from the server is
     * undone on the next call.
     */
    public ArrayList<String> getIps(boolean isCn) {

        // The built-in hosts are read through settings whose defaults are the code's own.
        if (dnsIps != null && dnsIps.size() == 0) {
            // A property value "a|b" gives two hosts; the pipe is escaped because split takes a
            // regex.
            for (String ip : System.getProperty("cmclean.update.dns_ips", "203.0.113.10|203.0.113.11").split("\\|")) {
                dnsIps.add(ip);
            }
        }

        if (dnsCnIps != null && dnsCnIps.size() == 0) {
            for (String ip : System.getProperty("cmclean.update.dns_cn_ips", "203.0.113.12").split("\\|")) {
                dnsCnIps.add(ip);
            }
        }

        if (isCn) {
            return dnsCnIps;
        } else {
            return dnsIps;
        }
    }

    public boolean parseResponse(String comeFrom) {
        boolean result = false;
        // Cleared before parsing, so a response that is not JSON or has no "data" leaves the map
        // empty.
        dataMap.clear();
        try {
            JSONObject root = new JSONObject(comeFrom);

            JSONObject dataObj = root.optJSONObject("data");
            if (dataObj == null) {
                return result;
            }

            Iterator<?> iterator = dataObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                String valuex = dataObj.optString(key);

                dataMap.put(key, valuex);
            }

            // A present "dns" array replaces the list and an absent one keeps it. changed becomes
            // true only if the array has entries, so an empty array clears the list without
            // touching the saved file.
            JSONArray dnsIpJsonAr = root.optJSONArray("dns");
            if (dnsIpJsonAr != null) {
                int dnslen = dnsIpJsonAr.length();
                boolean changed = false;
                dnsIps.clear();
                for (int i = 0; i < dnslen; i++) {
                    String val = dnsIpJsonAr.getString(i);
                    changed = true;
                    dnsIps.add(val);
                }
                if (changed) {
                    saveIps(false);
                }
            }

            JSONArray dnsCnIpJsonAr = root.optJSONArray("dnscn");
            if (dnsCnIpJsonAr != null) {
                int dnslen = dnsCnIpJsonAr.length();
                boolean changed = false;
                dnsCnIps.clear();
                for (int i = 0; i < dnslen; i++) {
                    String val = dnsCnIpJsonAr.getString(i);
                    changed = true;
                    dnsCnIps.add(val);
                }
                if (changed) {
                    saveIps(true);
                }
            }
            // True only when "data" was present and nothing threw. A throw while reading the
            // arrays can leave a list cleared or partly refilled.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * For example, ["h1","h2"] is written as "h1|h2", the format loadIpsFromFile splits.
     */
    private void saveIps(boolean isCn) {
        ArrayList<String> was = null;
        String fileName = "";
        if (isCn) {
            was = dnsCnIps;
            fileName = "ips_versions_cn";
        } else {
            was = dnsIps;
            fileName = "ips_versions";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < was.size(); i++) {
            stringBuilder.append(was.get(i));
            if ((i + 1) < was.size()) {
                stringBuilder.append("|");
            }
        }

        String path = UpdateConfig.getInstance().getFilePath(fileName);
        // writeToFile appends, so the old file is removed first; otherwise each save would follow
        // the previous content.
        new File(path).delete();
        DnsHostManager.writeToFile(stringBuilder.toString(), path);
    }

    /**
     * Opens in append mode and encodes with the platform default charset. IOExceptions are printed
     * and not rethrown, so the caller gets no sign of a failed write.
     */
    public static void writeToFile(String content, String filePath) {
        File file = new File(filePath);

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }

        try {
            out.write(content.getBytes());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null != out) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" for a null or empty path, null when opening or reading throws, and otherwise the
     * content. Each byte becomes one char, so only single-byte text comes back unchanged.
     */
    public static String readFile(String pathname) {
        String result = null;

        StringBuilder stringBuilder = new StringBuilder();
        if (pathname == null || pathname.length() <= 0) {
            return stringBuilder.toString();
        }

        FileInputStream in = null;

        try {
            File file = new File(pathname);
            in = new FileInputStream(file);

            int charheigh = 0;
            byte[] bfBuffer = new byte[1024];
            while ((charheigh = in.read(bfBuffer)) > 0) {
                for (int j = 0; j < charheigh; j++) {
                    stringBuilder.append(((char) bfBuffer[j]));
                }
            }
        } catch (Exception e) {
            return result;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        result = stringBuilder.toString();
        return result;
    }

    /**
     * Appends to the current list without clearing it and takes at most the first 20 entries, so
     * "a|b" adds two hosts and a 25-entry file adds 20. A missing file makes readFile return null,
     * and then nothing is added.
     */
    public void loadIpsFromFile(boolean isCn) {
        ArrayList<String> ips = null;
        String path = null;
        if (isCn) {
            ips = dnsCnIps;
            path = UpdateConfig.getInstance().getFilePath("ips_versions_cn");
        } else {
            ips = dnsIps;
            path = UpdateConfig.getInstance().getFilePath("ips_versions");
        }

        try {
            String value = DnsHostManager.readFile(path);
            if (value != null && value.length() > 0) {
                String[] comes = value.split("\\|");
                if (comes != null && comes.length > 0) {
                    for (int i = 0; i < comes.length; i++) {
                        if (i >= 20)
                            break;
                        ips.add(comes[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
