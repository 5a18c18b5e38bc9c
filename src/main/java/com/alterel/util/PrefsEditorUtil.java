/*
 * Null-tolerant wrappers around an editor's apply and commit. A null editor is skipped, and commit
 * then returns false, just as a failed write would.
 */
package com.alterel.util;

import android.content.SharedPreferences;

/**
 * Writes a SharedPreferences.Editor: apply writes in the background, commit writes now.
 */
public class PrefsEditorUtil {

    public static void apply(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        editor.apply();
    }

    public static boolean commit(SharedPreferences.Editor editor) {
        if (editor == null) {
            return false;
        }
        return editor.commit();
    }
}
