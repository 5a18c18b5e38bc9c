/*
 * A check posted through UpdateConfig.scheduleTask onto the update thread. It downloads the index
 * into the update directory, parses it with UpdateNodeReader and compares each entry's md5 with
 * the local file. Entries that differ are collected along with their total size; getUpdateItems
 * and getUpdateInfo match the arguments of UpdateData.prepare. After the pending mark is cleared,
 * listeners get the event and read state, error and result through the getters.
 */
package com.ixvatra.security.update;

import com.ixvatra.security.monitor.MonitorManager;
import com.ixvatra.security.update.versioncheck.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks the update server for new data: fetches the index ("update/index.ini", one INI node per
 * file with path, size and md5, and an "info" node with the data version), keeps the entries whose
 * local file differs, and reports the result as a MonitorManager.TYPE_UPDATE_STATE event with the
 * task type as param1 and the task as param2.
 */
public class UpdateTask implements Runnable {
    public static final int STATE_IDLE = 0;
    public static final int STATE_CHECKING = 1;
    public static final int STATE_CHECK_END = 2;

    public static final int ERROR_SUCCESS = 0;
    public static final int ERROR_DOWNLOAD = 1;

    public static final String INDEX_PATH = "update/index.ini";

    /** What the check found: the bytes the new entries take. */
    public static class Result {
        /**
         * Sum of the size fields of the queued entries; it stays 0 when nothing is new or the
         * check failed.
         */
        public int dataSize = 0;
    }

    /**
     * The caller's type code, passed back as param1 of the event.
     */
    private final int type;
    private int checkState = STATE_IDLE;
    private int checkError = ERROR_SUCCESS;
    private final Result result = new Result();
    private final List<UpdateEntry> updateItems = new ArrayList<UpdateEntry>();
    private UpdateNodeReader updateInfo = null;

    public UpdateTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        // Running one instance twice appends to the list and size of the first run.
        checkState = STATE_CHECKING;
        UpdateConfig config = UpdateConfig.getInstance();
        // The index is saved as a local file first; an older copy is overwritten, or deleted if
        // the download fails.
        String indexPath = config.getFilePath("update_index.ini");
        if (new DownloadTask().download(config.getServerUrl() + INDEX_PATH, indexPath, null, null)) {
            updateInfo = new UpdateNodeReader(readText(indexPath));
            for (String node : updateInfo.getNodes()) {
                // The info node carries the data version, not a file.
                if ("info".equals(node)) {
                    continue;
                }
                UpdateEntry entry = new UpdateEntry();
                entry.parse(updateInfo, node);
                if (entry.filePath == null) {
                    continue;
                }
                String localMd5 = md5(new File(config.getFilePath(entry.filePath)));
                // An entry is queued when the index gives no md5 or the local file differs; a
                // missing local file hashes to null and so is always queued. Example: two changed
                // entries of 1,000 and 2,500 bytes give dataSize 3,500.
                if (entry.md5 == null || !entry.md5.equalsIgnoreCase(localMd5)) {
                    updateItems.add(entry);
                    result.dataSize += entry.size;
                }
            }
            // A reachable index with no changed entries is still a success, with an empty list.
            checkError = ERROR_SUCCESS;
        } else {
            checkError = ERROR_DOWNLOAD;
        }
        checkState = STATE_CHECK_END;
        // Cleared before the event, so listeners already see no pending work.
        config.finished(this);
        MonitorManager.getInstance().notifyMonitor(MonitorManager.TYPE_UPDATE_STATE, Integer.valueOf(type), this);
    }

    public int getType() {
        return type;
    }

    public int getCheckState() {
        return checkState;
    }

    public int getCheckError() {
        return checkError;
    }

    public Result getResult() {
        return result;
    }

    public List<UpdateEntry> getUpdateItems() {
        return updateItems;
    }

    public UpdateNodeReader getUpdateInfo() {
        return updateInfo;
    }

    /**
     * Returns whatever was read before an error, or an empty string if the file could not be
     * opened.
     */
    static String readText(String path) {
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, n, "UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

    /** Lower-case hex md5 of the file, or null when it can't be read. */
    static String md5(File file) {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking gives each byte two lower-case hex digits, so a full digest is 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a missing MD5 provider or a read error, returns null just as
            // an absent file does.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
