/*
 * Row state for one frequently starting app: the app itself, a fresh LagPkgDetailsReport for each
 * item, and UI flags, of which only enabled starts out true.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.function.abnormal.lag.LagPkgDetailsReport;
import com.alterel.util.PackageUtils;
import com.ixvatra.security.core.MoSecurityApplication;

public final class FreqStartItem
{
    protected final LagPkgDetailsReport stats;
    protected final FreqStartApp app;
    protected String name;
    protected boolean checked;
    protected boolean handled;
    protected boolean enabled = true;
    protected boolean ignored;
    protected int count;
    protected long timestamp;

    public FreqStartItem(FreqStartApp app)
    {
        this.app = app;
        stats = new LagPkgDetailsReport();
    }

    /**
     * An item is filtered out when it has no app, when its package is no longer installed, or when
     * it is a system app. The install check runs before the system-app check.
     */
    public boolean isFiltered()
    {
        if (app == null) {
            return true;
        }
        if (!PackageUtils.isInstalled(app.pkgName)) {
            return true;
        }
        return PackageUtils.isSystemApp(MoSecurityApplication.getInstance(), app.pkgName);
    }
}
