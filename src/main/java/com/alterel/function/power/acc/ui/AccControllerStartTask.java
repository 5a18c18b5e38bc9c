/*
 * Runnable that gets the single AccController instance and starts it on whatever thread or message
 * queue runs it.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.battery.AccController;

class AccControllerStartTask implements Runnable 
{
    final ShowCoverRunnable owner;

    AccControllerStartTask(ShowCoverRunnable showcoverrunnable)
    {
         owner = showcoverrunnable;
    }

    public void run()
    {
	  // Posted by ShowCoverRunnable, so the controller starts after the cover window is shown.
	  AccController.getInstance().start();
    }
}
