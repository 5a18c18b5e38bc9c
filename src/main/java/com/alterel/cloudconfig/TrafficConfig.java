/*
 * Reads traffic-related entries from common_section via CloudConfigRemoteReader and ConfigMatcher.
 */
package com.alterel.cloudconfig;

public class TrafficConfig {

    public static boolean isTrafficSwitchOn() {
        return CloudConfigRemoteReader.getBoolean(3, "common_section",
                "traffic_switch", true);
    }

    /**
     * Only status 25, a list with no entry matching getMcc, turns this off; a null string (24) or
     * "all" (20) still counts as enabled.
     */
    public static boolean isShareItDataCollectEnabled() {
        return ConfigMatcher.getMatchStatus("common_section",
                "share_it_data_collect_mcc", "404,405") != 25;
    }
}
