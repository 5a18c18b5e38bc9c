/*
 * Stops once the owning scan is cancelled or the given control halts, the same rule AdSizeCtrl
 * uses; with a null control only a cancel stops it.
 */
package com.alterel.junk.cache;

import com.alterel.util.IProgressCtrl;

/**
 * Lets a file walk of the rubbish scan stop when the scan is cancelled or its task halts.
 */
class EmptyFolderQueryCtrl implements IProgressCtrl {
    final RubbishFileScanTask owner;
    final Controllable ctrl;

    EmptyFolderQueryCtrl(RubbishFileScanTask owner, Controllable ctrl) {
        this.owner = owner;
        this.ctrl = ctrl;
    }

    @Override
    public boolean isStop() {
        return owner.isCancelled() || (ctrl != null && ctrl.isStopped());
    }
}
