/*
 * Base for version checks: subclasses implement startCheck and get the application context, taken
 * when constructed, plus a handler field.
 */
package com.ixvatra.security.update.versioncheck;

import android.content.Context;
import android.os.Handler;

import com.ixvatra.security.core.MoSecurityApplication;

public abstract class VersionCheckBase {
    protected abstract void startCheck();

    protected Handler handler = null;
    protected Context context = null;

    protected VersionCheckBase() {
        context = MoSecurityApplication.getInstance().getApplicationContext();
    }
}
