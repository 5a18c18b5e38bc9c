/*
 * Issues AES-128 session keys together with their RSA-OAEP (SHA-256) wrapped form, using an
 * embedded X.509 public key. It replaces the shared key once the key is 1200 seconds old or has
 * been handed out 1000 times. getSessionKey checks under a lock, generates and wraps a new key
 * outside it, then checks again before installing. Concurrent callers racing past expiry therefore
 * end up sharing whichever key was installed.
 */
package com.cm.base.infoc.crypto;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Session key manager: AES session keys wrapped with an RSA public key,
 * renewed after 1200 seconds or 1000 uses.
 */
public final class SessionKeyManager {

    private static final Object lock = new Object();

    private PublicKey publicKey;
    private KeyGenerator keyGenerator;
    private int useCount;
    private long createdAt;
    private CryptoSessionKey sessionKey;

    private SessionKeyManager() throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecureRandom secureRandom = new SecureRandom();

        X509EncodedKeySpec spec = buildPublicKeySpec();
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        publicKey = keyFactory.generatePublic(spec);

        keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128, secureRandom);

        // A createdAt of 0 makes the first getSessionKey call see an expired key, since any
        // current time is far past 1200 seconds. That call always builds a key, so a null
        // sessionKey is not handed out.
        useCount = 0;
        createdAt = 0;
    }

    static SessionKeyManager create() throws NoSuchAlgorithmException, InvalidKeySpecException {
        return new SessionKeyManager();
    }

    public static int getVersion() {
        return 1;
    }

    public final CryptoSessionKey getSessionKey()
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
                   IllegalBlockSizeException, NoSuchPaddingException {
        // Age is compared in whole seconds, e.g. 123,456 ms becomes 123.
        long timestamp = System.currentTimeMillis() / 1000L;

        synchronized (lock) {
            // Fast path: a young key with fewer than 1000 uses is counted and returned. The
            // installing call counts as use 1, so the call that raises useCount from 999 to 1000
            // is the last to get this key, and the next call renews it.
            if (timestamp - createdAt < 1200L && useCount < 1000) {
                ++useCount;
                return sessionKey;
            }
        }

        // Generation and RSA wrapping run outside the lock, so callers on the fast path are not
        // held up by them.
        SecretKey secretKey =  keyGenerator.generateKey();
        Cipher secretKeyCipher = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
        secretKeyCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedKey = secretKeyCipher.doFinal(secretKey.getEncoded());

        CryptoSessionKey generatedKey = new CryptoSessionKey(secretKey, encryptedKey);

        synchronized (lock) {
            // This checks again with the same timestamp. If another thread installed a key in the
            // meantime, the check fails, this thread's key is dropped, and the installed key is
            // counted and returned.
            if (timestamp - createdAt >= 1200L || useCount >= 1000) {
                sessionKey = generatedKey;
                createdAt = timestamp;
                useCount = 0;
            }

            ++useCount;
            return sessionKey;
        }
    }

    /**
     * Converts the hex text to bytes, two digits per byte, with the first digit shifted left by 4,
     * e.g. "3a" gives 48 + 10 = 58.
     */
    private static X509EncodedKeySpec buildPublicKeySpec() {
        String keyString = "30819f300d06092a864886f70d010101050003818d0030818902818100"
                + "b646df99e524554bcb6eb8ad331f94cd142a79546abae324cb52afe555"
                + "1ad9db5ae41c2ea1fd62a23c3ef137f581274fab30475b55a68142775f"
                + "8b1d80bf4548e0d10d9d866b7d0af7a52f75cafda3a22fcdafc9974091"
                + "5960dcec35e893f3c202b580b1e8dd2e9b43395d2bf36a1a9b51d5506b"
                + "e8fa56ccbed79d3558d356cf0203010001";
        int len = keyString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(keyString.charAt(i), 16) << 4)
                                  + Character.digit(keyString.charAt(i+1), 16));
        }

        X509EncodedKeySpec spec = new X509EncodedKeySpec(data);
        return spec;
    }
}
