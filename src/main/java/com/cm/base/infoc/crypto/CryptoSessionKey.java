/*
 * Immutable pair that can only be created inside this package, since the constructor is
 * package-private. Both getters return the stored objects themselves; getEncryptedKey hands out
 * the array without copying it.
 */
package com.cm.base.infoc.crypto;

import javax.crypto.SecretKey;

/**
 * A session key: the AES key that encrypts report data, and the same key wrapped with
 * SessionKeyManager's RSA public key, which goes along so the server can unwrap it.
 */
public final class CryptoSessionKey {
    private final SecretKey secretKey;
    private final byte[] encryptedKey;

    CryptoSessionKey(SecretKey secretKey, byte[] encryptedKey) {
        this.secretKey = secretKey;
        this.encryptedKey = encryptedKey;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }
}
