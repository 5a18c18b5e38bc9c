/*
 * Holds the constants the cloud rule query shares: a debug switch, an enum for how the local rules
 * run, and an enum for the kinds of installed apps left out.
 */
package com.alterel.boost.powerengine.process.clond;

/**
 * Switches and enums of the cloud rule query.
 */
public class ProcCloudDefine {

    /** Logs the cloud query steps under the tag "cm_power_cloud". */
    public static final boolean DEBUG = false;

    /** How the local rules run for a query: on the calling thread, on another thread, or not. */
    public enum EXECUTE_TYPE {
        SYNC, ASYNC, NOT
    }

    /** Kinds of installed apps left out of the cloud query. */
    public enum CLOUD_APP_FILTER {
        FILTER_HIDE_APP,
        FILTER_SYSTEM_APP,
        FILTER_SYSCORE_APP,
        FILTER_SYSUPDATE_APP,
        FILTER_SYSNOUPDATE_APP
    }
}
