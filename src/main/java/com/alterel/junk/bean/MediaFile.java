/*
 * A junk item found at one path, which is kept apart from the base's name; the data type given at
 * construction goes straight to the base.
 */
package com.alterel.junk.bean;

import com.alterel.junk.engine.IJunkRequest;

/**
 * A found item that is one path.
 */
public class MediaFile extends JunkInfoBase {
    private String path;

    public MediaFile(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        super(type);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
