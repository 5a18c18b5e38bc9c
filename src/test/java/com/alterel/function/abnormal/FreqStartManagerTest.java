/*
 * Checks FreqStartManager.filterApps, which filters, reorders and trims a list of FreqStartApp in
 * place according to the ignore state kept by AbnormalIgnoreManager. The helpers build apps from a
 * package, start count and first-seen time, and read their package names back.
 */
package com.alterel.function.abnormal;

import static org.junit.Assert.assertEquals;

import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.function.abnormal.freqstart.AbnormalIgnoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreqStartManagerTest {

    static FreqStartApp app(String pkg, int count, long firstTime) {
        FreqStartApp app = new FreqStartApp();
        app.pkgName = pkg;
        app.totalCount = count;
        app.firstTime = firstTime;
        return app;
    }

    static List<String> names(List<FreqStartApp> apps) {
        List<String> names = new ArrayList<>();
        for (FreqStartApp app : apps) {
            names.add(app.pkgName);
        }
        return names;
    }

    /**
     * Ignored apps go; of the rest, apps first seen within six hours come before older ones, and
     * the three kept are shown most starts first.
     */
    @Test
    public void listKeepsThreeNotIgnoredAppsRecentFirst() {
        long now = System.currentTimeMillis();
        // These are the same action and list bytes that AbnormalIgnoreManagerTest names IGNORE and
        // FREQSTART, so skipped is ignored for this list.
        AbnormalIgnoreManager.checkAbnormalState((byte) 1, (byte) 1, "com.example.skipped");
        List<FreqStartApp> apps = new ArrayList<>(Arrays.asList(
                app("com.example.old", 50, now - Duration.ofHours(7).toMillis()),
                app("com.example.skipped", 40, now),
                app("com.example.a", 3, now),
                app("com.example.b", 9, now - Duration.ofHours(5).toMillis()),
                app("com.example.c", 4, now)));

        // Worked through: skipped goes. a, b (five hours old) and c are recent; old (seven hours)
        // is not and is dropped despite its 50 starts. The three kept sort by starts: b 9, c 4, a
        // 3.
        FreqStartManager.filterApps(apps);

        assertEquals(Arrays.asList("com.example.b", "com.example.c", "com.example.a"), names(apps));
    }
}
