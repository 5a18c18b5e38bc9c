/*
 * Builds an explicit launch intent for OneTapCleanerActivity that records the caller's from_type,
 * so the activity can tell which shortcut started it.
 */
package com.alterel.util;

import android.content.Intent;

import com.alterel.function.boost.onetap.OneTapCleanerActivity;
import com.ixvatra.security.core.MoSecurityApplication;

/**
 * The intent a launcher shortcut starts: the one-tap cleaner, told where it was launched from
 * (from_type: 1 the old one-tap shortcut, 7 the new one).
 */
public class ShortcutIntentFactory {

    public static Intent createIntent(int fromType) {
        Intent intent = new Intent(MoSecurityApplication.getInstance().getApplicationContext(),
                OneTapCleanerActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is required because the intent is built on the application context and may be
        // started outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_type", fromType);
        return intent;
    }
}
