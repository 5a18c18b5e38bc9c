/*
 * Builds the cover window for the presenter and registers it with AccCoverHelper as the cover
 * listener. It shows the window, then posts AccControllerStartTask on the presenter's main handler
 * if one exists.
 */
package com.alterel.function.power.acc.ui;

class ShowCoverRunnable implements Runnable
{
    final AccFlowPresenter owner;

    ShowCoverRunnable(AccFlowPresenter accflowpresenter)
    {
         owner = accflowpresenter;
    }

    public void run()
    {
        // The presenter's source value becomes the window mode, so source 5 gives the
        // abnormal-detection layout.
        owner.stateHolder = new CoverWindow(owner.appContext, owner.fromWhere);
        owner.stateHolder.setCallback(new ShowCoverCallback(this));
        owner.stateHolder.setSlideIn(owner.needRescan);
        owner.stateHolder.setTipsEnabled(owner.showResultPage);
        // Registered before show, so items sent once the window is up reach it.
        AccCoverHelper.setCoverListener(owner.stateHolder);
        owner.stateHolder.show();
    	if (owner.mainHandler != null) {
    		owner.mainHandler.post(new AccControllerStartTask(this));
    	}
    }
}
