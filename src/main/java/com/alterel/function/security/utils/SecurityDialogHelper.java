/*
 * Shows the ROM-malware guide dialog for risk levels 1, 2 and 4 at most once per stored key and
 * records each showing in UiPreferences. showRomGuideDialog checks the preference flag, shows a
 * ConfirmDialog with level-specific text, then sets the flag. isDialogShown reads the same
 * preferences, and setDialogShown only sets a static field.
 */
package com.alterel.function.security.utils;

import android.content.Context;

import com.nornelia.cmclean.R;
import com.alterel.function.security.dialog.ConfirmCallback;
import com.alterel.function.security.dialog.ConfirmDialog;
import com.alterel.prefs.UiPreferences;

public final class SecurityDialogHelper {

    /** Rom查杀这一类窗口是否已显示. */
    private static boolean sDialogShown = false;

    public static final void setDialogShown (boolean show) {
        sDialogShown = show;
    }
    
    public static final boolean isDialogShown(Context ctx, int riskLevel) {
        // A null context reports not shown. The key is riskLevel as given, so for levels 2 and 4,
        // whose flag is stored under 6, this reads a different key than showRomGuideDialog writes.
        if (ctx == null) return false;
        
        UiPreferences prefs = UiPreferences.getInstance(ctx);
        return prefs.isRomMalGuideShown(riskLevel);
    }
    
    public static final boolean showRomGuideDialog (
            Context ctx, ConfirmCallback cb, int riskLevel) {
        boolean ret = false;
        
        // Without a context or a callback nothing is shown and false is returned.
        if (ctx == null) return ret;
        if (cb == null) return ret;
        
        UiPreferences prefs = UiPreferences.getInstance(ctx);
        // Levels 2 and 4 record their flag under riskLevel+4 and riskLevel+2 (both key 6), so the
        // check reads that same key for them.
        int shownKey = riskLevel == 2 ? riskLevel + 4 : (riskLevel == 4 ? riskLevel + 2 : riskLevel);
        if (prefs.isRomMalGuideShown(shownKey)) {
            // 已显示过
            return ret;
        }
        ConfirmDialog dialog = null;
        // Any level other than 1, 2 or 4 falls through the switch: no dialog, no flag set, and
        // false returned.
        switch (riskLevel) {
            case 1:
                dialog = new ConfirmDialog(ctx);
                dialog.showConfirm(
                        ctx.getString(R.string.security_dialog_rom_mal_guide_r1_title),
                        ctx.getString(R.string.security_dialog_rom_mal_guide_r1_desc),
                        ctx.getString(R.string.security_dialog_button_text_try_again),
                        ctx.getString(R.string.security_dialog_button_text_cancel),
                        false, cb);
                // The flag is set as soon as the dialog is shown, not when the user answers, so
                // cancelling still counts as shown.
                prefs.setRomMalGuideShown(riskLevel, true);
                
                ret = true;
                break;
            case 2:
                dialog = new ConfirmDialog(ctx);
                dialog.showConfirm(
                        ctx.getString(R.string.security_dialog_rom_mal_guide_r2_title),
                        ctx.getString(R.string.security_dialog_rom_mal_guide_r2_desc, ctx.getString(
                                R.string.security_dialog_rom_mal_guide_r2_desc_force_stop)),
                        ctx.getString(R.string.security_dialog_button_text_continue_r1),
                        ctx.getString(R.string.security_dialog_button_text_cancel),
                        false, cb);
                // Levels 2 and 4 share key 6: once level 2 has been shown, a later call for level
                // 4 returns false without a dialog, and the reverse.
                prefs.setRomMalGuideShown(riskLevel + 4, true);
                
                ret = true;
                break;
            case 4:
                dialog = new ConfirmDialog(ctx);
                dialog.showConfirm(
                        ctx.getString(R.string.security_dialog_rom_mal_guide_r2_title),
                        ctx.getString(R.string.security_dialog_rom_mal_guide_r2_desc,
                                ctx.getString(R.string.security_dialog_rom_mal_guide_r2_desc_disable)),
                        ctx.getString(R.string.security_dialog_button_text_continue_r1),
                        ctx.getString(R.string.security_dialog_button_text_cancel),
                        false, cb);
                prefs.setRomMalGuideShown(riskLevel + 2, true);
                
                ret = true;
                break;
        }
        
        // True only when a dialog was shown during this call.
        return ret;
    }
}
