/*
 * Reads the power profile from a system property that defaults to "middle". Only "low", in any
 * case, yields 1 and anything else yields 2; the profile is marked as not readable.
 */
package com.alterel.function.power;

import android.os.SystemProperties;

public class PropertyPowerProfile extends PowerProfile {
    public PropertyPowerProfile(int mode) {
        super(mode);
        canReadProfile = false;
    }

    @Override
    public int resolveProfile() {
        int rtn;
        String value = SystemProperties.get("persist.sys.aries.power_profile", "middle");
        if ("low".equalsIgnoreCase(value)) {
            rtn = 1;
        } else {
            rtn = 2;
        }
        return rtn;
    }

}
