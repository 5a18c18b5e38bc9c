/*
 * A Runnable that asks the main activity it holds to enable network access, then calls the
 * shortcut helper's check with true. It keeps a strong reference to that activity for as long as
 * the task exists.
 */
package com.alterel.function.main;

import com.alterel.function.boost.onetap.OnetapShortcutHelper;

/**
 * Background start of the main screen: turns network access on and, where the browser is
 * enabled, starts browser protection; puts the one-tap boost shortcut on the home screen once
 * (OnetapShortcutHelper.checkShortcut).
 */
class MiniMainInitTask implements Runnable {
    final MiniMainActivity activity;

    MiniMainInitTask(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enableNetworkAccess();
        OnetapShortcutHelper.checkShortcut(true);
    }
}
