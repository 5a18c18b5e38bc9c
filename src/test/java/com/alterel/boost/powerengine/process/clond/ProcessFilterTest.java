/*
 * Checks ProcessFilter.matchesLevel, which tells whether cloud decisions may change a scanned
 * ProcessModel at a given filter level, using models of app type 4.
 */
package com.alterel.boost.powerengine.process.clond;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.alterel.boost.powerengine.process.ProcessModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Which scanned apps the cloud decisions may change, by filter level.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessFilterTest {

    private static ProcessModel userApp(boolean checked) {
        ProcessModel m = new ProcessModel();
        m.appType = 4;
        m.setChecked(checked);
        return m;
    }

    @Test
    public void defaultLevelSkipsUserAppsButNotUpdatedSystemApps() {
        ProcessModel user = userApp(true);
        // Level 6 rejects this model until FLAG_UPDATED_SYSTEM_APP is set, after which it passes.
        assertFalse(ProcessFilter.matchesLevel(user, 6));
        user.setAppFlags(ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        assertTrue(ProcessFilter.matchesLevel(user, 6));
    }

    @Test
    public void levelTwoNeedsACheckedApp() {
        // At level 2 the result follows the checked flag alone.
        assertTrue(ProcessFilter.matchesLevel(userApp(true), 2));
        assertFalse(ProcessFilter.matchesLevel(userApp(false), 2));
    }

    @Test
    public void hiddenAppsPassOnlyLevelSeven() {
        ProcessModel m = userApp(true);
        m.ignored = true;
        // An ignored model fails level 5 but passes level 7; a null model returns false instead of
        // throwing.
        assertFalse(ProcessFilter.matchesLevel(m, 5));
        assertTrue(ProcessFilter.matchesLevel(m, 7));
        assertFalse(ProcessFilter.matchesLevel(null, 7));
    }
}
