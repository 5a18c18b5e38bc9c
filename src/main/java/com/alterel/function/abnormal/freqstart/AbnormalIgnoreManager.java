/*
 * Keeps per-package ignore marks for two kinds of abnormal alert, frequent start and CPU, each
 * with the time it was set, and persists each kind as one preference string. checkAbnormalState is
 * the entry point. In the main process it calls the singleton's checkState directly; in other
 * processes it passes the same three arguments to the autostart service's queryPolicy over IPC.
 * The singleton exists only in the main process and loads both lists once when built. Every
 * successful add or remove writes that kind's whole list back.
 */
package com.alterel.function.abnormal.freqstart;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.prefs.AlteRelPrefs;
import com.alterel.synipc.IAutostartService;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

//锁定时间默认为三天
public final class AbnormalIgnoreManager {

    /**
     * Maps package name to entry. Each map is also its own lock for every read and write below.
     */
    private final Map<String, IgnoreEntry> freqStartIgnores;
    private final Map<String, IgnoreEntry> cpuIgnores;
    private final AlteRelPrefs preferences;

    /**
     * Action 1 adds, 2 removes and 3 queries; filter 1 means frequent start and 2 means CPU. A
     * RemoteException returns 3, the same code as an unknown action.
     */
    public static byte checkAbnormalState(final byte action, final byte filter, final String pkgName) {
        byte flag = 0;
        if (AppFlags.isMainProcess()) {
            flag = getInstance().checkState(action, filter, pkgName);
        } else {
            try {
                IAutostartService aService = (IAutostartService) IpcServiceManager.getInstance().getService(IpcServiceRegistry.autostartServiceName);
                flag = aService.queryPolicy(action, filter, pkgName);
            } catch (RemoteException e) {
                e.printStackTrace();
                return 3;
            }
        }
        return flag;
    }

    private static AbnormalIgnoreManager getInstance() {
        return AbnormalIgnoreManagerHolder.instance;
    }

    /**
     * Fails outside the main process, so only that process holds and writes the lists. Other
     * processes must use the IPC path in checkAbnormalState.
     */
    AbnormalIgnoreManager() {
        if (!AppFlags.isMainProcess()) {
            throw new RuntimeException("Running in wrong process!");
        }
        this.freqStartIgnores = new HashMap<String, IgnoreEntry>();
        this.cpuIgnores = new HashMap<String, IgnoreEntry>();
        this.preferences = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
        loadIgnores(IgnoreType.FREQSTART);
        loadIgnores(IgnoreType.CPU);
    }

    // 返回值: 1 成功, 2 失败, 3 未知操作
    private byte checkState(final byte action, final byte filter, final String pkgName) {
        // An unknown filter still counts as a known action: toIgnoreType gives null, the helpers
        // return false, and the result is 2. For example, action 1 with filter 7 yields 2, not 3.
        byte flag = 3;
        switch (action) {
            case 1:
                if (addIgnore(filter, pkgName)) {
                    flag = 1;
                } else {
                    flag = 2;
                }
                break;
            case 2:
                if (removeIgnore(filter, pkgName)) {
                    flag = 1;
                } else {
                    flag = 2;
                }
                break;
            case 3:
                if (isIgnored(filter, pkgName)) {
                    flag = 1;
                } else {
                    flag = 2;
                }
                break;
            default:
                flag = 3;
        }
        return flag;
    }

    /**
     * These byte overloads reject a null or empty package name before mapping the filter to a
     * type.
     */
    private boolean addIgnore(final byte filter, final String pkgName) {
        return TextUtils.isEmpty(pkgName) ? false : addIgnore(toIgnoreType(filter), pkgName);
    }

    private boolean removeIgnore(final byte filter, final String pkgName) {
        return TextUtils.isEmpty(pkgName) ? false : removeIgnore(toIgnoreType(filter), pkgName);
    }

    private boolean isIgnored(final byte filter, final String pkgName) {
        return TextUtils.isEmpty(pkgName) ? false : isIgnored(toIgnoreType(filter), pkgName);
    }

