/*
 * Resolves the profile from the system power-save state: the result is 1 while battery saver is on
 * and 2 otherwise.
 */
package com.alterel.function.power;

import android.content.Context;
import android.os.PowerManager;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Reader for devices without a maker-specific profile: the system's own battery saver counts as
 * the low profile.
 */
public class DefaultPowerProfile extends PowerProfile {

    public DefaultPowerProfile(int mode) {
        super(mode);
    }

    @Override
    public int resolveProfile() {
        PowerManager pm = (PowerManager) MoSecurityApplication.getInstance().getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as saver off, so in that case the result is 2.
        return pm != null && pm.isPowerSaveMode() ? 1 : 2;
    }
}
