// Stand-in for the maker's rtstub manager that starts its privileged helper daemon; there is no
// daemon here, so init only records that it was asked and nothing is started.
package com.cmcm.rtstub;

import android.content.Context;

public class RtStubManager {
    private static final RtStubManager instance = new RtStubManager();

    private boolean initialized = false;

    public static RtStubManager getInstance() {
        return instance;
    }

    public synchronized void init(Object config, Context context) {
        initialized = true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }
}
