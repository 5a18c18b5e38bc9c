package com.alterel.function.power.acc.ui;

class DismissRunnable implements Runnable
{
    final AccFlowPresenter owner;

    DismissRunnable(AccFlowPresenter owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        // Shows the guide over the settings page once it has opened; the guide may already be
        // gone by the time this posted runnable runs, so null means nothing to show.
        if (owner.openDialog == null)
            return;
        else
            owner.openDialog.showWindow();
    }
}
