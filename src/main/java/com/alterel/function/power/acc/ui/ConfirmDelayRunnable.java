/*
 * Posted by CoverWindow.show 200 ms after the window appears without a slide, to fire the helper's
 * confirm.
 */
package com.alterel.function.power.acc.ui;

class ConfirmDelayRunnable implements Runnable
{
    final CoverWindow owner;

    ConfirmDelayRunnable(CoverWindow coverwindow)
    {
         owner = coverwindow;
    }

    public void run()
    {
        AccCoverHelper.confirm();
    }
}
