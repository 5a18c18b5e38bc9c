/*
 * Takes the shared CryptoContext, requires that its setup recorded no error, then asks its key
 * manager twice for the session key, checking the key's algorithm and sizes and that the second
 * call returns the very same object.
 */
package com.cm.base.infoc.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The report session key: an AES key wrapped with the built-in RSA key and reused while fresh.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionKeyManagerTest {

    @Test
    public void sessionKeyIsWrappedAndReused() throws Exception {
        CryptoContext context = CryptoContextHolder.getInstance();
        assertNull(context.initError);

        CryptoSessionKey key = context.keyManager.getSessionKey();
        assertNotNull(key);
        assertEquals("AES", key.getSecretKey().getAlgorithm());
        // Sixteen encoded bytes make a 128-bit AES key.
        assertEquals(16, key.getSecretKey().getEncoded().length);
        // A 1024-bit RSA key wraps to 128 bytes.
        assertEquals(128, key.getEncryptedKey().length);

        assertSame(key, context.keyManager.getSessionKey());
    }
}
