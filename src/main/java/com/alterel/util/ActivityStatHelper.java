/*
 * Gathers, through static calls on the application context, the values the app's reports carry:
 * channel ids from AlteRelPrefs, version code, device ids, locale and screen data, and storage
 * sizes. Usage records (launch count, source page, latest device state) are written as preferences
 * and read back by matching getters. Most system probes catch their errors and answer with an
 * empty string, 0, false or null instead of throwing. Shared tools, a random pick within a range
 * and MD5 file checks, sit alongside.
 */
package com.alterel.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;

import com.alterel.function.storage.MemorySnapshot;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.service.PermanentService;
import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers for the app's statistics and reports: who the app and device are (channel,
 * version, ids, locale, screen), which screen the user came from, device states, and a few
 * small tools the reports and screens share.
 */
public class ActivityStatHelper {

    /**
     * One generator shared by every pickInRange call.
     */
    private static final Random random = new Random();

    /** Process mode set by the Application (1: the clean process). */
    private static int mode = 0;

    /**
     * Every helper without a Context parameter goes through this, so the application instance must
     * exist before they are called.
     */
    public static Context getAppContext() {
        return MoSecurityApplication.getInstance().getApplicationContext();
    }

    private static AlteRelPrefs prefs() {
        return AlteRelPrefs.getInstance(getAppContext());
    }

    // ---------------- channel

    public static int getCnValue() {
        return prefs().getAppChannelId();
    }

    public static String getCn2Value() {
        return prefs().getAppChannelId2();
    }

    public static int getAppChannel() {
        return getCnValue();
    }

    public static String getChannelId() {
        return String.valueOf(getCnValue());
    }

    /**
     * The second channel id when it is a number, else the first.
     */
    public static int getRealChannelId() {
        String cn2 = getCn2Value();
        if (!TextUtils.isEmpty(cn2)) {
            try {
                // Parsing trims first, so " 2010 " gives 2010; text such as "abc", or a number
                // beyond int range, falls through to the first channel id.
                return Integer.parseInt(cn2.trim());
            } catch (NumberFormatException e) {
            }
        }
        return getCnValue();
    }

    /**
     * Market id of a third-party store the app was installed from: the second channel id, 0 when
     * there is none.
     */
    public static long getTrdMarketId() {
        String cn2 = getCn2Value();
        if (!TextUtils.isEmpty(cn2)) {
            try {
                // Read as a long, so ids past int range still parse; text that is not a number
                // gives 0.
                return Long.parseLong(cn2.trim());
            } catch (NumberFormatException e) {
            }
        }
        return 0L;
    }

    /** Kind of product in reports: 1, the lite cleaner. */
    public static byte getSoftType() {
        return (byte) 1;
    }

    // ---------------- version

    public static int getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package data; any failure reports version 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getAppVersionCode() {
        return getAppVersion(getAppContext());
    }

    // ---------------- device ids

    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null from the settings, or an error, becomes an empty string, so callers never get
            // null.
            return id != null ? id : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAid() {
        return getAndroidId();
    }

