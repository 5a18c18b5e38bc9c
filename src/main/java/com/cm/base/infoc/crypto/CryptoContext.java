/*
 * Holds a SecureRandom and a SessionKeyManager. If creating the manager throws, the exception is
 * kept in initError and keyManager stays null.
 */
package com.cm.base.infoc.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

/**
 * Crypto Context
 */
public final class CryptoContext {
    public GeneralSecurityException initError = null;
    public SessionKeyManager keyManager;
    public SecureRandom random;

    CryptoContext()
    {
        this.random = new SecureRandom();

        try {
            keyManager = SessionKeyManager.create();
        } catch (GeneralSecurityException e) {
            initError = e;
        }
    }
}
