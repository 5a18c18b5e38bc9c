/*
 * Picks one power-profile reader for the device and reports its state. The singleton's constructor
 * detects the device type once and maps it to a settings-based, property-based or default profile.
 * getPowerState forwards to that profile, which gives -1 when no type was detected.
 */
package com.alterel.function.power;

import android.os.Build;
import android.text.TextUtils;

import com.alterel.kinfoc.c.BaseReportEntry;
import com.alterel.util.RomUtils;

public class PowerProfileManager {

    private static PowerProfileManager instance = null;

    public boolean initialized = false;

    private PowerProfile profile = null;

    private PowerProfileManager() {
        profile = createProfile();
    }

    /**
     * Creates the singleton lazily under the class lock, so device detection and profile creation
     * run once per process.
     */
    public static synchronized PowerProfileManager getInstance() {
        if (instance == null) {
            instance = new PowerProfileManager();
        }
        return instance;
    }

    private PowerProfile createProfile() {
        int type = detectDeviceType();

        PowerProfile rtn = null;
        switch (type) {
            case 1:
                rtn = new SettingsPowerProfile(type);
                break;
            case 2:
                rtn = new PropertyPowerProfile(type);
                break;
            default:
                rtn = new DefaultPowerProfile(type);
        }
        return rtn;
    }

    /**
     * A Samsung device below KitKat gives 1 unless its model is GT-I9100, which gives -1 without a
     * MIUI check. Otherwise MIUI gives 2, and an empty manufacturer or any other device gives -1.
     */
    private int detectDeviceType() {
        int type = -1;
        String manufacturer = BaseReportEntry.getManufacturer();
        if (TextUtils.isEmpty(manufacturer)) {
            return type;
        }

        if ("samsung".equalsIgnoreCase(manufacturer) && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String model = BaseReportEntry.getModel();
            if (TextUtils.isEmpty(model) || !"GT-I9100".equalsIgnoreCase(model)) {
                type = 1;
            }
        } else if (RomUtils.isMiui()) {
            type = 2;
        }

        return type;
    }

    public int getPowerState() {
        return profile.getPowerState();
    }
}