    /** IMEI where the phone gives it, else the Android id. */
    public static String getDeviceId() {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // This call can throw without phone permission; the catch then leaves id null, and
                // a null or empty IMEI falls back to the Android id.
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
        }
        return TextUtils.isEmpty(id) ? getAndroidId() : id;
    }

    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) getAppContext().getSystemService(Context.WIFI_SERVICE);
            // No Wi-Fi service, no connection info or a null address all end in an empty string.
            WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * MD5 of the Android id in hex: a stable key per device that splits devices into test groups.
     */
    public static String getStatKey() {
        String id = getAndroidId();
        // No Android id means no key: the result is empty rather than a hash.
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The 16-byte digest becomes 32 hex digits through toHex; any digest or encoding error
            // gives an empty string.
            return toHex(md.digest(id.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------- locale and screen

    /** Language of the device, e.g. "zh_CN". */
    public static String getPhoneLanguage() {
        return Locale.getDefault().toString();
    }

    /** Language chosen in the settings (the device's when none is chosen). */
    public static String getLanguage() {
        return prefs().getSelectedLocale(getAppContext()).getLanguage();
    }

    /** "language-country" of the chosen locale, e.g. "zh-CN". */
    public static String getLocaleTag(Context context) {
        LocaleInfo info = AlteRelPrefs.getInstance(context).getSelectedLocale(context);
        String tag = info.getLanguage();
        // The country is appended only when set: language "en" with country "GB" gives "en-GB",
        // with an empty country just "en".
        if (!TextUtils.isEmpty(info.getCountry())) {
            tag = tag + "-" + info.getCountry();
        }
        return tag;
    }

    /** Country of the SIM, else of the device locale. */
    public static String getCountryCode() {
        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
            }
        } catch (Exception e) {
        }
        // The SIM country wins; an empty one, or a failed lookup, falls back to the default
        // locale's country.
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        // Lower-casing with Locale.US keeps the result the same whatever the device language.
        return code == null ? "" : code.toLowerCase(Locale.US);
    }

    public static int getScreenDensity() {
        return getAppContext().getResources().getDisplayMetrics().densityDpi;
    }

    public static String getResolution(Context context) {
        return DeviceUtils2.getScreenResolution(context);
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceUtils2.dipToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // applyDimension scales by the font scale and the cast truncates: 14 sp at a scaled
        // density of 2.5 gives 35, 13.5 sp gives 33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    // ---------------- usage records

    /**
     * Records that a screen was opened from the given source: counts the launch and keeps the
     * source as the page later reports name (getStatPage).
     */
    public static void record(Context context, int source) {
        AlteRelPrefs p = AlteRelPrefs.getInstance(context);
        // Read, add one and write back, so a first launch stores 1; the page key is overwritten,
        // keeping only the latest source.
        p.setIntPref("activity_stat_launch_count", p.getIntPref("activity_stat_launch_count", 0) + 1);
        p.setIntPref("activity_stat_page", source);
    }

    public static int getLaunchCount() {
        return prefs().getIntPref("activity_stat_launch_count", 0);
    }

    public static int getStatPage() {
        return prefs().getIntPref("activity_stat_page", 0);
    }

    /**
     * Stores the latest device state (3 unlocked with the feature on, 10 screen off, 11 user
     * present) with its time.
     */
    public static void reportActivityState(Context context, int state) {
        AlteRelPrefs p = AlteRelPrefs.getInstance(context);
        p.setIntPref("activity_stat_state", state);
        // Each state has its own time key, e.g. state 10 writes activity_stat_state_time_10, while
        // activity_stat_state holds only the latest state.
        p.setLongPref("activity_stat_state_time_" + state, System.currentTimeMillis());
    }

    public static void setMode(Context context, int value) {
        mode = value;
    }

    /**
     * True while the keyguard is shown.
     */
    public static boolean isLockMode(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as not locked.
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    /**
     * True while the user has not allowed network access.
     */
    public static boolean isRestricted() {
        return !prefs().isAllowAccessNetwork();
    }

    // ---------------- apps

    /** Apps the user installed or updated (not plain system apps). */
    public static boolean isIncludedApp(ApplicationInfo info) {
        if (info == null) {
            return false;
        }
        // A plain system app has FLAG_SYSTEM without FLAG_UPDATED_SYSTEM_APP and is left out; a
        // user app, or a system app carrying an installed update, counts.
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /** The package is installed for the current user. */
    public static boolean isInstalledApp(ApplicationInfo info) {
        return info != null && (info.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
    }

    /** System apps and this app are left out of the checks. */
    public static boolean isIgnoredApp(ApplicationInfo info) {
        if (info == null) {
            return true;
        }
        // Null counts as ignored, and so does the app's own package even though it is
        // user-installed.
        return !isIncludedApp(info) || getAppContext().getPackageName().equals(info.packageName);
    }

    public static int queryIntentActivityCount(Context context, Intent intent) {
        try {
            // Only activities matching the default category are counted; a failure counts as none.
            return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size();
        } catch (Exception e) {
            return 0;
        }
    }

    public static Intent createAppDetailsIntent(String pkgName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data is a package: URI naming pkgName; NEW_TASK lets a context that is not an
        // activity start it.
        intent.setData(Uri.fromParts("package", pkgName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens the product's page in the browser; its address is a setting, cmclean.setting.facebook_url,
     * whose default is the code's own site.
     */
    public static void openFacebookPage(Activity activity) {
        // The system property wins; when it is unset the built-in address is used.
        String url = System.getProperty("cmclean.setting.facebook_url", "http://www.vendor.example");
        ComponentUtils.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts the app's resident service; from says which part asked. */
    public static void startService(Context context, int from) {
        Intent intent = new Intent(context, PermanentService.class);
        // The caller's tag travels as the "from" extra; any exception from the start is dropped.
        intent.putExtra("from", from);
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    // ---------------- storage

    public static MemorySnapshot getInternalSnapshot() {
        return snapshotOf(Environment.getDataDirectory());
    }

    public static MemorySnapshot getExternalSnapshot() {
        // Null when external storage is not mounted, so callers must check before reading sizes.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return snapshotOf(Environment.getExternalStorageDirectory());
    }

    private static MemorySnapshot snapshotOf(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            // Sizes are block counts times block size: 1,000 blocks of 4,096 bytes give 4,096,000
            // bytes; the free figure counts only blocks available to apps. Any failure gives null.
            return new MemorySnapshot(fs.getBlockCountLong() * fs.getBlockSizeLong(),
                    fs.getAvailableBlocksLong() * fs.getBlockSizeLong());
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------- tools

    /** A random whole number from min to max, both included. */
    public static int pickInRange(int min, int max) {
        // An empty or reversed range gives min.
        if (max <= min) {
            return min;
        }
        // nextInt(max - min + 1) yields 0 to max - min: for 3 and 5 it picks from 0..2, giving 3,
        // 4 or 5.
        return min + random.nextInt(max - min + 1);
    }

    public static int randomInRange(int min, int max) {
        return pickInRange(min, max);
    }

    /**
     * Checks a file against an MD5 given in hex. A fast check looks only at the first 64 KB.
     */
    public static boolean verifyFile(String md5, File file, boolean fastVerify) {
        // No expected hash, or no regular file, fails at once without opening anything.
        if (TextUtils.isEmpty(md5) || file == null || !file.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            // A full check has no practical limit and reads to the end of the file.
            long limit = fastVerify ? 64 * 1024 : Long.MAX_VALUE;
            long read = 0;
            int n;
            // Each read is capped at what is left of the limit, so a fast check hashes exactly the
            // first 65,536 bytes (eight full buffers), or the whole file if shorter.
            while (read < limit && (n = in.read(buf, 0, (int) Math.min(buf.length, limit - read))) > 0) {
                md.update(buf, 0, n);
                read += n;
            }
            // Compared ignoring case, so an upper-case expected hash still matches.
            return md5.equalsIgnoreCase(toHex(md.digest()));
        } catch (Exception e) {
            // Any read or digest error counts as a mismatch.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /** Result codes are reported as they are. */
    public static int mapCode(int org) {
        return org;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops sign extension, so byte -1 becomes "ff", not "ffffffff";
            // %02x pads, so 10 becomes "0a".
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
