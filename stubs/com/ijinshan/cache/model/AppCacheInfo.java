// Stand-in for the maker's app cache record (com.ijinshan.cache.model, not available): a row of
// the disk cache's appinfos table, the package name (pn) and its label.
package com.ijinshan.cache.model;

import android.database.Cursor;

public class AppCacheInfo {
    private String packageName;
    private String label;

    public static AppCacheInfo fromCursor(Cursor cursor) {
        AppCacheInfo info = new AppCacheInfo();
        int pn = cursor.getColumnIndex("pn");
        int label = cursor.getColumnIndex("label");
        info.packageName = pn < 0 ? null : cursor.getString(pn);
        info.label = label < 0 ? null : cursor.getString(label);
        return info;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }
}
