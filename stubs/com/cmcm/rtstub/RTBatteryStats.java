// Stand-in for the maker's rtstub battery statistics record (the daemon is not there).
package com.cmcm.rtstub;

public class RTBatteryStats {
    public byte[] data;
}
