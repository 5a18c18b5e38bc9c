// Stand-in for the maker's cloud config SDK (com.ijinshan.cloudconfig, not available): holds the
// host app's environment.
package com.ijinshan.cloudconfig.listener;

import com.ijinshan.cloudconfig.env.IEnvironment;

public class CloudConfigListenerHolder {
    private static IEnvironment listener;

    public static synchronized void setListener(IEnvironment environment) {
        listener = environment;
    }

    public static synchronized IEnvironment getListener() {
        return listener;
    }
}
