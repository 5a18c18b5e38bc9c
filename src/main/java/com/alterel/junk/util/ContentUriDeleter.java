/*
 * Removes one file by deleting its row from the media store's external files table, matched on the
 * DATA column against the file's canonical path, then checks the file system to see whether the
 * file went.
 */
package com.alterel.junk.util;

import android.content.ContentResolver;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Deletes a file the app may not delete directly (on a secondary storage) through the media store,
 * which owns the file's entry.
 */
public class ContentUriDeleter {
    private final ContentResolver resolver;
    private final File file;

    public ContentUriDeleter(ContentResolver resolver, File file) {
        this.resolver = resolver;
        this.file = file;
    }

    /**
     * Whether the file is gone afterwards.
     */
    public boolean delete() throws IOException {
        // A file that is already missing counts as deleted, and the resolver is not asked.
        if (!file.exists()) {
            return true;
        }
        // getCanonicalPath resolves links and ".." before the query and may throw IOException,
        // which reaches the caller.
        String path = file.getCanonicalPath();
        resolver.delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + " = ?",
                new String[]{path});
        // The row count from resolver.delete is not used; the result is judged only by whether the
        // file still exists.
        return !file.exists();
    }
}
