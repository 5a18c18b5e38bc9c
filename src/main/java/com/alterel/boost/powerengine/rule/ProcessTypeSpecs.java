/*
 * reset stores the context and fills the three lookups, and getType then ORs in one bit for each
 * lookup that names the package. Callers must hand the context over through reset first: getType
 * outside batch mode calls reset with the stored context, and with no context every lookup stays
 * empty and every type is 0.
 */
package com.alterel.boost.powerengine.rule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells which role an app plays on the phone right now, as bits: the home screen, the input method
 * and the live wallpaper. In batch mode the roles looked up by reset are reused for every package;
 * otherwise they are looked up again on each call.
 */
public class ProcessTypeSpecs {

    /**
     * The constants are distinct powers of two, so roles combine with OR: a home screen that is
     * also the live wallpaper gets 1|8 = 9.
     */
    public static final int TYPE_LAUNCHER = 1;
    public static final int TYPE_INPUT_METHOD = 2;
    /** Kept by the local rules ("DefNotClean"); set by the scanner, not here. */
    public static final int TYPE_KEEP = 4;
    public static final int TYPE_WALLPAPER = 8;

    private Context context;
    /**
     * Off by default, so each getType repeats the package, settings and wallpaper queries. Turn it
     * on after a reset to classify many packages against one lookup.
     */
    private boolean batchMode = false;
    private final Set<String> launchers = new HashSet<String>();
    private String inputMethod;
    private String wallpaper;

    /** Looks up the current home screens, input method and live wallpaper. */
    public void reset(Context context) {
        this.context = context;
        launchers.clear();
        inputMethod = null;
        wallpaper = null;
        if (context == null) {
            return;
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Every activity that answers the home intent counts, so each installed home app gets
        // TYPE_LAUNCHER, not only the one in use.
        List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (homes != null) {
            for (ResolveInfo ri : homes) {
                if (ri.activityInfo != null) {
                    launchers.add(ri.activityInfo.packageName);
                }
            }
        }
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (!TextUtils.isEmpty(ime)) {
            // The setting holds a component name such as "com.a.ime/.Service", and the package is
            // the part before the slash. A value with no slash, or with the slash at index 0, is
            // kept whole.
            int slash = ime.indexOf('/');
            inputMethod = slash > 0 ? ime.substring(0, slash) : ime;
        }
        // getWallpaperInfo gives null for a static image wallpaper, and then no package gets
        // TYPE_WALLPAPER.
        android.app.WallpaperInfo wi = android.app.WallpaperManager.getInstance(context).getWallpaperInfo();
        if (wi != null) {
            wallpaper = wi.getPackageName();
        }
    }

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public int getType(String pkgName) {
        // A null or empty name gets 0 without triggering a lookup.
        if (TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        if (!batchMode) {
            reset(context);
        }
        int type = 0;
        if (launchers.contains(pkgName)) {
            type |= TYPE_LAUNCHER;
        }
        if (pkgName.equals(inputMethod)) {
            type |= TYPE_INPUT_METHOD;
        }
        if (pkgName.equals(wallpaper)) {
            type |= TYPE_WALLPAPER;
        }
        return type;
    }
}
