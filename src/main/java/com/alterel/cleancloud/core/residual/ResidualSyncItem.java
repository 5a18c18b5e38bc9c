/*
 * An immutable pair: both fields are final and set only by the constructor, exactly as given.
 */
package com.alterel.cleancloud.core.residual;

/**
 * A folder to report back to the cloud: its key and its signature.
 */
public class ResidualSyncItem {
    public final String key;
    public final String sig;

    public ResidualSyncItem(String key, String sig) {
        this.key = key;
        this.sig = sig;
    }
}
