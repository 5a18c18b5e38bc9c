/*
 * Creates and removes the one-tap home-screen shortcut by broadcasting the launcher install and
 * uninstall intents. Both variants use the same label and drawable and differ only in the target
 * intent code from ShortcutIntentFactory: 1 for the old variant and 7 for the new one.
 * checkShortcut chooses the startup action from prefs flags. On the first run it schedules
 * ShortcutCheckTask. On a first launch it marks the fix as done. On a later run with
 * installChecked set it schedules ShortcutCreateTask once, to replace the shortcut. The helper is
 * a lazily created singleton guarded by a class-level lock.
 */
package com.alterel.function.boost.onetap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nornelia.cmclean.R;
import com.alterel.kinfoc.c.BaseReportEntry;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.DisplayUtils;
import com.alterel.util.OpLog;
import com.alterel.util.ShortcutIntentFactory;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppVersionHelper;

public class OnetapShortcutHelper {
    private static OnetapShortcutHelper instance = null;

    /**
     * Checks once without the lock and again inside it, so concurrent first calls create only one
     * instance.
     */
    public static OnetapShortcutHelper getInstance() {
        if (instance == null) {
            synchronized (OnetapShortcutHelper.class) {
                if (instance == null) {
                    instance = new OnetapShortcutHelper();
                }
            }
        }
        return instance;
    }

    public boolean isSupported() {
        return true;
    }

    /**
     * Both branches return the same drawable, so the two variants look alike.
     */
    public int getIconRes(boolean isNewOnetap) {
        if (isNewOnetap) {
            return R.drawable.boost_tag_onetap_shortcut;
        }
        return R.drawable.boost_tag_onetap_shortcut;
    }

    public void createShortcut(Context context) {
        if (context != null) {
            installShortcut(context, context.getString(R.string.boost_tag_onetap_boost_label), getIconRes(false), false);
            log("--create old onetap---");
        }
    }

    public void createNewShortcut(Context context) {
        if (context != null) {
            installShortcut(context, context.getString(R.string.boost_tag_onetap_boost_label), getIconRes(true), true);
            // Records that the new shortcut was requested; the broadcast itself gives no
            // confirmation.
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setNewOneTapCreated(true);
            log("--create new onetap---");
        }
    }

    /**
     * Returns silently on a null context, an empty name or a non-positive resource id.
     */
    private void installShortcut(Context context, String name, int resId, boolean isNewOnetap) {
        if (context != null && !TextUtils.isEmpty(name) && resId > 0) {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra("android.intent.extra.shortcut.NAME", name);
            // Asks the launcher not to add a second copy with the same name.
            shortcut.putExtra("duplicate", false);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            // If decoding fails, sends a resource reference instead, so the launcher loads the
            // icon itself.
            if (bitmap == null || bitmap.isRecycled()) {
                shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context, resId));
            } else {
                String device = BaseReportEntry.getModel();
                // the GT-N7100 launcher needs a downscaled icon
                if (!TextUtils.isEmpty(device) && "GT-N7100".equalsIgnoreCase(device)) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtils.toPx(45.0f), DisplayUtils.toPx(45.0f), true);
                }
                shortcut.putExtra("android.intent.extra.shortcut.ICON", bitmap);
            }
            // Uses the same target codes that removeShortcut uninstalls.
            shortcut.putExtra("android.intent.extra.shortcut.INTENT", ShortcutIntentFactory.createIntent(isNewOnetap ? 7 : 1));
            context.sendBroadcast(shortcut);
        }
    }

    /**
     * Sends two uninstall broadcasts with the same label, one for each target code, so a shortcut
     * made by either create method is covered. Returns true once both are sent, whatever the
     * launcher does with them.
     */
    public boolean removeShortcut(Context context, String name, boolean onlyUseAction) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra("android.intent.extra.shortcut.NAME", name);
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra("android.intent.extra.shortcut.INTENT", ShortcutIntentFactory.createIntent(1));
        context.sendBroadcast(shortcut);
        // The same Intent is reused; this put replaces the earlier target before the second send.
        shortcut.putExtra("android.intent.extra.shortcut.INTENT", ShortcutIntentFactory.createIntent(7));
        context.sendBroadcast(shortcut);
        return true;
    }

    public void log(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            OpLog.info("[onetap]", msg);
        }
    }

    /**
     * Each branch sets its flag before posting, so later calls do not schedule the same task
     * again; posted tasks run after 1000 ms on the background handler.
     */
    public static void checkShortcut(boolean installChecked) {
        if (!AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).isMainOneTapShortcutCreated()) {
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setMainOneTapShortcutCreated(true);
            BackgroundThread.getHandler().postDelayed(new ShortcutCheckTask(), 1000);
        } else if (AppVersionHelper.isFirstLaunch()) {
            // A first launch only marks the fix as done, so later installChecked calls skip the
            // replacement.
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setMainOneTapFixShortcut(true);
        } else if (installChecked && !AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).isMainOneTapFixShortcut()) {
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setMainOneTapFixShortcut(true);
            BackgroundThread.getHandler().postDelayed(new ShortcutCreateTask(), 1000);
        }
    }
}
