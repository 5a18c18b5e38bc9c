package com.alterel.junk.provider;

/**
 * Facts about the build and the device that the engine's reports and rules ask for.
 */
public interface SystemInfoProvider {
    /**
     * Whether this is the build for China.
     */
    boolean isCnVersion();

    /**
     * Threads the engine's report workers may use.
     */
    int getMaxThreads();

    /**
     * The app's channel, sent with the clean reports.
     */
    int getProcessFlags();
}
