/*
 * Works out what the virus library says about one APK. The factory methods gather a package name,
 * source path, label and signature digest; decide then hashes the APK file and asks VirusLibrary
 * to match md5, signature and package name. Installed packages go from ofInstalled to
 * ofPackageInfo, while loose files go through ofFile, where the package manager reads the archive
 * itself. Each failure to read a package, certificate or file becomes null or an empty string
 * rather than an exception, so a verdict may be built from partial data.
 */
package com.alterel.function.security.scan.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The library's verdict on one APK: its file MD5, its signature digest (MD5 of the first signing
 * certificate) and package name, and the library entry they match, if any.
 */
public final class ApkVerdict {

    public final String packageName;
    public final String apkPath;
    public final String md5;
    public final String signature;
    public final String label;
    /** The matching threat entry; null for a clean APK. */
    public final VirusLibrary.Entry entry;

    private ApkVerdict(String packageName, String apkPath, String md5, String signature,
                       String label, VirusLibrary.Entry entry) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.md5 = md5;
        this.signature = signature;
        this.label = label;
        this.entry = entry;
    }

    public boolean isThreat() {
        return entry != null;
    }

    /**
     * Checks an installed package. Returns null when the package is not installed.
     */
    @SuppressWarnings("deprecation")
    public static ApkVerdict ofInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            // GET_SIGNATURES is needed to fill info.signatures for signatureDigest; the flag is
            // deprecated, hence the suppressed warning.
            info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
        return ofPackageInfo(context, info);
    }

    /**
     * Checks a package from its PackageInfo; the APK is the application's source file.
     */
    public static ApkVerdict ofPackageInfo(Context context, PackageInfo info) {
        if (context == null || info == null) {
            return null;
        }
        // sourceDir is the base APK, so only that file is hashed.
        String apkPath = info.applicationInfo != null ? info.applicationInfo.sourceDir : null;
        String label = null;
        if (info.applicationInfo != null) {
            try {
                // loadLabel can throw for a broken package; the verdict then just has no label.
                CharSequence cs = info.applicationInfo.loadLabel(context.getPackageManager());
                label = cs != null ? cs.toString() : null;
            } catch (Exception e) {
                label = null;
            }
        }
        // The label comes from the package manager here, but from the file name in ofFile.
        return decide(context, info.packageName, apkPath, signatureDigest(info), label);
    }

    /**
     * Checks an APK file that need not be installed. The package name and signature come from the
     * archive when the package manager can read it; the file MD5 is always taken.
     */
    @SuppressWarnings("deprecation")
    public static ApkVerdict ofFile(Context context, File apk) {
        if (context == null || apk == null || !apk.isFile()) {
            return null;
        }
        PackageInfo info = null;
        try {
            // getPackageArchiveInfo returns null for a file it cannot parse; such a file still
            // gets a verdict, with no package name and an empty signature.
            info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(),
                    PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            info = null;
        }
        String pkg = info != null ? info.packageName : null;
        // Since nothing is installed, the file name serves as the label.
        return decide(context, pkg, apk.getPath(), signatureDigest(info), apk.getName());
    }

    private static ApkVerdict decide(Context context, String packageName, String apkPath,
                                     String signature, String label) {
        // With no path, the md5 passed to the library is empty.
        String md5 = apkPath != null ? fileMd5(new File(apkPath)) : "";
        VirusLibrary.Entry entry = VirusLibrary.getInstance(context).match(md5, signature,
                packageName);
        return new ApkVerdict(packageName, apkPath, md5, signature, label, entry);
    }

    /** MD5 of the first signing certificate, lower-case hex; "" when there is none. */
    @SuppressWarnings("deprecation")
    public static String signatureDigest(PackageInfo info) {
        // Only the first certificate is hashed, so a package with several signers is judged by
        // that one alone.
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        Signature sig = info.signatures[0];
        if (sig == null) {
            return "";
        }
        try {
            // Any failure, including a missing MD5 provider, gives an empty digest.
            MessageDigest md = MessageDigest.getInstance("MD5");
            return hex(md.digest(sig.toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    /** MD5 of a file's bytes, lower-case hex; "" when it cannot be read. */
    public static String fileMd5(File file) {
        // Missing files and directories give an empty digest without opening anything.
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 8 KiB chunks, so a large APK is hashed without being loaded whole.
            byte[] buf = new byte[8192];
            int n;
            // The loop stops at end of stream, when read returns -1.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            return "";
        } finally {
            // Close errors are ignored; by then the digest is already computed or the method has
            // already failed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Writes two lower-case hex digits per byte, high nibble first. For the byte 0xA3
            // (-93), b >> 4 is -6, and masking with 0xf gives 10, so 'a'; b & 0xf gives 3. The
            // masks keep the sign extension of negative bytes out.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
