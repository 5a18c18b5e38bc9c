/*
 * Reads the property on every call rather than once, so a value set later is picked up; when the
 * property is unset, the given default is returned instead of null.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.provider.CloudConfigStore;

/**
 * Reads the upload address of the cloud rule queries from the system property
 * junk.cloud.upload_url; the code names no address of its own, so without it nothing is uploaded.
 */
final class SystemPropertyCloudConfig implements CloudConfigStore {

    @Override
    public String getUploadUrl() {
        return System.getProperty("junk.cloud.upload_url", "");
    }
}
