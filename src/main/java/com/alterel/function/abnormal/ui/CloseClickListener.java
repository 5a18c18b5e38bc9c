/*
 * Closes the activity's popup when one is open, then sends message 8 to the activity's handler
 * carrying the current menu item. The retry path in DialogResultCallback sends the same message.
 */
package com.alterel.function.abnormal.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final AbnormalNotifyActivity activity;

    CloseClickListener(AbnormalNotifyActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(8, activity.menuItem));
    }
}
