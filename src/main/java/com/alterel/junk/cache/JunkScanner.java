/*
 * Walks every mounted storage root down to the scan level, sorts files by extension into APK, log
 * and temp kinds, and passes each one to a ScanCallback. After the walk, unless stopped, a
 * ControlRunnable runs over this task; the APK models that ApkParser holds by then are reported,
 * followed by the two file groups when they hold files. ApkParser keeps the found APK files and
 * their parsed models under its own lock. The setters must be called before execute, which
 * rebuilds the groups and clears the parser on each run.
 */
package com.alterel.junk.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkFileInfo;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.DateFormatType;
import com.alterel.util.IPathScanCallback;
import com.nornelia.cmclean.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scans the storages for APK files, log files and temp files. Each APK is read as a package and
 * reported as an APKModel (event 3); the log and temp files are gathered into one item each
 * (event 6). Event 4 names a folder being scanned and event 2 ends the scan (arg1 1 when it was
 * stopped).
 */
public class JunkScanner extends JunkScanTask {
    Context context;
    final ApkParser apkParser = new ApkParser();
    final AtomicInteger apkCount = new AtomicInteger(0);
    CleanCallback progressCallback = null;
    /**
     * Both groups are rebuilt at the start of each execute, so their totals never carry over from
     * an earlier run.
     */
    BigFileFolder logFiles;
    BigFileFolder tempFiles;

    private byte reportType = 1;
    private int scanOption = 0;
    private int scanFlags = 0;
    /**
     * Both app filters apply only to APKs whose package is installed; an APK of an app that is not
     * installed is reported whatever they say.
     */
    private boolean scanSystemApps = true;
    private boolean scanUserApps = true;
    private boolean scanHidden = false;
    private boolean scanEmpty = false;
    private long cacheExpiry = 0;
    private boolean needScan = true;

    public void setReportType(byte reportType) {
        this.reportType = reportType;
    }

    public void setScanOption(int scanOption) {
        this.scanOption = scanOption;
    }

    public void setScanFlags(int scanFlags) {
        this.scanFlags = scanFlags;
    }

    public int getScanFlags() {
        return scanFlags;
    }

    /**
     * Whether APKs of system apps are reported.
     */
    public void setScanSystemApps(boolean scan) {
        this.scanSystemApps = scan;
    }

    /**
     * Whether APKs of user apps are reported.
     */
    public void setScanUserApps(boolean scan) {
        this.scanUserApps = scan;
    }

    /**
     * Whether hidden folders (name starting with a dot) are scanned.
     */
    public void setScanHidden(boolean scan) {
        this.scanHidden = scan;
    }

    /**
     * Whether empty log and temp files are counted.
     */
    public void setScanEmpty(boolean scan) {
        this.scanEmpty = scan;
    }

    /**
     * How long kept APK results stay valid, in ms.
     */
    public void setCacheExpiry(long cacheExpiry) {
        this.cacheExpiry = cacheExpiry;
    }

    public long getCacheExpiry() {
        return cacheExpiry;
    }

    /**
     * Whether APKs are reported; without it only log and temp files are.
     */
    public void setNeedScan(boolean needScan) {
        this.needScan = needScan;
    }

