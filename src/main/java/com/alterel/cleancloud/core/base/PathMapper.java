/*
 * Maps relative rule paths onto a root directory that is set at run time.
 */
package com.alterel.cleancloud.core.base;

import java.io.File;

/**
 * Turns the paths of rules, which are relative to a storage root, into files under the root it
 * is given.
 */
public class PathMapper {
    private String rootPath;

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getRootPath() {
        return rootPath;
    }

    public File toFile(String relativePath) {
        // If no root has been set, the relative path alone is used as the file, as java.io.File
        // does for a null parent.
        return new File(rootPath, relativePath);
    }
}
