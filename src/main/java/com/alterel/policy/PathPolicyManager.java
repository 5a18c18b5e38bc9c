/*
 * Lazily created singleton holding lowercased folder prefixes, each ending in a separator. init
 * fills them from the public media directories and this app's external data folder, and
 * isProtected calls init itself while the list is empty. A path is checked by lowercasing it,
 * adding a separator and testing each prefix. A rule whose package is this app matches whatever
 * the path. Both methods are synchronized on the instance.
 */
package com.alterel.policy;

import android.os.Environment;

import com.alterel.junk.bean.JunkFileInfo;
import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Which found paths the junk clean must leave alone: the user's own media folders (camera,
 * pictures, music, movies, downloads) and everything of this app.
 */
public class PathPolicyManager {
    private static PathPolicyManager instance = null;

    private final List<String> protectedPrefixes = new ArrayList<String>();
    private String ownPackage = null;

    public static synchronized PathPolicyManager getInstance() {
        if (instance == null) {
            instance = new PathPolicyManager();
        }
        return instance;
    }

    public synchronized void init() {
        protectedPrefixes.clear();
        String[] dirs = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS};
        for (String dir : dirs) {
            File file = Environment.getExternalStoragePublicDirectory(dir);
            if (file != null) {
                // The trailing separator keeps a sibling folder such as DCIM2 from matching the
                // DCIM prefix.
                protectedPrefixes.add(file.getAbsolutePath().toLowerCase(Locale.US) + File.separator);
            }
        }
        MoSecurityApplication app = MoSecurityApplication.getInstance();
        ownPackage = app == null ? null : app.getPackageName();
        if (ownPackage != null) {
            File external = Environment.getExternalStorageDirectory();
            if (external != null) {
                // Lowercased after joining, so the package part is also compared without regard to
                // case.
                protectedPrefixes.add((external.getAbsolutePath() + "/Android/data/" + ownPackage + File.separator)
                        .toLowerCase(Locale.US));
            }
        }
    }

    /** True when the path lies in a protected folder or the rule matched it to this app. */
    public synchronized boolean isProtected(int type, String path, JunkFileInfo info) {
        // If no prefix can be built, the list stays empty and init runs again on every call.
        if (protectedPrefixes.isEmpty()) {
            init();
        }
        // Checked before the path, so a null path still gives true when the rule's package is this
        // app.
        if (info != null && ownPackage != null && ownPackage.equals(info.packageName)) {
            return true;
        }
        if (path == null) {
            return false;
        }
        String p = path.toLowerCase(Locale.US);
        // Adding the separator lets the protected folder itself match: "/x/dcim" becomes
        // "/x/dcim/", which starts with the prefix "/x/dcim/".
        if (!p.endsWith(File.separator)) {
            p = p + File.separator;
        }
        for (String prefix : protectedPrefixes) {
            if (p.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