    public void setProgressCallback(CleanCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Whether a rule keeps the file (category as IPathScanCallback types); info gets what the rule
     * tells.
     */
    boolean matchFile(int category, String path, JunkFileInfo info) {
        return AppContextHolder.getPathFilter().isProtected(category, path, info);
    }

    @Override
    public boolean execute(Controllable ctrl) {
        // The context must be taken before newFileGroup, which reads the group titles from it.
        context = AppContextHolder.getContext();
        logFiles = newFileGroup(R.string.junk_tag_RF_LogFiles);
        tempFiles = newFileGroup(R.string.junk_tag_RF_TempFiles);
        apkCount.set(0);
        apkParser.clear();

        ScanCallback fileCallback = new ScanCallback(this);
        for (String root : new DateFormatType().getMountedPaths()) {
            if (isStopped(ctrl)) {
                break;
            }
            scanFolder(new File(root), 0, fileCallback, ctrl);
        }
        // ControlRunnable runs only when the walk was not stopped; a stopped scan still reports
        // whatever it holds and ends with event 2.
        if (!isStopped(ctrl)) {
            new ControlRunnable(this).run();
        }
        if (callback != null) {
            // APK models are sent only when needScan is set; the log and temp groups are sent
            // regardless of it.
            if (needScan) {
                for (APKModel model : apkParser.models) {
                    callback.onEvent(3, 0, 0, model);
                }
            }
            if (logFiles.getFileCount() > 0) {
                callback.onEvent(6, 0, 0, logFiles);
            }
            if (tempFiles.getFileCount() > 0) {
                callback.onEvent(6, 0, 0, tempFiles);
            }
            // isStopped is read again here, so a stop that arrives after the walk still marks the
            // end event with arg1 1.
            callback.onEvent(2, isStopped(ctrl) ? 1 : 0, 0, null);
        }
        return true;
    }

    @Override
    public String getTaskName() {
        return "JunkScanner";
    }

    private static boolean isStopped(Controllable ctrl) {
        // A null controller never stops the scan, so execute(null) walks every root fully.
        return ctrl != null && ctrl.isStopped();
    }

    private BigFileFolder newFileGroup(int titleRes) {
        // Both groups share these settings and start checked; only the title, which is also used
        // as the label, tells them apart.
        BigFileFolder folder = new BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
        String title = context.getString(titleRes);
        folder.setTitle(title);
        folder.setLabel(title);
        folder.setJunkType(0);
        folder.setSubType(1);
        folder.setScanType(1);
        folder.setCheck(true);
        return folder;
    }

    /**
     * Walks the folder down to the scan level, handing each file to the callback by its kind.
     */
    private void scanFolder(File dir, int depth, IPathScanCallback fileCallback, Controllable ctrl) {
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable path or a non-folder, so such a path is skipped
        // without sending event 4.
        if (children == null) {
            return;
        }
        // Event 4 is sent once for each folder entered, with its path, before any of its children
        // are looked at.
        if (callback != null) {
            callback.onEvent(4, 0, 0, dir.getPath());
        }
        for (File child : children) {
            if (isStopped(ctrl)) {
                return;
            }
            String name = child.getName();
            if (child.isDirectory()) {
                // A scan level of 0 or less means no depth limit. With scanLevel 2, folders at
                // depths 1 and 2 are listed, but folders found at depth 2 are not entered, because
                // 2 < 2 fails. The dot rule applies only to folders, so hidden files are still
                // typed.
                if ((scanHidden || !name.startsWith(".")) && (scanLevel <= 0 || depth < scanLevel)) {
                    scanFolder(child, depth + 1, fileCallback, ctrl);
                }
                continue;
            }
            int type = fileType(name);
            if (type == IPathScanCallback.TYPE_UNKNOWN) {
                continue;
            }
            long size = child.length();
            // Empty APK files are always passed on; empty log and temp files are passed on only
            // when scanEmpty is set.
            if (size == 0 && type != IPathScanCallback.TYPE_APK && !scanEmpty) {
                continue;
            }
            // File times are in ms and the callback takes seconds, so 12345 ms becomes 12; the one
            // modified time fills all three time arguments.
            long mtime = child.lastModified() / 1000L;
            fileCallback.onFile(child.getPath(), size, type, mtime, mtime, mtime, 0);
        }
    }

    private static int fileType(String name) {
        // Locale.US keeps the lower-casing free of locale rules such as the Turkish dotless i, so
        // "APP.APK" still ends with ".apk".
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".apk")) {
            return IPathScanCallback.TYPE_APK;
        }
        if (lower.endsWith(".log")) {
            return IPathScanCallback.TYPE_LOG;
        }
        if (lower.endsWith(".tmp") || lower.endsWith(".temp")) {
            return IPathScanCallback.TYPE_TMP;
        }
        return IPathScanCallback.TYPE_UNKNOWN;
    }

    /**
     * Reads the found APK files as packages once the walk is done.
     */
    class ApkParser {
        /**
         * files holds every APK handed over during the walk; models holds the parse results in the
         * same order, minus those that parse drops.
         */
        final List<File> files = new ArrayList<File>();
        final List<APKModel> models = new ArrayList<APKModel>();
        final Worker worker = new Worker();

        synchronized void addApk(File file, JunkFileInfo info) {
            files.add(file);
        }

        synchronized void clear() {
            files.clear();
            models.clear();
        }

        class Worker {
            void startWork() {
                // The whole parse runs under the parser lock, so addApk and clear wait until it is
                // done; an APK for which parse returns null is left out of models.
                PackageManager pm = context.getPackageManager();
                synchronized (ApkParser.this) {
                    for (File file : files) {
                        APKModel model = parse(pm, file);
                        if (model != null) {
                            models.add(model);
                        }
                    }
                }
            }
        }

        private APKModel parse(PackageManager pm, File file) {
            APKModel model = new APKModel();
            model.setPath(file.getPath());
            model.setSize(file.length());
            PackageInfo archive;
            try {
                archive = pm.getPackageArchiveInfo(file.getPath(), 0);
            } catch (RuntimeException e) {
                // A file that does not parse as a package is a broken APK.
                archive = null;
            }
            // A file the package manager cannot read yields a broken model, titled by its file
            // name and checked for deletion.
            if (archive == null || archive.applicationInfo == null) {
                model.setBroken(true);
                model.setTitle(file.getName());
                model.setCheck(true);
                return model;
            }
            ApplicationInfo appInfo = archive.applicationInfo;
            // loadLabel takes resources from the app's source dirs; pointing both at the archive
            // lets it read the archive's own label.
            appInfo.sourceDir = file.getPath();
            appInfo.publicSourceDir = file.getPath();
            CharSequence label = appInfo.loadLabel(pm);
            model.setTitle(label != null ? label.toString() : file.getName());
            model.setPackageName(archive.packageName);
            model.setVersion(archive.versionName);
            model.setVersionCode(archive.versionCode);
            PackageInfo installed = null;
            try {
                // The archive's package name is looked up among installed packages;
                // NameNotFoundException means the app is not installed.
                installed = pm.getPackageInfo(archive.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                installed = null;
            }
            // An APK of an app that is not installed is kept but left unchecked.
            if (installed == null) {
                model.setApkInstallStatus(APKModel.APK_NOT_INSTALLED);
                model.setCheck(false);
            } else {
                // An installed package with no applicationInfo counts as a user app.
                boolean system = installed.applicationInfo != null
                        && (installed.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                // Returning null drops the APK from models entirely, for example a system app's
                // APK when scanSystemApps is false.
                if ((system && !scanSystemApps) || (!system && !scanUserApps)) {
                    return null;
                }
                // Example: installed 12 against archive 10 gives INSTALLED_NEWER and checked; 10
                // against 10 gives INSTALLED and checked; 9 against 10 gives INSTALLED_OLDER and
                // unchecked.
                if (installed.versionCode > archive.versionCode) {
                    model.setApkInstallStatus(APKModel.APK_INSTALLED_NEWER);
                } else if (installed.versionCode == archive.versionCode) {
                    model.setApkInstallStatus(APKModel.APK_INSTALLED);
                } else {
                    model.setApkInstallStatus(APKModel.APK_INSTALLED_OLDER);
                }
                // An APK of an app that is installed in the same or a newer version is not needed.
                model.setCheck(installed.versionCode >= archive.versionCode);
            }
            return model;
        }
    }
}
