package com.alterel.junk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.alterel.cleancloud.ResidualRule;
import com.alterel.function.junk.scan.JunkManager;
import com.alterel.function.junk.scan.JunkRequest;
import com.alterel.function.junk.scan.ScanRequestCallback;
import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.CustomCacheItem;
import com.alterel.junk.bean.JunkFileInfo;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.bean.JunkItem;
import com.alterel.junk.bean.PackageCleanResult;
import com.alterel.junk.cache.TaskControl;
import com.alterel.junk.model.LocalPathEntry;
import com.alterel.junk.provider.CloudConfigStore;
import com.alterel.junk.provider.FilePathProvider;
import com.alterel.junk.provider.PathPolicy;
import com.alterel.junk.provider.PrefsStore;
import com.alterel.junk.provider.ScanConfig;
import com.alterel.junk.provider.SettingsProvider;
import com.alterel.junk.provider.StatusHandler;
import com.alterel.junk.provider.StatusReporter;
import com.alterel.junk.provider.SystemInfoProvider;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.PathNormalizer;
import com.alterel.util.ScanMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The junk engine scans a folder tree made on the test storage: an APK file, temp and log files;
 * each comes back under its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkEngineScanTest {
    private Application app;
    private File storage;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStorageState(storage, Environment.MEDIA_MOUNTED);
        AppContextHolder.init(new TestScanConfig(app), new TestSystemInfo(), new TestReporter(),
                new TestStatus(), new TestPrefs(), new TestSettings(), new TestCloudStore());
        // The engine keeps the last results for a while; each test scans its own tree.
        AppContextHolder.clearJunk();
    }

    /** The app's own parts again for the tests after this one (the holder is static). */
    @After
    public void tearDown() {
        AppContextHolder.init(JunkManager.getScanConfig(), JunkManager.getSystemInfoProvider(),
                JunkManager.getKinfocProvider(), JunkManager.getStatusReporter(), JunkManager.getPrefsStore(),
                JunkManager.getSettingsProvider(), JunkManager.getCloudConfigStore());
    }

    @Test
    public void scanFindsApkAndTempFilesUnderTheirKinds() throws Exception {
        File apk = write(new File(storage, "Download/old.apk"), 2048);
        File tmp = write(new File(storage, "Download/session.tmp"), 1024);

        Map<IJunkRequest.EM_JUNK_DATA_TYPE, ScanRequestCallback> callbacks = scan(
                IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE,
                IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);

        List<JunkInfoBase> apks = callbacks.get(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE).getJunkList(null);
        assertNotNull(apks);
        assertTrue(containsApk(apks, apk.getPath()));
        assertEquals(2048, callbacks.get(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE).getCounters().total.get());

        List<JunkInfoBase> temps = callbacks.get(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER).getJunkList(null);
        assertNotNull(temps);
        assertTrue(containsPath(temps, tmp.getPath()));
    }

    @Test
    public void apkIsNotReportedAsTempAndTempNotAsApk() throws Exception {
        File apk = write(new File(storage, "a/b/c.apk"), 100);
        File log = write(new File(storage, "a/run.log"), 10);
        Map<IJunkRequest.EM_JUNK_DATA_TYPE, ScanRequestCallback> callbacks = scan(
                IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE, IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
        List<JunkInfoBase> apks = callbacks.get(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE).getJunkList(null);
        List<JunkInfoBase> temps = callbacks.get(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER).getJunkList(null);
        assertFalse(containsPath(apks, log.getPath()));
        assertFalse(containsPath(temps, apk.getPath()));
        assertTrue(containsPath(temps, log.getPath()));
    }

    @Test
    public void sizesAreCountedOnceWhenAScanFinishes() {
        ScanRequestCallback callback = new ScanRequestCallback(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE, null);
        JunkRequest request = new JunkRequest(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
        request.setCallback(callback);
        APKModel item = new APKModel();
        item.setSize(300);
        item.setCheck(true);
        callback.addSize(item.getSize(), item.isCheck(), "x");
        request.getResultHolder().setResult(Collections.<JunkInfoBase>singletonList(item));
        callback.onFinished(request);
        assertEquals(300, callback.getCounters().total.get());
        assertEquals(300, callback.getCounters().checked.get());
    }

    @Test
    public void stopHaltsAControlAndStartLetsItRunAgain() {
        TaskControl control = new TaskControl();
        assertFalse(control.checkAndWait());
        control.stop();
        assertTrue(control.checkAndWait());
        assertTrue(control.checkStop());
        control.start();
        assertFalse(control.checkAndWait());
    }

    @Test
    public void upperBoundClosesTheFolderSubtree() {
        String lower = PathNormalizer.toLowerBound("/a/b");
        String upper = PathNormalizer.toUpperBound("/a/b");
        assertEquals("/a/b/", lower);
        assertTrue("/a/b/c".compareTo(lower) >= 0 && "/a/b/c".compareTo(upper) < 0);
        assertFalse("/a/bc".compareTo(lower) >= 0 && "/a/bc".compareTo(upper) < 0);
    }

    private Map<IJunkRequest.EM_JUNK_DATA_TYPE, ScanRequestCallback> scan(IJunkRequest.EM_JUNK_DATA_TYPE... types)
            throws InterruptedException {
        JunkEngineLite engine = new JunkEngineLite();
        final CountDownLatch done = new CountDownLatch(1);
        Map<IJunkRequest.EM_JUNK_DATA_TYPE, ScanRequestCallback> callbacks = new HashMap<IJunkRequest.EM_JUNK_DATA_TYPE, ScanRequestCallback>();
        for (IJunkRequest.EM_JUNK_DATA_TYPE type : types) {
            ScanRequestCallback callback = new ScanRequestCallback(type, null);
            JunkRequest request = new JunkRequest(type);
            request.setCallback(callback);
            engine.setRequest(request);
            callbacks.put(type, callback);
        }
        engine.setEngineConfig(new TestEngineConfig());
        engine.setCallback(new EngineCallback() {
            @Override
            public void onEngineFinished() {
                done.countDown();
            }

            @Override
            public void onProgress(int pos, int length) {
            }
        });
        engine.startScan();
        assertTrue("scan did not finish", done.await(60, TimeUnit.SECONDS));
        engine.stopWorkerThread();
        return callbacks;
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(new byte[size]);
        } finally {
            out.close();
        }
        return file;
    }

    private static boolean containsApk(List<JunkInfoBase> items, String path) {
        for (JunkInfoBase item : items) {
            if (item instanceof APKModel && path.equals(((APKModel) item).getPath())) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsPath(List<JunkInfoBase> items, String path) {
        if (items == null) {
            return false;
        }
        for (JunkInfoBase item : items) {
            if (item instanceof BigFileFolder && ((BigFileFolder) item).getPathList().contains(path)) {
                return true;
            }
            if (item instanceof APKModel && path.equals(((APKModel) item).getPath())) {
                return true;
            }
        }
        return false;
    }

    private static class TestEngineConfig implements EngineConfig {
        @Override
        public int getInt(String keyname, String configName, int defValue) {
            return defValue;
        }

        @Override
        public boolean getBoolean(String keyname, String configName, boolean defValue) {
            return defValue;
        }

        @Override
        public long getLong(int configId, long defValue) {
            return defValue;
        }

        @Override
        public int getInt(int configId, int defValue) {
            return defValue;
        }

        @Override
        public String getString(int configId, String defValue) {
            return defValue;
        }

        @Override
        public boolean getBoolean(int configId, boolean defValue) {
            return defValue;
        }

        @Override
        public List<JunkInfoBase> getJunkInfoList(int configId) {
            return null;
        }

        @Override
        public void setStringList(int configId, List<String> values) {
        }
    }

    private static class TestScanConfig implements ScanConfig {
        private final Context context;

        TestScanConfig(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public int getSdkInt() {
            return android.os.Build.VERSION.SDK_INT;
        }

        @Override
        public void onPackagesCleaned(Context ctx, Collection<PackageCleanResult> results) {
        }

        @Override
        public File getExternalDir() {
            return Environment.getExternalStorageDirectory();
        }

        @Override
        public void prepare() {
        }

        @Override
        public String getAppLabel(String packageName, PackageInfo packageInfo) {
            return packageName;
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public String getLanguage() {
            return "en";
        }

        @Override
        public FilePathProvider getFilePathProvider() {
            return new FilePathProvider() {
                @Override
                public List<JunkItem> listPaths() {
                    return new ArrayList<JunkItem>();
                }

                @Override
                public boolean isExcluded(String path) {
                    return false;
                }

                @Override
                public boolean isCleanable(String path) {
                    return true;
                }

                @Override
                public boolean isWhitelisted(String pkgName) {
                    return false;
                }

                @Override
                public List<JunkItem> listSecondaryPaths() {
                    return new ArrayList<JunkItem>();
                }
            };
        }

        @Override
        public void cleanup() {
        }

        @Override
        public int getAppVersionCode() {
            return 1;
        }

        @Override
        public PathPolicy getPathPolicy() {
            return new PathPolicy() {
                @Override
                public boolean isProtected(int type, String path, JunkFileInfo info) {
                    return false;
                }

                @Override
                public void init() {
                }
            };
        }

        @Override
        public ResidualRule createResidualRule() {
            return null;
        }

        @Override
        public void checkDataFiles() {
        }

        @Override
        public boolean checkItem(int type, int flag, String value, int extra) {
            return false;
        }

        @Override
        public boolean isFiltered(String path) {
            return false;
        }

        @Override
        public List<LocalPathEntry> getLocalPathList() {
            return new ArrayList<LocalPathEntry>();
        }

        @Override
        public Map<String, List<CustomCacheItem>> getResultMarkers() {
            return null;
        }

        @Override
        public String getText(String first, String second, String third, int type, String fourth) {
            return "";
        }

        @Override
        public String getShortText(String first, String second, int type, String third) {
            return "";
        }

        @Override
        public void setIgnoreList(List<String> list) {
        }

        @Override
        public List<PackageInfo> getInstalledPackages() {
            return context.getPackageManager().getInstalledPackages(0);
        }

        @Override
        public void flush() {
        }

        @Override
        public String getExtraInfo() {
            return "";
        }

        @Override
        public boolean reportData(String key, String value) {
            return false;
        }

        @Override
        public boolean canAccessStorage(String path) {
            return true;
        }
    }

    private static class TestSystemInfo implements SystemInfoProvider {
        @Override
        public boolean isCnVersion() {
            return false;
        }

        @Override
        public int getMaxThreads() {
            return 2;
        }

        @Override
        public int getProcessFlags() {
            return 0;
        }
    }

    private static class TestReporter implements StatusReporter {
        @Override
        public void reportStat(String tableName, String values) {
        }

        @Override
        public void reportStatFlag(String tableName, String values, boolean compressed) {
        }

        @Override
        public void reportCount(String tableName, String values) {
        }
    }

    private static class TestStatus implements StatusHandler {
        private final Map<String, Object> values = new HashMap<String, Object>();

        @Override
        public long getLong(String key, long def) {
            Object v = values.get(key);
            return v instanceof Long ? (Long) v : def;
        }

        @Override
        public Boolean isFirstCleanedJunkStandard() {
            return Boolean.FALSE;
        }

        @Override
        public boolean getBoolean(String key, boolean defVal) {
            Object v = values.get(key);
            return v instanceof Boolean ? (Boolean) v : defVal;
        }

        @Override
        public void setBoolean(String key, boolean val) {
            values.put(key, val);
        }

        @Override
        public void setLong(String key, long val) {
            values.put(key, val);
        }
    }

    private static class TestPrefs implements PrefsStore {
        @Override
        public int getIntDefault(String category, String key, int defValue) {
            return defValue;
        }

        @Override
        public boolean getBoolDefault(String category, String key, boolean defValue) {
            return defValue;
        }

        @Override
        public long getLongValue(String category, String key, long value) {
            return value;
        }

        @Override
        public String getStringDefault(String category, String key, String defValue) {
            return defValue;
        }
    }

    private static class TestSettings implements SettingsProvider {
        @Override
        public boolean isEnabledFor(String rule) {
            return false;
        }

        @Override
        public boolean isSkipped(String item) {
            return false;
        }

        @Override
        public boolean isFeatureOn() {
            return false;
        }

        @Override
        public boolean isAllowed(String key) {
            return false;
        }

        @Override
        public boolean isCheckEnabled() {
            return false;
        }

        @Override
        public boolean isBlocked(String key) {
            return false;
        }

        @Override
        public void recordEvent(String key, ScanMode mode) {
        }

        @Override
        public long getCoreLong(String key) {
            return 0;
        }

        @Override
        public ArrayList<String> listCandidates() {
            return new ArrayList<String>();
        }

        @Override
        public long getLongDefault(String key) {
            return 0;
        }
    }

    private static class TestCloudStore implements CloudConfigStore {
        @Override
        public String getUploadUrl() {
            return "http://127.0.0.1:1";
        }
    }
}
