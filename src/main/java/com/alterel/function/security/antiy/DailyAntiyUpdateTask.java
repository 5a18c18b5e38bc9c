/*
 * Once more than 24 hours (86400000 ms) have passed since the stored download time, records the
 * current time and calls reset on the security service from IpcServiceManager, if that service is
 * available. The time is stored before the call, so the next attempt waits a full day even if the
 * call fails. Any exception is caught and dropped.
 */
package com.alterel.function.security.antiy;

import com.alterel.prefs.AlteRelPrefs;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.synipc.ISecurityService;
import com.ixvatra.security.core.MoSecurityApplication;

public final class DailyAntiyUpdateTask implements Runnable {
    @Override
    public void run() {
        try {
            MoSecurityApplication appContext = MoSecurityApplication.getInstance();
            long now = System.currentTimeMillis();
            long lastUpdateTime = AlteRelPrefs.getInstance(appContext).getAntiyLibDownloadTime();
            if (now - lastUpdateTime > 86400000L) {
                AlteRelPrefs.getInstance(appContext).setAntiyLibDownloadTime(now);
                ISecurityService securityService = (ISecurityService) IpcServiceManager.getInstance().getService(IpcServiceRegistry.securityServiceName);
                if (securityService != null) {
                    securityService.reset();
                }
            }
        } catch (Exception e) {
        }
    }
}
