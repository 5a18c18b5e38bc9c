/*
 * Reads a list of package names from an asset once, at construction. Then, for each process, it
 * hides processes with system uids and flags processes that carry a listed package.
 */
package com.alterel.boost.powerengine.process.filter;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Local package rules: processes of system uids are hidden, and packages named in the rule file
 * (an asset, one package per line, "#" starts a comment) are marked "DefNotClean".
 */
public class CmFilter implements ProcessFilter {

    private final Set<String> keepPackages = new HashSet<String>();

    public CmFilter(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            // The reader is closed in finally, also when reading fails partway; lines read before
            // a failure stay in the set.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    // Only whole lines starting with "#" are skipped, and duplicates collapse in
                    // the set.
                    if (line.length() > 0 && !line.startsWith("#")) {
                        keepPackages.add(line);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // no rule file: only the uid rule applies
        }
    }

    @Override
    public FilterResult filter(RunningAppProcessInfo process, FilterResult context) {
        FilterResult r = FilterResult.keep(context);
        // Uids below FIRST_APPLICATION_UID belong to the system; dependLevel 2 hides the process,
        // whatever earlier filters set.
        if (process.uid < Process.FIRST_APPLICATION_UID) {
            r.dependLevel = 2;
        }
        if (process.pkgList != null) {
            for (String pkg : process.pkgList) {
                if (keepPackages.contains(pkg)) {
                    r.flag = FilterResult.flag("DefNotClean", 1);
                    break;
                }
            }
        }
        return r;
    }
}
