/*
 * Reads the power profile from the psm_switch system setting, which defaults to 0. A value of 1
 * yields the low profile 1 and anything else yields 2; the profile is marked as not settable.
 */
package com.alterel.function.power;

import android.provider.Settings;

import com.ixvatra.security.core.MoSecurityApplication;

public class SettingsPowerProfile extends PowerProfile {

    public SettingsPowerProfile(int mode) {
        super(mode);
        this.canSetProfile = false;
    }

    @Override
    public int resolveProfile() {
        boolean deviceMode = Settings.System.getInt(
                MoSecurityApplication.getInstance().getApplicationContext()
                        .getContentResolver(), "psm_switch", 0
        ) == 1;
        int rtn = deviceMode ? 1 : 2;
        return rtn;
    }
}
