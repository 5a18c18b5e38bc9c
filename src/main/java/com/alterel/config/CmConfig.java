/*
 * Holds an identity key worked out on first use: the hex MD5 of the running app's first signing
 * certificate, read through PackageManager. One shared instance keeps the key for the process, and
 * both access paths are synchronized, so the key is computed only once.
 */
package com.alterel.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ixvatra.security.core.MoSecurityApplication;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * The app's own settings for its helper services. The key by which the app identifies itself to
 * the privileged helper is the MD5 of its signing certificate, in hex.
 */
public class CmConfig {
    private static CmConfig instance = null;
    private String key = null;

    public static synchronized CmConfig getInstance() {
        if (instance == null) {
            instance = new CmConfig();
        }
        return instance;
    }

    public synchronized String getKey() {
        if (key == null) {
            // Computed from the application context on first use; an empty result is kept as well,
            // so a failed read is never retried.
            key = readSignatureMd5(MoSecurityApplication.getInstance().getApplicationContext());
        }
        return key;
    }

    private static String readSignatureMd5(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            // Only the first signature is used; each of the 16 digest bytes becomes two lowercase
            // hex digits, giving a 32-character key.
            for (byte b : md.digest(signatures[0].toByteArray())) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as the package not being found or no MD5 provider, gives an empty
            // key instead of an exception.
            return "";
        }
    }
}
