package com.alterel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Byte counts as the screens show them: a unit in steps of 1024 and the asked decimals.
 */
@RunWith(RobolectricTestRunner.class)
public class SizeFormatterTest {

    @Test
    public void formatsWithUnitAndDecimals() {
        assertEquals("1.5MB", SizeFormatter.formatSize(1572864L));
        assertEquals("1.50MB", SizeFormatter.formatSize(1572864L, 2));
    }

    @Test
    public void bytesBelowOneKilobyteHaveNoDecimals() {
        assertEquals("512B", SizeFormatter.formatSize(512L, 2));
        assertEquals("0B", SizeFormatter.format(0L));
    }

    @Test
    public void unitStepsAtExactly1024() {
        assertEquals("1023B", SizeFormatter.formatSize(1023L));
        assertEquals("1.0KB", SizeFormatter.formatSize(1024L));
        assertEquals("2.00GB", SizeFormatter.formatSize(2L * 1024 * 1024 * 1024, 2));
    }

    @Test
    public void shortAndPlainForms() {
        assertEquals("15MB", SizeFormatter.formatShortSize(15L * 1024 * 1024));
        assertEquals("1.50", SizeFormatter.formatPlainSize(1572864L));
    }
}
