/*
 * Traces the codes AbnormalIgnoreManager.checkAbnormalState returns for ignoring, querying and
 * taking back an ignore on two lists, and for unknown lists and actions.
 */
package com.alterel.function.abnormal.freqstart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbnormalIgnoreManagerTest {
    /**
     * Action and list are separate arguments, so IGNORE and FREQSTART both being 1 is no clash.
     */
    static final byte IGNORE = 1, UNIGNORE = 2, QUERY = 3, FREQSTART = 1, CPU = 2;

    /** An ignore holds for its own list only and can be taken back; unknown lists or actions fail. */
    @Test
    public void ignoreHoldsForItsListUntilTakenBack() {
        // Traced: ignoring returns 1. A query returns 1 on the list the package was ignored in and
        // 2 on the other. An unknown list returns 2 and an unknown action 3.
        assertEquals(1, AbnormalIgnoreManager.checkAbnormalState(IGNORE, FREQSTART, "com.example.later"));
        assertEquals(1, AbnormalIgnoreManager.checkAbnormalState(IGNORE, CPU, "com.example.hog"));
        assertEquals(1, AbnormalIgnoreManager.checkAbnormalState(QUERY, FREQSTART, "com.example.later"));
        assertEquals(2, AbnormalIgnoreManager.checkAbnormalState(QUERY, CPU, "com.example.later"));
        assertEquals(2, AbnormalIgnoreManager.checkAbnormalState(IGNORE, (byte) 9, "com.example.later"));
        assertEquals(3, AbnormalIgnoreManager.checkAbnormalState((byte) 9, FREQSTART, "com.example.later"));

        // Taking back an ignore returns 1; after that, a query and a second take-back both return
        // 2.
        assertEquals(1, AbnormalIgnoreManager.checkAbnormalState(UNIGNORE, CPU, "com.example.hog"));
        assertEquals(2, AbnormalIgnoreManager.checkAbnormalState(QUERY, CPU, "com.example.hog"));
        assertEquals(2, AbnormalIgnoreManager.checkAbnormalState(UNIGNORE, CPU, "com.example.hog"));
    }
}
