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
        // The dialog may already be gone by the time this posted runnable runs, so null means
        // nothing to dismiss.
        if (owner.openDialog == null)
            return;
        else
            owner.openDialog.dismiss();
    }
}
