/*
 * Parses a small index text with UpdateNodeReader and checks that a comment line and a blank line
 * are skipped, nodes keep their order, spaces around '=' are trimmed, and an absent key or node
 * gives null.
 */
package com.ixvatra.security.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading the update index.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateIndexTest {

    @Test
    public void indexNodesAreReadInOrder() {
        UpdateNodeReader reader = new UpdateNodeReader(
                "; data index\n[info]\nversion=1.2.10\n\n[junk]\npath=junk.db\nsize=12\nmd5=abc\ndelta=sqlite\n"
                        + "[cache]\npath = cache.db\ncompressed=true\n");

        assertEquals(3, reader.getNodes().size());
        // The nodes are info, junk and cache, so index 1 is junk.
        assertEquals("junk", reader.getNodes().get(1));
        assertEquals("1.2.10", reader.getValue("info", "version"));
        assertEquals("cache.db", reader.getValue("cache", "path"));
        assertNull(reader.getValue("cache", "md5"));
        assertNull(reader.getValue("missing", "path"));
    }
}
