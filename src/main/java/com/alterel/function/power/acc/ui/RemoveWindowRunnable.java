/*
 * Tears down the force-stop cover from a posted turn. It always clears waitingDestroy, and does
 * the rest only while the window is marked shown.
 */
package com.alterel.function.power.acc.ui;

class RemoveWindowRunnable implements Runnable {
    final AccFlowPresenter owner;

    RemoveWindowRunnable(AccFlowPresenter accflowpresenter)
    {
         owner = accflowpresenter;
    }

    public void run()
    {
        owner.waitingDestroy = false;
        if (owner.forcestopWindowShown)
        {
            owner.forcestopWindowShown = false;
            owner.logDebug("mRemoveWindowRunnable");
            // hide goes through the cover listener, so it must run before reset clears it. release
            // comes last to drop the handler.
            AccCoverHelper.hide();
            AccCoverHelper.reset();
            AccCoverHelper.release();
        }
    }

}
