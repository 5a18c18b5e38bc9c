/*
 * Exposes the app-wide PathPolicyManager as the engine's PathPolicy; protection checks and
 * initialization are both handed to its singleton, so all state lives there and not in this
 * object.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.provider.PathPolicy;
import com.alterel.junk.bean.JunkFileInfo;
import com.alterel.policy.PathPolicyManager;

final class ProcessBridge implements PathPolicy {
    public ProcessBridge() {
        super();
    }


    @Override
    public boolean isProtected(int type, String path, JunkFileInfo info) {
        return PathPolicyManager.getInstance().isProtected(type, path, info);
    }


    @Override
    public void init() {
        PathPolicyManager.getInstance().init();
    }
}
