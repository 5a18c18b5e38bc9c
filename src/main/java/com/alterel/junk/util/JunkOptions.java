/*
 * Reads one on/off switch per bit: bit 2 reads key junk_scan_option_2 in section
 * junk_scan_eng_switch, and the default is true.
 */
package com.alterel.junk.util;

/**
 * The engine's scan switches by bit (2: system cache, 4: Vungle ad files), read from the cloud
 * settings; on unless the cloud turns them off.
 */
public class JunkOptions {
    public static boolean isEnabled(int bit) {
        return CloudConfig.getBoolean("junk_scan_eng_switch", "junk_scan_option_" + bit, true);
    }
}
