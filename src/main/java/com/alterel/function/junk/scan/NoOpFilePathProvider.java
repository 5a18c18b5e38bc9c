/*
 * File path provider that offers nothing: both path lists come back null rather than empty, and
 * every exclusion, cleanable and whitelist check returns false, so callers must handle null lists.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.bean.JunkItem;
import com.alterel.junk.provider.FilePathProvider;

import java.util.List;

final class NoOpFilePathProvider implements FilePathProvider {

    @Override
    public List<JunkItem> listPaths() {
        return null;
    }

    @Override
    public boolean isExcluded(String s) {
        return false;
    }

    @Override
    public boolean isCleanable(String s) {
        return false;
    }

    @Override
    public boolean isWhitelisted(String pkgName) {
        return false;
    }

    @Override
    public List<JunkItem> listSecondaryPaths() {
        return null;
    }
}
