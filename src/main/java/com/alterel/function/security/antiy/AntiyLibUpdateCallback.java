/*
 * Receives, on the main looper, the version an AntiyLibUpdater run saved; it may be null.
 */
package com.alterel.function.security.antiy;

public  interface AntiyLibUpdateCallback {
    public void onVersionUpdated(String paramString);
}
