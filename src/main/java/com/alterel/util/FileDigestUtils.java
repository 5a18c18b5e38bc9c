/*
 * Hashes bytes with MD5 in 8 KB chunks and writes the digest in hex; the File overload opens the
 * file, hashes it through the stream overload and closes it.
 */
package com.alterel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * MD5 of a file or stream as 32 lower-case hex digits; null when it cannot be read.
 */
public class FileDigestUtils {

    public static String getMd5(File file) {
        // Null, a folder or a missing file gives null without opening anything.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return getMd5(in);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream opened here is closed here, even after a failure.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Reads the stream to its end; the caller closes it. */
    public static String getMd5(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // Reads until the stream reports its end; an empty stream still yields 32 digits.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff keeps negative bytes at two digits.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
