/*
 * Checks two gates of the low-battery reminder. The first is canShowNotification, which depends on
 * the last-shown time, the delete-way pref and an installed package. The second is
 * StandbyProcessListener, which posts notification 260 from a finished process scan only once
 * enough models are checked. Both tests share one Application, so prefs written in a test method
 * stay set for the rest of that method.
 */
package com.alterel.function.power.acc.standby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.boostengine.BoostTaskIds;
import com.alterel.prefs.AlteRelPrefs;
import com.nornelia.cmclean.DeviceInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** When the low-battery reminder may come, and for how many draining apps. */
@RunWith(RobolectricTestRunner.class)
public class AppStandbyNotifierTest {

    /**
     * Milliseconds in a day; DAY + DAY / 2 below is 129,600,000 ms, a day and a half.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlteRelPrefs prefs = AlteRelPrefs.getInstance(app);
    private final AppStandbyNotifier notifier = new AppStandbyNotifier(app);

    @Test
    public void theReminderWaitsTwoDaysAfterTheLastOneOrOneDayAfterItWasOpened() {
        prefs.setPrefsLowBatteryShowTimeLast(0); // never shown
        assertTrue(notifier.canShowNotification(15));
        // Last shown a day and a half ago: with delete way 0 this is still too soon, with delete
        // way 1 it is enough, so that pref picks how long the reminder waits.
        prefs.setPrefsLowBatteryShowTimeLast(System.currentTimeMillis() - DAY - DAY / 2);
        prefs.setPrefsLowBatteryDeleteWay(0);
        assertFalse(notifier.canShowNotification(15));
        prefs.setPrefsLowBatteryDeleteWay(1);
        assertTrue(notifier.canShowNotification(15));
        // Back to never shown, so only the package installed below can explain the refusal that
        // follows.
        prefs.setPrefsLowBatteryShowTimeLast(0);
        DeviceInput.installApp(app, "com.alterel.security");
        assertFalse(notifier.canShowNotification(15));
    }

    @Test
    public void itTakesThreeAppsTheScanAdvisesStopping() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StandbyProcessListener scan = new StandbyProcessListener(notifier);
        // With two of three models checked nothing is posted; with all three checked notification
        // 260 becomes active.
        scan.onScanFinish(BoostTaskIds.TASK_PROCESS, group(true, true, false));
        assertEquals(0, nm.getActiveNotifications().length);
        scan.onScanFinish(BoostTaskIds.TASK_PROCESS, group(true, true, true));
        assertEquals(260, nm.getActiveNotifications()[0].getId());
    }

    /**
     * Builds a TASK_PROCESS group with one model per flag, named com.example.app0, app1 and so on,
     * so the checked states are the only difference between calls.
     */
    private static ProcessGroup group(boolean... checked) {
        List<ProcessModel> models = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            ProcessModel model = new ProcessModel();
            model.setPkgName("com.example.app" + i);
            model.setChecked(checked[i]);
            models.add(model);
        }
        ProcessGroup group = new ProcessGroup(BoostTaskIds.TASK_PROCESS);
        group.setModels(models);
        return group;
    }
}
