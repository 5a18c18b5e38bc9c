/*
 * Acts on the choice made in the accessibility dialog. Choice 1 records the source and opens the
 * settings page. Choice 2 either prepares a forced stop, on a Samsung keyboard with source 1, or
 * falls through to choice 3. Choice 3 marks the offer refused and reports the end of force stop.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.battery.AccController;
import com.alterel.function.power.acc.battery.AccDialogCallback;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;

class StandbyActionHandler implements AccDialogCallback
{
    final AccFlowPresenter owner;

    StandbyActionHandler(AccFlowPresenter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onShow()
    {
    }

    @Override
    public void onChoice(int w)
    {
        switch (w)
        {
            case 1:
                CmLiteAnalyticHelper.a().a(owner.activity, "AppStandbyMain", "click", "jumpToSettings");
                AccManager.getInstance().setFromWhere(owner.fromWhere);
                if (owner.fromWhere == 5) {
                    // For source 5 the controller's enabled state is captured as notRemindFlag
                    // before leaving for settings.
                    owner.notRemindFlag = AccController.getInstance().enabled;
                }
                owner.gotoAccSettingsPage();
                break;

            case 2:
                CmLiteAnalyticHelper.a().a(owner.activity, "AppStandbyMain", "click", "cancelSettings");
                if (owner.isSamsungKeyboard && owner.fromWhere == 1) {
                    owner.scanManager.prepareStopList();
                    owner.forceStartFlag = true;
                    break;
                }
                // otherwise falls through to the stop handling

            case 3:
                // Only a fall-through choice 2 with source 5 stops the controller; a direct choice
                // 3 never does.
                if (w == 2 && owner.fromWhere == 5) {
                    AccController.getInstance().stop();
                }
                owner.denyOpenAcc = true;
                if (owner.callback != null)
                    owner.callback.onFinishForceStop(null, owner.pauseStop);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckChanged(boolean checked)
    {
        // The checkbox state is written straight to the controller's enabled field.
        AccController.getInstance().enabled = checked;
    }
}
