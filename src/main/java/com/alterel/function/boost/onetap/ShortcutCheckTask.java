/*
 * Posted by checkShortcut on the first run; creates the new shortcut only when
 * UpdateChecker.canUpdate returns true.
 */
package com.alterel.function.boost.onetap;

import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.UpdateChecker;

final class ShortcutCheckTask implements Runnable {
    ShortcutCheckTask() {
    }

    public void run() {
        if (UpdateChecker.canUpdate()) {
            OnetapShortcutHelper.getInstance().createNewShortcut(MoSecurityApplication.getInstance());
        }
    }
}
