/*
 * Holds only the context it was built with and exposes no methods.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.sys;

import android.content.Context;

/**
 * The phone a scan runs on, given to the engine with its options.
 */
public class SystemInfoImpl {

    private final Context context;

    public SystemInfoImpl(Context context) {
        this.context = context;
    }
}
