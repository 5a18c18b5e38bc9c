/*
 * A plain mutable holder with no checks: each setter stores what it is given, null included, and
 * each getter returns it.
 */
package com.alterel.cleancloud;

import common.build.BuildFlags;

/**
 * Settings the cloud rule lookups read: the content provider authority that serves the cache
 * databases, whether the overseas servers are used, whether network use is allowed, and the
 * values every query packet carries (channel, version, language and device id).
 */
public class CleanCloudSettings {
    /** The authority of the app's database provider (DatebaseProvider), which serves the caches. */
    private String authority = "com.alterel.lite_cn.provider.database" + BuildFlags.getEditionSuffix();
    /**
     * Off by default, so the overseas servers are not used until a caller turns this on.
     */
    private boolean overseas;
    /**
     * Network use is allowed unless a caller turns it off.
     */
    private boolean networkAllowed = true;
    /**
     * A short, so a channel id must fit in 16 bits.
     */
    private short channelId;
    private int version;
    /**
     * The rule texts default to English until a caller sets another language.
     */
    private String language = "en";
    private String deviceId = "";

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public boolean isOverseas() {
        return overseas;
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    public boolean isNetworkAllowed() {
        return networkAllowed;
    }

    public void setNetworkAllowed(boolean networkAllowed) {
        this.networkAllowed = networkAllowed;
    }

    public short getChannelId() {
        return channelId;
    }

    public void setChannelId(short channelId) {
        this.channelId = channelId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
