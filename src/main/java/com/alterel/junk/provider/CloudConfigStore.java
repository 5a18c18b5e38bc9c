/*
 * Single-method interface supplying one upload address string.
 */
package com.alterel.junk.provider;

/**
 * Where the cloud rule queries send their result uploads.
 */
public interface CloudConfigStore {
    String getUploadUrl();
}
