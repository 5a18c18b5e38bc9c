/*
 * Looks up a package with its signatures, hashes the first certificate's bytes with MD5 and
 * formats them exactly as Md5Util does, so the two outputs can be compared directly. Any lookup or
 * digest failure comes back as null.
 */
package com.alterel.utilext;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * md5 of an installed app's signing certificate, as 32 lower-case hex digits.
 */
public class SignatureHelper {

    private final Context context;

    public SignatureHelper(Context context) {
        this.context = context;
    }

    /** null when the app is not installed or carries no signature. */
    @SuppressWarnings("deprecation")
    public String getSignature(String pkgName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            // Only sigs[0] is hashed, so an app signed with several certificates is identified by
            // the first one the package manager lists.
            Signature[] sigs = pi.signatures;
            if (sigs == null || sigs.length == 0) {
                return null;
            }
            byte[] d = MessageDigest.getInstance("MD5").digest(sigs[0].toByteArray());
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // Includes NameNotFoundException for a package that is not installed.
            return null;
        }
    }
}
