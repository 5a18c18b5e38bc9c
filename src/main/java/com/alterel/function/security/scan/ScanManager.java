/*
 * Process-wide singleton that turns ApkVerdict results from the virus library into ApkResultImpl
 * objects. Installed packages are cached by package name in scanned; the install receiver clears
 * an entry on a replacing install, and file scans are never cached. isAppLocked and
 * isPackageAllowed combine the trust list, SecurityScanCache and that cache, and trust always
 * wins. The map is guarded by its own lock, so scans and lookups may run on different threads.
 */
package com.alterel.function.security.scan;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.function.security.data.AdwareDataImpl;
import com.alterel.function.security.data.ApkResultImpl;
import com.alterel.function.security.data.PaymentDataImpl;
import com.alterel.function.security.data.VirusDataImpl;
import com.alterel.function.security.db.TrustListDao;
import com.alterel.function.security.scan.engine.ApkVerdict;
import com.alterel.function.security.scan.engine.SecurityScanCache;
import com.alterel.function.security.scan.engine.VirusLibrary;
import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Scans packages and APK files against the virus library and remembers the results of installed
 * packages until they are removed.
 */
public class ScanManager {

    private static ScanManager instance;

    /**
     * Guarded by synchronizing on the map itself; every access in this class does so.
     */
    private final Map<String, ApkResultImpl> scanned = new HashMap<String, ApkResultImpl>();

    /**
     * Created lazily under the class lock, so two threads cannot build two instances.
     */
    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }

    /**
     * Every scan runs against the application context.
     */
    private Context context() {
        return MoSecurityApplication.getInstance();
    }

    /**
     * Scans an installed package. Returns null when it is not installed.
     */
    public ApkResultImpl scanPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        ApkVerdict verdict = ApkVerdict.ofInstalled(context(), pkg);
        if (verdict == null) {
            return null;
        }
        // A clean result is stored too, so isScanned is true for any installed package scanned
        // once; a later scan overwrites the entry.
        ApkResultImpl result = toResult(verdict, pkg);
        synchronized (scanned) {
            scanned.put(pkg, result);
        }
        return result;
    }

    /**
     * Scans an APK file on storage; its result is keyed by the file path.
     */
    public ApkResultImpl scanFile(File apk) {
        ApkVerdict verdict = ApkVerdict.ofFile(context(), apk);
        // The file scan is keyed by path and never put in scanned, so isScanned and isAppLocked
        // never see it.
        return verdict == null ? null : toResult(verdict, apk.getPath());
    }

    public boolean isScanned(String pkg) {
        synchronized (scanned) {
            return scanned.containsKey(pkg);
        }
    }

    public void removePackage(String pkg) {
        synchronized (scanned) {
            scanned.remove(pkg);
        }
    }

    public boolean isAppTrusted(String pkg) {
        return TrustListDao.getInstance().isTrusted(pkg);
    }

    /**
     * An app is locked when it was found to be a virus and the user has not trusted it.
     */
    public boolean isAppLocked(String pkg) {
        // Trust is checked first, so a trusted app is never locked even when the cache marks it as
        // malware.
        if (isAppTrusted(pkg)) {
            return false;
        }
        if (SecurityScanCache.getInstance().isMalwarePackage(pkg)) {
            return true;
        }
        ApkResultImpl result;
        synchronized (scanned) {
            result = scanned.get(pkg);
        }
        // Without a cached scan the app is not locked; a cached threat locks it only when hasVirus
        // is true and isRisky is false.
        return result != null && result.hasVirus() && !result.isRisky();
    }

    /**
     * A package is allowed when it is trusted, or neither locked nor marked as a risk.
     */
    public boolean isPackageAllowed(String pkg) {
        if (isAppTrusted(pkg)) {
            return true;
        }
        // Example: an untrusted app with no cached virus that SecurityScanCache marks is not
        // allowed, while the same app on the trust list is.
        return !isAppLocked(pkg) && !SecurityScanCache.getInstance().isMarkedPackage(pkg);
    }

    /**
     * Turns the library's verdict into a scan result: the entry's flag word becomes the risk
     * flags, and its kind decides whether it is reported as virus, adware or payment data.
     */
    static ApkResultImpl toResult(ApkVerdict verdict, String filePath) {
        ApkResultImpl result = new ApkResultImpl();
        result.filePath = filePath;
        // Null strings become empty, so readers of the result never see null in these fields.
        result.label = verdict.label == null ? "" : verdict.label;
        result.md5 = verdict.md5 == null ? "" : verdict.md5;
        result.packageName = verdict.packageName == null ? "" : verdict.packageName;
        result.apkPath = verdict.apkPath == null ? "" : verdict.apkPath;
        result.certSignature = verdict.signature == null ? "" : verdict.signature;
        VirusLibrary.Entry entry = verdict.entry;
        if (entry != null) {
            // result.signature gets the entry's flag word, while the certificate digest goes to
            // certSignature.
            result.signature = entry.flags;
            // Every threat carries virus data (its name tells the risk category); only the
            // virus kind gets type 1, which isVirus reads as a virus.
            VirusDataImpl virus = new VirusDataImpl();
            virus.name = entry.name;
            virus.family = entry.family;
            virus.description = entry.description;
            // Every kind other than the virus kind gets type 2.
            virus.type = VirusLibrary.KIND_VIRUS.equals(entry.kind) ? 1 : 2;
            virus.signature = result.certSignature;
            result.virusData = virus;
            // Adware and payment entries get extra data on top of the virus data; any other kind
            // gets only the virus data.
            if (VirusLibrary.KIND_ADWARE.equals(entry.kind)) {
                AdwareDataImpl adware = new AdwareDataImpl();
                adware.name = entry.name;
                adware.description = entry.description;
                result.adwareData = adware;
            } else if (VirusLibrary.KIND_PAYMENT.equals(entry.kind)) {
                PaymentDataImpl payment = new PaymentDataImpl();
                payment.name = entry.name;
                payment.description = entry.description;
                result.paymentData = payment;
            }
        }
        // A clean verdict yields a result with no virus, adware or payment data.
        return result;
    }
}
