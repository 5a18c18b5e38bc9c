/*
 * Tells the engine's whitelist code which database, whitelist type and context to use; the type is
 * boost unless the constructor flag asks for power.
 */
package com.alterel.function.boost.engine;

import android.content.Context;

import com.alterel.boost.powerengine.depsdefaultimpl.deps.IWhiteConfig;
import com.alterel.provider.DatebaseProvider;
import com.ixvatra.security.core.MoSecurityApplication;

public class WhiteConfig implements IWhiteConfig {

    private IWhiteConfig.TYPE type = IWhiteConfig.TYPE.boost;

    public WhiteConfig(boolean isCmPowerService) {
        if (isCmPowerService) type = IWhiteConfig.TYPE.power;
    }

    @Override
    public String getDbName() {
        return DatebaseProvider.COMMON_URI;
    }

    @Override
    public TYPE getType() {
        return type;
    }

    @Override
    public Context getContext() {
        // Read from the application singleton on each call rather than stored.
        return MoSecurityApplication.getInstance().getApplicationContext();
    }
}
