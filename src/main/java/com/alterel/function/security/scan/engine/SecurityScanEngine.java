/*
 * Runs security scans on a background thread and manages the trust list through a binder stub.
 * startScan builds a ScanThread, which collects targets into one list of package-name strings and
 * APK File objects. The thread scans each target through ScanManager and drives the callback
 * through start, total, per-item, threat, batch and end events. The engine keeps only the newest
 * thread. Stopping is cooperative, through the thread's volatile flag, which is checked before
 * each target.
 */
package com.alterel.function.security.scan.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.function.security.data.ApkResultImpl;
import com.alterel.function.security.data.IApkResult;
import com.alterel.function.security.data.TrustItem;
import com.alterel.function.security.db.TrustListDao;
import com.alterel.function.security.scan.ScanManager;
import com.alterel.util.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The security scan engine behind ISecurityScanEngine: it checks installed apps (type bit 1) and
 * APK files on storage (type bit 2) against the virus library on a worker thread and reports the
 * threats it finds to the callback in batches; the trust list is TrustListDao's.
 */
public class SecurityScanEngine extends ISecurityScanEngine.Stub {

    public static final int SCAN_INSTALLED = 1;
    public static final int SCAN_STORAGE = 2;

    /** Threat results sent per onBatchScanned call. */
    private static final int BATCH_SIZE = 8;
    /** Directory depth searched for APK files on storage. */
    private static final int MAX_DEPTH = 4;

    private static SecurityScanEngine instance;

    private final Context context;
    private ScanThread scanThread;

    public static synchronized SecurityScanEngine getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds on to an activity.
            instance = new SecurityScanEngine(context.getApplicationContext());
        }
        return instance;
    }

    public SecurityScanEngine(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void startScan(ISecurityScanCallback callback, int type) {
        // The old thread is only flagged, not waited for. It finishes its current target, flushes
        // its partial batch and sends onScanStopped to its own callback, while the new thread is
        // already running.
        if (scanThread != null) {
            scanThread.stopped = true;
        }
        scanThread = new ScanThread(callback, type);
        scanThread.start();
    }

    @Override
    public synchronized void stopScan() {
        if (scanThread != null) {
            scanThread.stopped = true;
            // Dropping the reference makes a second stopScan call do nothing.
            scanThread = null;
        }
    }

    @Override
    public List<TrustItem> getTrustItems() {
        List<TrustItem> items = TrustListDao.getInstance().getAll();
        return items == null ? new ArrayList<TrustItem>() : items;
    }

    @Override
    public boolean checkTrustItem(String key, int action, int type) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        TrustListDao dao = TrustListDao.getInstance();
        switch (action) {
            case 1:
                // An entry that already exists counts as success, without a second insert.
                if (dao.isTrusted(key)) {
                    return true;
                }
                // For type 1 the app label is stored as the display name. Any other type uses the
                // key itself, such as a file path.
                return dao.insert(new TrustItem(key, type,
                        type == 1 ? PackageUtils.getAppLabel(key) : key));
            // Action 2 removes the entry by key. Any other action returns false.
            case 2:
                return dao.deleteByPkg(key);
            default:
                return false;
        }
    }

    /**
     * Installed package names when type has bit 1, then APK files on storage when it has bit 2.
     */
    List<Object> collectTargets(int type) {
        List<Object> targets = new ArrayList<Object>();
        // Type 3 collects both kinds, installed packages first, so progress covers the apps before
        // the files.
        if ((type & SCAN_INSTALLED) != 0) {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                for (PackageInfo info : packages) {
                    if (info != null && !TextUtils.isEmpty(info.packageName)) {
                        targets.add(info.packageName);
                    }
                }
            }
        }
        if ((type & SCAN_STORAGE) != 0) {
            collectApkFiles(Environment.getExternalStorageDirectory(), 0, targets);
        }
        return targets;
    }

    private static void collectApkFiles(File dir, int depth, List<Object> out) {
        // The root is depth 0, so folders up to four levels below it are listed, and a call at
        // depth 5 returns at once.
        if (dir == null || depth > MAX_DEPTH) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder or an I/O error, which just ends that
        // branch.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Folders whose names start with a dot are skipped along with everything inside
                // them.
                if (!f.getName().startsWith(".")) {
                    collectApkFiles(f, depth + 1, out);
                }
            } else if (f.getName().toLowerCase().endsWith(".apk")) {
                // The extension is matched without regard to case, so "GAME.APK" is collected.
                out.add(f);
            }
        }
    }

    private static boolean isThreat(ApkResultImpl result) {
        // A null result means the scan produced nothing, and it is not counted as a threat.
        return result != null && (result.hasVirus() || result.isRiskSignature()
                || result.isAdware() || result.isPayment());
    }

    private class ScanThread extends Thread {
        private final ISecurityScanCallback callback;
        private final int type;
        /**
         * Set from binder threads through startScan and stopScan and read by this thread, hence
         * volatile.
         */
        volatile boolean stopped = false;

        ScanThread(ISecurityScanCallback callback, int type) {
            super("SecurityScanEngine_scan");
            this.callback = callback;
            this.type = type;
        }

        @Override
        public void run() {
            // Without a callback the thread does no work at all.
            if (callback == null) {
                return;
            }
            try {
                callback.onScanStarted();
                List<Object> targets = collectTargets(type);
                int total = targets.size();
                callback.onTotalCount(total);
                List<IApkResult> batch = new ArrayList<IApkResult>();
                float progress = 0f;
                // The flag is read before each target, so a stop takes effect between items, never
                // during one.
                for (int i = 0; i < total && !stopped; i++) {
                    Object target = targets.get(i);
                    ApkResultImpl result;
                    String name;
                    if (target instanceof File) {
                        result = ScanManager.getInstance().scanFile((File) target);
                        name = ((File) target).getPath();
                    } else {
                        name = (String) target;
                        result = ScanManager.getInstance().scanPackage(name);
                    }
                    // Progress is the fraction of targets done: with 40 targets, the tenth (i = 9)
                    // reports 0.25. With no targets the loop never runs, so there is no division
                    // by zero and progress stays 0.
                    progress = (i + 1) / (float) total;
                    callback.onPackageScanned(name, progress);
                    if (isThreat(result)) {
                        callback.onApkScanned(result, progress);
                        // Each threat is reported on its own through onApkScanned and is also
                        // queued for the batch.
                        batch.add(result);
                        if (batch.size() >= BATCH_SIZE) {
                            // A copy is sent because the batch is cleared right after. With 8 per
                            // batch, 19 threats go out as 8, 8 and then 3 at the end.
                            callback.onBatchScanned(new ArrayList<IApkResult>(batch), progress);
                            batch.clear();
                        }
                    }
                }
                // Flushes the remainder, after a stop as well, carrying the progress of the last
                // scanned target.
                if (!batch.isEmpty()) {
                    callback.onBatchScanned(new ArrayList<IApkResult>(batch), progress);
                }
                if (!stopped) {
                    callback.onScanEnded();
                }
                // Stopped or finished, the screen hears that the engine has stopped.
                callback.onScanStopped();
            } catch (RemoteException e) {
                // The remote callback can no longer be reached, so the thread ends without sending
                // any further events.
                stopped = true;
            }
        }
    }
}
