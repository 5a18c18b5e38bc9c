/*
 * Handles the broadcast sent when the junk cache reminder is dismissed: for extra_from 1 and
 * notify id 4 it records last junk cache notify status 2, and the async hook does nothing.
 */
package com.alterel.function.junk.push;

import android.content.Context;
import android.content.Intent;

import com.alterel.basecomponent.CMBaseReceiver;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.Logger2;

public class JunkNotificationReceiver extends CMBaseReceiver {
    @Override
    public void onReceiveMain(Context context, Intent intent) {
        Logger2.log("JunkNotificationReceiver",":onReceive()");
        if (1 == intent.getIntExtra("extra_from", 0 )) {
            int notifyid = intent.getIntExtra("extra_notifyid", 0);
            Logger2.log("JunkNotificationReceiver", "from cancel notification notifyid "+notifyid);
            // The scheduler's delete intent carries exactly these values.
            if (4 == notifyid) {
                AlteRelPrefs.getInstance(context).setLastJunkCacheNotifyStatus(2);
            }
        }

    }

    @Override
    public void onReceiveAsync(Context context, Intent intent) {

    }
}
