/*
 * Sends battery, screen-off and user-present broadcasts through the application and checks the
 * stored preferences after each. The main looper is idled after every send because Robolectric
 * delivers the broadcast there, and the last check polls because the unlock flag may be set on
 * another thread.
 */
package com.alterel.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alterel.prefs.AlteRelPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system broadcasts the start listens to (MonitorListener) reach their handlers through
 * MonitorManager: the battery level is stored, a screen-off clears the unlock flag and the user's
 * unlock sets it again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartReceiversTest {

    @Test
    public void batteryAndScreenBroadcastsReachTheirHandlers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(app);

        // Level 30 on a scale of 200 is 30 * 100 / 200 = 15 percent, which the stored percentage
        // must equal.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, prefs.getCurrentBatteryPercentage());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.isScreenUnlock());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Polls every 20 ms for up to ten seconds (10^10 ns) before the final assertion is allowed
        // to fail.
        long end = System.nanoTime() + 10000000000L;
        while (!prefs.isScreenUnlock() && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        assertTrue(prefs.isScreenUnlock());
    }
}
