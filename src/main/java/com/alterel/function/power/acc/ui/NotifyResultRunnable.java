package com.alterel.function.power.acc.ui;

class NotifyResultRunnable implements Runnable
{
    final AccFlowPresenter owner;

    NotifyResultRunnable(AccFlowPresenter accflowpresenter)
    {
        this.owner = accflowpresenter;
    }

    public void run()
    {
        // Runs on a posted turn; it does nothing if no listener is set by then.
        if (owner.listener != null)
            owner.listener.onSelect(owner.resultCount);
    }
}
