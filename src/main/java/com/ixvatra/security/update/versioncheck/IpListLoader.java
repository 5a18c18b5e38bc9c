/*
 * Runnable for another thread that asks the DnsHostManager to load its saved host lists, first
 * with false, then with true.
 */
package com.ixvatra.security.update.versioncheck;

/**
 * Loads the host lists saved by an earlier getversions answer into the DnsHostManager.
 */
class IpListLoader implements Runnable {
    final DnsHostManager manager;

    IpListLoader(DnsHostManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadIpsFromFile(false);
        manager.loadIpsFromFile(true);
    }
}
