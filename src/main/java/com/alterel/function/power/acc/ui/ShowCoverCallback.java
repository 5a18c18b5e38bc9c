/*
 * Turns cover-window events into presenter steps, reaching the presenter through the runnable that
 * made the window. A toggle closes the window once force stop has ended. Before that it pauses the
 * run instead, and for source 1 without the force-start flag it also posts a standby model on the
 * client bus.
 */
package com.alterel.function.power.acc.ui;

import client.core.ClientBus;

class ShowCoverCallback implements StateListener
{
    final ShowCoverRunnable owner;

    ShowCoverCallback(ShowCoverRunnable showcoverrunnable)
    {
         owner = showcoverrunnable;
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onToggled(boolean confirmed)
    {
        if (owner.owner.forcestopEnded)
        {
            owner.owner.closeForcestopWindow(true, owner.owner.pauseStop);
        } else
        {
            // The pause flag is set before onPause, so the flow sees it as paused.
            owner.owner.pauseStop = true;
            if (owner.owner.fromWhere == 1 && !owner.owner.forceStartFlag)
            {
                OnetapStandbyModel onetapstandbymodel = OnetapStandbyModel.create(false);
                ClientBus.getInstance().post(onetapstandbymodel);
            }
            owner.owner.onPause();
        }
    }
}
