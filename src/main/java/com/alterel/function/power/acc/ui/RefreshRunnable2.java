package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.battery.AccController;

class RefreshRunnable2 implements Runnable 
{
    final ShowCoverRunnable owner;

    RefreshRunnable2(ShowCoverRunnable showcoverrunnable)
    {
         owner = showcoverrunnable;
    }

    public void run()
    {
	  // Posted by ShowCoverRunnable, so the controller starts after the cover window is shown.
	  AccController.getInstance().start();
    }
}