    private boolean addIgnore(final IgnoreType type, final String pkgName) {
        boolean result = false;
        if (type == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        Map<String, IgnoreEntry> map = null;
        map = getIgnoreMap(type);
        if (map != null) {
            synchronized (map) {
                // Adding a package that is already present keeps its entry and only restarts its
                // window from now.
                if (map.containsKey(pkgName)) {
                    final IgnoreEntry entry = map.get(pkgName);
                    entry.timestamp = System.currentTimeMillis();
                } else {
                    map.put(pkgName, new IgnoreEntry(this, type, pkgName));
                }
            }
            // Runs after the lock is released. saveIgnores takes the same lock to snapshot the
            // map, then writes the whole list.
            saveIgnores(type);
            result = true;
        }
        return result;
    }

    private boolean removeIgnore(final IgnoreType type, final String pkgName) {
        boolean result = false;
        if (type == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        Map<String, IgnoreEntry> map = null;
        map = getIgnoreMap(type);
        if (map != null) {
            synchronized (map) {
                if (map.containsKey(pkgName)) {
                    final IgnoreEntry entry = map.remove(pkgName);
                    if (entry != null) {
                        result = true;
                    }
                }
            }
            // Only a real removal rewrites preferences; an absent package returns false and leaves
            // storage as it was.
            if (result) {
                saveIgnores(type);
            }
        }
        return result;
    }

    private boolean isIgnored(final IgnoreType type, final String pkgName) {
        boolean result = false;
        if (type == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        Map<String, IgnoreEntry> map = null;
        map = getIgnoreMap(type);
        if (map != null) {
            synchronized (map) {
                if (map.containsKey(pkgName)) {
                    final IgnoreEntry entry = map.get(pkgName);
                    // Expired entries report false but stay in the map and in preferences until
                    // they are removed or re-added. A timestamp ahead of the clock gives a
                    // negative difference and counts as ignored.
                    result = System.currentTimeMillis() - entry.timestamp < 259200000L;//锁定时间默认为三天
                }
            }
        }
        return result;
    }

    private void loadIgnores(final IgnoreType type) {
        if (type == null) {
            return;
        }
        Map<String, IgnoreEntry> map = null;
        map = getIgnoreMap(type);
        if (map == null) {
            return;
        }
        String ignoreString = null;
        switch (type) {
            case FREQSTART:
                ignoreString = preferences.getAbnormalNotifyFreqstartIgnoreList();
                break;
            case CPU:
                ignoreString = preferences.getAbnormalNotifyCpuIgnoreList();
                break;
            default:
                return;
        }
        // A missing or empty stored string empties the map.
        if (TextUtils.isEmpty(ignoreString)) {
            synchronized (map) {
                map.clear();
            }
            return;
        }
        final StringTokenizer tokenizer = new StringTokenizer(ignoreString, "|");
        // Records are parsed into a local list first and then swapped into the map in one locked
        // step, so readers never see a half-filled map.
        final List<IgnoreEntry> entrys = new ArrayList<IgnoreEntry>();
        while (tokenizer.hasMoreElements()) {
            String data = null;
            try {
                data = (String) tokenizer.nextElement();
            } catch (NoSuchElementException ex) {
                continue;
            }
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            IgnoreEntry entry = null;
            try {
                // A record splits at its first '*'. Records with no '*', a non-numeric time, an
                // empty key or a negative time are skipped, so one bad record does not stop the
                // load. For example, "a*12|b|c*x|" yields only key a with time 12.
                final int token = data.indexOf("*");
                if (token == -1) {
                    continue;
                }
                final String key = data.substring(0, token);
                final long timestamp = Long.parseLong(data.substring(token + 1));
                entry = new IgnoreEntry(this, type, key, timestamp);
            } catch (Exception e) {
                continue;
            }
            if (entry != null && entry.isValid()) {
                entrys.add(entry);
            }
        }
        synchronized (map) {
            map.clear();
            for (final IgnoreEntry e : entrys) {
                // If a key appears twice, the later record wins.
                map.put(e.key, e);
            }
        }
    }

    private void saveIgnores(final IgnoreType type) {
        if (type == null) {
            return;
        }
        Map<String, IgnoreEntry> map = null;

        String ignoreString = null;
        map = getIgnoreMap(type);
        if (map == null) {
            return;
        }
        synchronized (map) {
            // An empty map is passed to the setter as null; loadIgnores treats null and empty
            // alike.
            if (map.isEmpty()) {
                ignoreString = null;
            } else {
                final StringBuilder builder = new StringBuilder();
                // Records are joined in HashMap order, each ending in '|'. For example, two
                // entries give "a*12|b*40|".
                for (final IgnoreEntry entry : map.values()) {
                    builder.append(entry.toString());
                }
                ignoreString = builder.toString();
            }
        }
        switch (type) {
            case FREQSTART:
                preferences.setAbnormalNotifyFreqstartIgnoreList(ignoreString);
                break;
            case CPU:
                preferences.setAbnormalNotifyCpuIgnoreList(ignoreString);
                break;
            default:
                return;
        }
    }

    private IgnoreType toIgnoreType(final byte flag) {
        IgnoreType type = null;
        switch (flag) {
            case 1:
                type = IgnoreType.FREQSTART;
                break;
            case 2:
                type = IgnoreType.CPU;
                break;
            default:
                type = null;
        }
        return type;
    }

    private Map<String, IgnoreEntry> getIgnoreMap(final IgnoreType type) {
        Map<String, IgnoreEntry> map = null;
        if (type == null) {
            return null;
        }
        switch (type) {
            case FREQSTART:
                map = freqStartIgnores;
                break;
            case CPU:
                map = cpuIgnores;
                break;
            default:
                map = null;
        }
        return map;
    }
}
