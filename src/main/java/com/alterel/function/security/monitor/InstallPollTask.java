/*
 * Polls, on its own thread, whether the dialog's package still has active device admins, and
 * uninstalls it and closes the dialog as soon as it has none.
 */
package com.alterel.function.security.monitor;

import com.alterel.util.PackageUtils;

class InstallPollTask implements Runnable {
    final InstallMonitorDialog dialog;

    InstallPollTask(InstallMonitorDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void run() {
        try {
            // Makes at most 8 checks with 100 ms sleeps between them, about 700 ms in all, and
            // ignores errors in any one check. The finally block clears uninstallChecking so the
            // uninstall button works again whatever happens.
            for (int i=0;i<8;i++) {
                try {
                    if (!PackageUtils.hasActiveAdmins(dialog, dialog.installData.pkgName)) {
                        PackageUtils.uninstallPackage(dialog, dialog.installData.pkgName);
                        dialog.closeDialog();

                        break;
                    }
                } catch (Exception e) {
                    
                }

                if (i<7) try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            dialog.uninstallChecking=false;
        }
    }
}
