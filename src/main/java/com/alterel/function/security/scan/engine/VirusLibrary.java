/*
 * Loads the virus library into one map keyed by "keytype:key" and answers lookups by file digest,
 * signature digest or package name. Every getInstance call runs refresh. refresh reloads only when
 * the map is empty, or when the updated file's path or modification time differs from the last
 * load. The updated copy wins when it yields entries; otherwise the bundled resource is read. All
 * access to the map happens under the instance lock.
 */
package com.alterel.function.security.scan.engine;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The virus library: a text file with one entry per line,
 * {@code keytype,key,kind,name,family,flags,description}. The key type is "md5" (MD5 of the APK
 * file), "sig" (MD5 of the first signing certificate) or "pkg" (package name); the kind is "virus",
 * "adware", "payment" or "trusted" (a publisher signature); flags is the 256-bit risk-flag word in
 * hex. Lines starting with '#' are comments. The copy shipped with the app is the class path
 * resource {@link #FILE_NAME}; a copy downloaded by the virus-library update into files/lib/antiy
 * takes its place.
 */
public final class VirusLibrary {

    public static final String FILE_NAME = "virus_library.csv";

    public static final String KEY_MD5 = "md5";
    public static final String KEY_SIGNATURE = "sig";
    public static final String KEY_PACKAGE = "pkg";

    public static final String KIND_VIRUS = "virus";
    public static final String KIND_ADWARE = "adware";
    public static final String KIND_PAYMENT = "payment";
    public static final String KIND_TRUSTED = "trusted";

    private static VirusLibrary instance;

    /**
     * Keys are the key type, a colon and the normalized key, e.g. "pkg:com.example.app".
     */
    private final Map<String, Entry> entries = new HashMap<String, Entry>();
    private File loadedFile;
    /**
     * Modification time of the updated file at the last refresh; -1 when there was no such file.
     */
    private long loadedStamp;

    /** One library entry. */
    public static final class Entry {
        public final String keyType;
        public final String key;
        public final String kind;
        public final String name;
        public final String family;
        public final String flags;
        public final String description;

        Entry(String keyType, String key, String kind, String name, String family, String flags,
              String description) {
            this.keyType = keyType;
            this.key = key;
            this.kind = kind;
            this.name = name;
            this.family = family;
            this.flags = flags;
            this.description = description;
        }

        /**
         * Trusted entries and kinds that are not recognized are never threats.
         */
        public boolean isThreat() {
            return KIND_VIRUS.equals(kind) || KIND_ADWARE.equals(kind) || KIND_PAYMENT.equals(kind);
        }
    }

    /**
     * The library for this app; reloaded when the updated copy under files/lib/antiy appears or
     * changes.
     */
    public static synchronized VirusLibrary getInstance(Context context) {
        if (instance == null) {
            instance = new VirusLibrary();
        }
        instance.refresh(context);
        return instance;
    }

    /** files/lib/antiy/virus_library.csv, where the virus-library update puts its files. */
    public static File getUpdatedFile(Context context) {
        if (context == null || context.getFilesDir() == null) {
            return null;
        }
        return new File(new File(new File(context.getFilesDir(), "lib"), "antiy"), FILE_NAME);
    }

    private synchronized void refresh(Context context) {
        File updated = getUpdatedFile(context);
        // -1 marks a missing updated file, so the file's later appearance gives a different stamp
        // and forces a reload.
        long stamp = (updated != null && updated.isFile()) ? updated.lastModified() : -1;
        // An empty map always reloads, so when neither source gave entries, the next getInstance
        // tries again.
        if (!entries.isEmpty() && eq(updated, loadedFile) && stamp == loadedStamp) {
            return;
        }
        entries.clear();
        boolean loaded = false;
        if (stamp != -1) {
            try {
                load(new FileInputStream(updated));
                // An updated file that parses to no entries counts as not loaded, and the bundled
                // copy is read instead.
                loaded = !entries.isEmpty();
            } catch (IOException e) {
                // Also reached when the file cannot be opened. Clearing drops whatever was read
                // before the failure, so a half-read file never mixes with the bundled copy.
                entries.clear();
            }
        }
        if (!loaded) {
            InputStream in = VirusLibrary.class.getClassLoader() == null ? null
                    : VirusLibrary.class.getClassLoader().getResourceAsStream(FILE_NAME);
            if (in != null) {
                try {
                    load(in);
                } catch (IOException e) {
                    entries.clear();
                }
            }
        }
        // Recorded even when loading failed; the empty-map rule above still forces a retry.
        loadedFile = updated;
        loadedStamp = stamp;
    }

    private static boolean eq(File a, File b) {
        return a == null ? b == null : a.equals(b);
    }

    private void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // The limit of 7 keeps commas inside the description, because the seventh field
                // takes the rest of the line.
                String[] f = line.split(",", 7);
                // Six fields are enough: "pkg,com.example.app,virus,Foo,Bar,0" is kept with an
                // empty description. Shorter lines are skipped.
                if (f.length < 6) {
                    continue;
                }
                // Lower-cased here, while find uses the key type it is given, so lookups match
                // only lower-case key types such as the constants.
                String keyType = f[0].trim().toLowerCase(Locale.US);
                String key = normalize(keyType, f[1]);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // A later line with the same key type and key replaces the earlier one.
                entries.put(keyType + ":" + key, new Entry(keyType, key,
                        f[2].trim().toLowerCase(Locale.US), f[3].trim(), f[4].trim(), f[5].trim(),
                        f.length > 6 ? f[6].trim() : ""));
            }
        } finally {
            reader.close();
        }
    }

    private static String normalize(String keyType, String key) {
        if (key == null) {
            return "";
        }
        key = key.trim();
        // Digests are compared without case; package names as they are.
        return KEY_PACKAGE.equals(keyType) ? key : key.toLowerCase(Locale.US);
    }

    public synchronized Entry find(String keyType, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // A null or empty key finds nothing, because normalize and the check above both reject it.
        return entries.get(keyType + ":" + normalize(keyType, key));
    }

    /**
     * The threat entry for an APK: its file MD5 first, then its signature digest, then its package
     * name. Returns null when none of them is listed as a threat.
     */
    public synchronized Entry match(String md5, String signature, String packageName) {
        // A listed entry that is not a threat does not end the search. If the MD5 is listed as
        // trusted and the package as adware, the package entry is returned.
        Entry e = find(KEY_MD5, md5);
        if (e == null || !e.isThreat()) {
            e = find(KEY_SIGNATURE, signature);
        }
        if (e == null || !e.isThreat()) {
            e = find(KEY_PACKAGE, packageName);
        }
        return (e != null && e.isThreat()) ? e : null;
    }

    /** Whether the signature digest is listed as a trusted publisher. */
    public synchronized boolean isTrustedSignature(String signature) {
        Entry e = find(KEY_SIGNATURE, signature);
        return e != null && KIND_TRUSTED.equals(e.kind);
    }
}
