/*
 * Reads on/off switches for the security, power and compress features from section feature_switch
 * with tag 3. Each falls back to true, so a feature stays on when the remote getter is missing or
 * fails.
 */
package com.alterel.cloudconfig;

public class FeatureSwitchConfig {

    public static boolean isSecurityFeatureOn() {
        boolean isOn = CloudConfigRemoteReader.getBoolean(3, "feature_switch",
                "security_feature", true);
        return isOn;
    }

    public static boolean isPowerFeatureOn() {
        boolean isOn = CloudConfigRemoteReader.getBoolean(3, "feature_switch",
                "power_feature", true);
        return isOn;
    }

    public static boolean isCompressFeatureOn(){
        return CloudConfigRemoteReader.getBoolean(3, "feature_switch",
                "compress_feature", true);
    }
}
