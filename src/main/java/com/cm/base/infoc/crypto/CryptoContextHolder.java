/*
 * Creates one CryptoContext eagerly at class load and returns it to every caller.
 */
package com.cm.base.infoc.crypto;

/**
 * Crypto Context Holder
 */
public final class CryptoContextHolder {

    private static final CryptoContext instance = new CryptoContext();

    public static CryptoContext getInstance(){
        return instance;
    }

}
