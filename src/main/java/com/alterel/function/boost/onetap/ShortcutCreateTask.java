/*
 * Posted by checkShortcut to replace the shortcut. When UpdateChecker.canUpdate returns true, it
 * removes both variants by label and then creates the new one.
 */
package com.alterel.function.boost.onetap;

import android.content.Context;

import com.nornelia.cmclean.R;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.UpdateChecker;

final class ShortcutCreateTask implements Runnable {
    ShortcutCreateTask() {
    }

    public void run() {
        if (UpdateChecker.canUpdate()) {
            Context context = MoSecurityApplication.getInstance().getApplicationContext();
            String name = context.getString(R.string.boost_tag_onetap_boost_label);
            if (OnetapShortcutHelper.getInstance().removeShortcut(context, name, true)) {
                try {
                    // Gives the launcher time to handle the uninstall before an install with the
                    // same name arrives; this blocks only the background handler thread. An
                    // interruption is just printed and creation still follows.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                OnetapShortcutHelper.getInstance().createNewShortcut(MoSecurityApplication.getInstance());
            }
        }
    }
}
