/*
 * Runs a blocking update of the virus library. download() fetches version.ini and parses it into a
 * version and a file list with sizes and optional MD5s, then compares that version with the
 * current one. It then fetches each file into the download directory, checks it, and finally saves
 * version.ini to the ini path. Every outcome reaches the DownloadCallback as an event: every run
 * ends with exactly one type-3 event, except an up-to-date run, which ends with a type-0 event.
 * cancel() may come from another thread: it sets a volatile flag and disconnects the connection
 * that fetch() publishes.
 */
package com.alterel.function.security.antiy;

import android.text.TextUtils;

import com.alterel.function.security.config.SecurityServerSettings;
import com.ixvatra.security.update.versioncheck.DownloadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the virus library. It reads version.ini from the setting
 * {@link SecurityServerSettings#ANTIY_VERSION_URL} (the given URL by default): lines
 * {@code version=a.b.c.d} and, per file, {@code file=name,size,md5}, the files lying beside
 * version.ini. When that version is newer than the current one (or force is set) the files go
 * into the download directory and version.ini is saved as the ini file.
 * <p>
 * Events to the callback (type, code, value, object):
 * (0, 100013, 0, null) already up to date; (0, 100001, 0, version) a newer version exists;
 * (1, 0, total size, version) the download begins; (2, 0, bytes so far, null) progress;
 * (3, 100011, 0, version) done; (3, 100002, 0, null) cancelled; (3, 100012, error, message)
 * network failure, error = HTTP status or -1; (3, 100014, 0, message) version.ini unusable;
 * (3, 100015, error, message) a file could not be saved or checked (1 write, 2 MD5 mismatch).
 */
public class AntiyDownloadTask {

    public static final int CODE_UP_TO_DATE = 100013;
    public static final int CODE_NEW_VERSION = 100001;
    public static final int CODE_DONE = 100011;
    public static final int CODE_CANCELLED = 100002;
    public static final int CODE_NETWORK_ERROR = 100012;
    public static final int CODE_BAD_VERSION_FILE = 100014;
    public static final int CODE_SAVE_ERROR = 100015;

    /**
     * Connect and read timeout in milliseconds (15 seconds), applied to every request.
     */
    private static final int TIMEOUT = 15000;

    private final String currentVersion;
    private final String iniFilePath;
    private final String downloadDir;
    private final String versionUrl;
    private final DownloadCallback callback;
    private final boolean force;

    /**
     * Written by cancel() on another thread and polled by download() and by the read loop in
     * fetch(), hence volatile.
     */
    private volatile boolean cancelled = false;
    /**
     * The request in flight, or null between requests; cancel() disconnects it to break a blocked
     * connect or read.
     */
    private volatile HttpURLConnection connection;

    public AntiyDownloadTask(String currentVersion, String iniFilePath, String downloadDir,
                             String versionUrl, DownloadCallback callback, boolean force) {
        this.currentVersion = currentVersion;
        this.iniFilePath = iniFilePath;
        this.downloadDir = downloadDir;
        // A non-empty system property under ANTIY_VERSION_URL replaces the URL passed in, and
        // every file URL is later built from whichever one wins.
        this.versionUrl = SecurityServerSettings.get(SecurityServerSettings.ANTIY_VERSION_URL,
                versionUrl);
        this.callback = callback;
        this.force = force;
    }

    public void cancel() {
        cancelled = true;
        // Reading the field once into a local means fetch() can set it to null at the same moment
        // without causing a NullPointerException between the check and the disconnect.
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Runs the whole update on the calling thread.
     */
    public void download() {
        byte[] ini;
        try {
            ini = fetch(versionUrl, null, 0, 0);
        } catch (HttpError e) {
            finish(CODE_NETWORK_ERROR, e.status, e.getMessage());
            return;
        } catch (IOException e) {
            // An IOException raised while the flag is set is reported as cancelled, because the
            // disconnect from cancel() is what makes the pending read throw.
            finish(cancelled ? CODE_CANCELLED : CODE_NETWORK_ERROR, -1, e.toString());
            return;
        }
        // When the flag is set, fetch() stops reading and returns whatever it has read, so the
        // body may be partial and is not parsed.
        if (cancelled) {
            finish(CODE_CANCELLED, 0, null);
            return;
        }

        String version = null;
        List<String[]> files = new ArrayList<String[]>();
        // The sum is a long so that many large sizes cannot overflow it; it is clamped to int only
        // when the type-1 event is sent.
        long total = 0;
        // Lines may end in \n or \r\n. Lines other than version= and file= are ignored, and a
        // later version= line overrides an earlier one.
        for (String line : new String(ini).split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("version=")) {
                version = line.substring("version=".length()).trim();
            } else if (line.startsWith("file=")) {
                // For example, "file=a.db,2048,<md5>" splits into name a.db, size 2048 and the
                // expected MD5. Fewer than two parts, an empty name, or a name holding / or \
                // stops the run with the bad-version-file code.
                String[] f = line.substring("file=".length()).split(",");
                if (f.length < 2 || TextUtils.isEmpty(f[0].trim())
                        || f[0].contains("/") || f[0].contains("\\")) {
                    finish(CODE_BAD_VERSION_FILE, 0, line);
                    return;
                }
                try {
                    total += Long.parseLong(f[1].trim());
                } catch (NumberFormatException e) {
                    finish(CODE_BAD_VERSION_FILE, 0, line);
                    return;
                }
                files.add(f);
            }
        }
        if (TextUtils.isEmpty(version) || files.isEmpty()) {
            finish(CODE_BAD_VERSION_FILE, 0, "no version or files");
            return;
        }
        if (!force && compareVersions(version, currentVersion) <= 0) {
            send(0, CODE_UP_TO_DATE, 0, null);
            return;
        }
        send(0, CODE_NEW_VERSION, 0, version);
        // A listener may hold this thread here until the user agrees to download.
        send(1, 0, (int) Math.min(total, Integer.MAX_VALUE), version);
        // Checked again after the type-1 event, because a listener that holds this thread inside
        // send may have cancelled in the meantime.
        if (cancelled) {
            finish(CODE_CANCELLED, 0, null);
            return;
        }

        File dir = new File(downloadDir);
        // An existing directory is accepted as it is; otherwise mkdirs creates it along with any
        // missing parents, and a failure ends the run with save error 1.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            finish(CODE_SAVE_ERROR, 1, downloadDir);
            return;
        }
        // Bytes already saved by earlier files. fetch() adds its own count to this base, so
        // progress grows across all the files: after a 1000-byte file, a first read of 500 bytes
        // in the next file reports 1500.
        int done = 0;
        for (String[] f : files) {
            String name = f[0].trim();
            File target = new File(dir, name);
            byte[] data;
            try {
                // Each file's URL is the version.ini URL with its last path segment replaced by
                // the file name.
                data = fetch(resolve(versionUrl, name), target, done, total);
            } catch (HttpError e) {
                finish(CODE_NETWORK_ERROR, e.status, e.getMessage());
                return;
            } catch (IOException e) {
                finish(cancelled ? CODE_CANCELLED : CODE_NETWORK_ERROR, -1, e.toString());
                return;
            }
            // Checked before the size and MD5 steps, so a body cut short by cancel() is never
            // verified.
            if (cancelled) {
                finish(CODE_CANCELLED, 0, null);
                return;
            }
            // The progress base grows by the file's length on disk, not by the size announced in
            // version.ini.
            done += (int) target.length();
            // The third field is optional: a missing or blank one skips the check. The comparison
            // ignores case because md5() produces lowercase hex. A file that does not match is
            // deleted before error 2 is reported.
            if (f.length > 2 && !TextUtils.isEmpty(f[2].trim())
                    && !f[2].trim().equalsIgnoreCase(md5(data))) {
                target.delete();
                finish(CODE_SAVE_ERROR, 2, name);
                return;
            }
        }
        // version.ini is written only after every file has arrived and passed its check, so a
        // failed or cancelled run leaves the previous ini file untouched.
        if (!writeFile(new File(iniFilePath), ini)) {
            finish(CODE_SAVE_ERROR, 1, iniFilePath);
            return;
        }
        send(3, CODE_DONE, 0, version);
    }

    private void finish(int code, int value, Object obj) {
        send(3, code, value, obj);
    }

    /**
     * With a null callback every event is dropped, so the task can run without anyone listening.
     */
    private void send(int type, int code, int value, Object obj) {
        if (callback != null) {
            callback.onDownloadStatus(type, code, value, obj);
        }
    }

    /**
     * GETs the URL. With a target file the body is written there (and also returned) while
     * progress events report base + bytes read.
     */
    private byte[] fetch(String url, File target, int base, long total) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The connection is published before any network activity, so cancel() can abort the
        // connect and the status read as well as the body.
        connection = conn;
        OutputStream fileOut = null;
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // getResponseCode connects and waits for the headers. Any status other than 200
            // becomes an HttpError carrying that status.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpError(status, url);
            }
            InputStream in = conn.getInputStream();
            // The whole body is also kept in memory, because the caller parses version.ini from
            // the returned bytes and hashes each file from them.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (target != null) {
                fileOut = new FileOutputStream(target);
            }
            byte[] buf = new byte[8192];
            int n;
            int read = 0;
            // The loop stops at end of stream, when read returns -1, or as soon as cancel() sets
            // the flag.
            while (!cancelled && (n = in.read(buf)) > 0) {
                buffer.write(buf, 0, n);
                if (fileOut != null) {
                    fileOut.write(buf, 0, n);
                    // Only file downloads are counted, so fetching version.ini sends no type-2
                    // events.
                    read += n;
                    send(2, 0, base + read, null);
                }
            }
            in.close();
            return buffer.toByteArray();
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                }
            }
            conn.disconnect();
            connection = null;
        }
    }

    /**
     * For example, .../lib/version.ini with a.db gives .../lib/a.db; a URL with no slash yields
     * only the name.
     */
    private static String resolve(String versionUrl, String name) {
        int slash = versionUrl.lastIndexOf('/');
        return (slash >= 0 ? versionUrl.substring(0, slash + 1) : "") + name;
    }

    /**
     * Creates any missing parent directories without checking whether that worked, then writes the
     * bytes. It returns false on any IOException and closes the stream in every case.
     */
    private static boolean writeFile(File file, byte[] data) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Each digest byte becomes two lowercase hex digits, high nibble first. If the digest cannot
     * be computed, the method returns an empty string.
     */
    private static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16))
                        .append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a part that
     * is not a number counts as 0.
     */
    static int compareVersions(String a, String b) {
        // A null version has no parts and so equals all-zero versions; missing trailing parts also
        // count as 0, which makes 1.2 equal to 1.2.0.
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? parse(pa[i]) : 0;
            long vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                // The first part that differs decides: 1.10 against 1.9 compares 10 with 9 and
                // returns 1.
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * A part that is empty or not a number parses as 0, so 1.a equals 1.0.
     */
    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Carries the non-200 status so that download() can report it as the event value instead of
     * -1; because it is an IOException, download() catches it before the general case.
     */
    private static final class HttpError extends IOException {
        final int status;

        HttpError(int status, String url) {
            super("HTTP " + status + " " + url);
            this.status = status;
        }
    }
}
