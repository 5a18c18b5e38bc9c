/*
 * Stateless helpers that query, add and remove ignore-list rows. Each call opens a fresh ExtUtils
 * handle from the config's context and URI. table() maps the power type to DefaultCacheDao's table
 * and any other type to DefaultRecordDao's. Rows are matched on the process_name column, which
 * holds the package name. computeAdvice combines login status, list membership and the scan's
 * advice for an app that is being unchecked.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.alterel.boost.powerengine.depsdefaultimpl.db.DefaultCacheDao;
import com.alterel.boost.powerengine.depsdefaultimpl.db.DefaultRecordDao;
import com.alterel.boost.powerengine.depsdefaultimpl.deps.IWhiteConfig;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.utilext.ExtUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ignore list: apps the user keeps out of boost (or power saving), one row per package with
 * its label, in the table the config's type names.
 */
public class WhiteListHelper {

    private static ExtUtils db(IWhiteConfig config) {
        return new ExtUtils(config.getContext(), config.getDbName());
    }

    private static String table(IWhiteConfig config) {
        // Only TYPE.power selects the power table; boost, or any other value, gets the boost
        // table.
        return config.getType() == IWhiteConfig.TYPE.power ? DefaultCacheDao.TABLE : DefaultRecordDao.TABLE;
    }

    public static int getWhiteListCount(IWhiteConfig config) {
        Cursor c = db(config).query(table(config), new String[]{"process_name"}, null, null, null, null, null);
        // A null cursor is treated as an empty table.
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /** The apps on the list, as models carrying package name and label, ignored and unchecked. */
    public static List<ProcessModel> getWhiteList(IWhiteConfig config) {
        List<ProcessModel> ret = new ArrayList<ProcessModel>();
        // Rows come back ordered by the id column.
        Cursor c = db(config).query(table(config), new String[]{"process_name", "title"}, null, null, null, null, "id");
        if (c == null) {
            return ret;
        }
        try {
            while (c.moveToNext()) {
                ProcessModel m = new ProcessModel();
                // Column indexes follow the projection: 0 is process_name and 1 is title.
                m.setPkgName(c.getString(0));
                m.setAppName(c.getString(1));
                // Marked ignored and unchecked, so ProcessGroup.getModels leaves these models out
                // if they are put in a group.
                m.ignored = true;
                m.setChecked(false);
                ret.add(m);
            }
        } finally {
            c.close();
        }
        return ret;
    }

    public static boolean isInWhiteList(String pkgName, IWhiteConfig config) {
        // Matches the package name exactly, passed as a bound argument.
        Cursor c = db(config).query(table(config), new String[]{"process_name"}, "process_name = ?", new String[]{pkgName}, null, null, null);
        if (c == null) {
            return false;
        }
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /** Adds the app unless it is listed already; true when it is on the list afterwards. */
    public static boolean addToWhiteList(ProcessModel model, IWhiteConfig config) {
        if (model == null || model.getPkgName() == null) {
            return false;
        }
        // Checking first means a repeat add inserts no duplicate row and still reports true.
        if (isInWhiteList(model.getPkgName(), config)) {
            return true;
        }
        ContentValues values = new ContentValues();
        // The label is taken from getTitle, and checked is stored as 0.
        values.put("title", model.getTitle());
        values.put("process_name", model.getPkgName());
        values.put("checked", 0);
        // Counts as success only when the insert result is above zero.
        return db(config).insert(table(config), null, values) > 0;
    }

    /** True when the app was on the list and is removed. */
    public static boolean removeFromWhiteList(ProcessModel model, IWhiteConfig config) {
        if (model == null || model.getPkgName() == null) {
            return false;
        }
        // Returns false when no row matched, for example when the package was not on the list.
        return db(config).delete(table(config), "process_name = ?", new String[]{model.getPkgName()}) > 0;
    }

    /**
     * The keep advice of an app about to get the given checked state: none when it is checked;
     * otherwise 1 when it is logged in or on the ignore list, else what the scan advised.
     */
    public static int computeAdvice(ProcessModel model, boolean checked, IWhiteConfig config) {
        // Examples: checked true gives 0 at once with no query. Unchecked with login status 1
        // gives 1 before the list is read. Unchecked, not logged in, not listed, with keep reason
        // 3 gives 3.
        if (checked) {
            return 0;
        }
        if (model.getLoginStatus() == 1 || isInWhiteList(model.getPkgName(), config)) {
            return 1;
        }
        return model.getKeepReason();
    }
}
