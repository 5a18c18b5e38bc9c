/*
 * Abstract server controller kept in a static slot. Subclasses implement dispatch and may use the
 * protected AsyncQueue of ControllerTask items, and the enum names the controller kinds passed
 * back through ControllerCallback.
 */
package com.alterel.kinfoc.base;

import com.ixvatra.security.support.AsyncQueue;

public abstract class InfocServerControllerBase {
    public enum CONTROLLERTYPE {
        UNKNOWTYPE,
        MAINRECOMMEND,
        FUNCRECOMMEND,
        REP_PRIVATE_DATA
    }

    private static InfocServerControllerBase instance = null;

    protected AsyncQueue<ControllerTask> queue = null;

    public abstract void dispatch(ControllerCallback callback);

    /**
     * Unlike CommonBase.getInstance, this returns null when nothing is registered, so callers must
     * check.
     */
    public static InfocServerControllerBase getInstance() {
        if( instance == null ) {
            return null;
        }

        return instance;
    }

    public static void setInstance(InfocServerControllerBase instance) {
        InfocServerControllerBase.instance = instance;
    }
}
