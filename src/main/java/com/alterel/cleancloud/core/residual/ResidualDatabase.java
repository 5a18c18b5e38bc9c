/*
 * Persists cloud query results into two cache databases, one for directory results and one for
 * package results, both addressed by URIs built from the settings' authority. Directory results go
 * to the dirquery table, with optional localized names in langquery, and package results go to
 * pkgquery. Uninstall records and table replacements also go to the directory database. Each save
 * method turns the items into ContentValues rows and issues one bulkInsert per table.
 */
package com.alterel.cleancloud.core.residual;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.CloudItem;
import com.alterel.cleancloud.CloudSubItem;
import com.alterel.cleancloud.ResidualItem;
import com.alterel.cleancloud.core.base.CacheDbCallback;
import com.alterel.cleancloud.core.base.CloudCacheDatabase;
import com.alterel.junk.util.CacheEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class ResidualDatabase
{

    /**
     * Also holds the uninstdatas table and any table named in replaceTable.
     */
    private CloudCacheDatabase dirDatabase;
    private CloudCacheDatabase pkgDatabase;

    /**
     * Both URIs come from the same authority; each database gets its own callback.
     */
    public ResidualDatabase(Context context, CleanCloudSettings cleancloudsettings, CacheDbCallback dirCallback, CacheDbCallback pkgCallback)
    {
        String s = cleancloudsettings.getAuthority();
        Uri uri = ResidualUriBuilder.residualDirCacheUri(s);
        Uri pkgUri = ResidualUriBuilder.residualPkgCacheUri(s);
        dirDatabase = new CloudCacheDatabase(context, uri, dirCallback);
        pkgDatabase = new CloudCacheDatabase(context, pkgUri, pkgCallback);
    }

    // Items that only carry package ids are stored only when they come from source 2.
    public boolean saveDirResults(Collection<ResidualItem> collection, long l)
    {
        ContentValues[] rows = new ContentValues[collection.size()];
        ArrayList<ContentValues> langRows = new ArrayList<>(collection.size());
        long now = System.currentTimeMillis();
        int i = 0;
        for (ResidualItem residualitem : collection)
        {
            // Every item's extra must be a ResidualCleanInfo, or the cast throws
            // ClassCastException and the save aborts before anything is inserted; its pkg field is
            // stored in the dir column.
            String dir = ((ResidualCleanInfo) residualitem.extra).pkg;
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("dir", dir);
            contentvalues.put("dirid", Integer.valueOf(residualitem.result.dirId));
            contentvalues.put("queryresult", Integer.valueOf(residualitem.result.queryResult));
            contentvalues.put("cleantype", Integer.valueOf(residualitem.result.cleanType));
            contentvalues.put("contenttype", Integer.valueOf(residualitem.result.contentType));
            contentvalues.put("cmtype", Integer.valueOf(residualitem.result.cmType));
            contentvalues.put("test", Integer.valueOf(residualitem.result.test));
            long time;
            // Items from source 2 are stamped with the caller's time l and all others with the
            // current time; the src column records which.
            if (2 == residualitem.source)
            {
                time = l;
            } else
            {
                time = now;
            }
            contentvalues.put("time", Long.valueOf(time));
            contentvalues.put("src", Integer.valueOf(residualitem.source));
            // List columns are set only when the list has entries, so an empty list and a null
            // list both leave the column absent.
            if (residualitem.result.dirs != null && !residualitem.result.dirs.isEmpty())
            {
                contentvalues.put("dirs", CacheEntry.join(residualitem.result.dirs));
            }
            ArrayList<String> subdirs = ((ResidualCleanInfo) residualitem.extra).dirs;
            if (subdirs != null && !subdirs.isEmpty())
            {
                contentvalues.put("subdirs", CacheEntry.join(subdirs));
            }
            // Package names win over package ids: when pkgs has entries, pkgIds are ignored even
            // if present.
            if (residualitem.result.pkgs != null && !residualitem.result.pkgs.isEmpty())
            {
                contentvalues.put("pkgs", CacheEntry.join(residualitem.result.pkgs));
            } else if (residualitem.result.pkgIds != null && !residualitem.result.pkgIds.isEmpty())
            {
                if (2 != residualitem.source)
                {
                    // Skipping the item here leaves an unused slot at the end of rows, which is
                    // trimmed after the loop.
                    continue;
                }
                contentvalues.put("pkgs", CacheEntry.joinIds(residualitem.result.pkgIds));
            }
            if (residualitem.result.repkgs != null && !residualitem.result.repkgs.isEmpty())
            {
                contentvalues.put("repkgs", CacheEntry.join(residualitem.result.repkgs));
            }
            contentvalues.put("cleantime", Integer.valueOf(residualitem.result.cleanTime));
            contentvalues.put("unincleantime", Integer.valueOf(residualitem.result.uninstallCleanTime));
            String suffix = ((ResidualCleanInfo) residualitem.extra).suffixInfo;
            if (suffix == null)
            {
                suffix = "";
            }
            contentvalues.put("suffixinfo", suffix);
            int integrity;
            // Source 1 is always stored as complete; other sources store their own integrity flag
            // as 1 or 0.
            if (1 == residualitem.source)
            {
                integrity = 1;
            }
            else
            {
                if (residualitem.result.integrity)
                {
                    integrity = 1;
                }
                else
                {
                    integrity = 0;
                }
            }
            contentvalues.put("is_integrity", Integer.valueOf(integrity));
            // The row index advances only here, after the skip check, so rows stays dense from
            // index 0.
            rows[i] = contentvalues;
            i++;
            // A language row is added only for items that were stored and have a non-empty name,
            // so an item skipped above gets no language row either. Here dirid is written as a
            // string, while dirquery stores it as an integer.
            if (residualitem.result.langInfo != null && !TextUtils.isEmpty(residualitem.result.langInfo.name))
            {
                ContentValues langValues = new ContentValues();
                langValues.put("dirid", String.valueOf(residualitem.result.dirId));
                langValues.put("lang", residualitem.language);
                langValues.put("name", residualitem.result.langInfo.name);
                if (residualitem.result.langInfo.alert != null)
                {
                    langValues.put("alert", residualitem.result.langInfo.alert);
                }
                if (residualitem.result.langInfo.description != null)
                {
                    langValues.put("desc", residualitem.result.langInfo.description);
                }
                langRows.add(langValues);
            }
        }
        if (i < rows.length)
        {
            rows = Arrays.copyOf(rows, i);
        }
        // rows.length is the number of filled rows, so when none are filled nothing is written
        // to dirquery.
        if (rows.length != 0 || !langRows.isEmpty())
        {
            if (rows.length != 0)
            {
                dirDatabase.bulkInsert("dirquery", rows);
            }
            if (!langRows.isEmpty())
            {
                ContentValues[] langArray = langRows.toArray(new ContentValues[langRows.size()]);
                dirDatabase.bulkInsert("langquery", langArray);
            }
        }
        // Returns true whatever bulkInsert does with the rows.
        return true;
    }

    /**
     * Every item's extra must be a ResidualFileTag; all rows share one timestamp, and dirs holds
     * only the paths of type 0 sub items.
     */
    public boolean savePkgResults(Collection<CloudItem> collection)
    {
        ContentValues[] rows = new ContentValues[collection.size()];
        long l = System.currentTimeMillis();
        int i = 0;
        for (CloudItem cloudproduce : collection)
        {
            String s = ((ResidualFileTag) cloudproduce.extra).name;
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("pkgid", Integer.valueOf(cloudproduce.result.pkgId));
            contentvalues.put("pkg", s);
            contentvalues.put("time", Long.valueOf(l));
            String dirs;
            if (cloudproduce.result.dirs != null && !cloudproduce.result.dirs.isEmpty())
            {
                // extractPaths returns null only for null or empty input, which is excluded here,
                // so join always gets a list, which is empty when no sub item has type 0.
                dirs = CacheEntry.join(extractPaths(cloudproduce.result.dirs));
            } else
            {
                dirs = null;
            }
            if (dirs != null)
            {
                contentvalues.put("dirs", dirs);
            }
            rows[i] = contentvalues;
            i++;
        }
        // No item is skipped in this method, so rows.length equals the collection size and an
        // empty collection writes nothing.
        if (rows.length != 0)
        {
            pkgDatabase.bulkInsert("pkgquery", rows);
        }
        return true;
    }

    // Collects the paths of the sub items with type 0.
    Collection<String> extractPaths(Collection<CloudSubItem> collection)
    {
        // Returns null rather than an empty list for null or empty input; input with entries but
        // none of type 0 gives an empty list.
        Collection<String> paths = null;
        if (collection != null && !collection.isEmpty()) {
            paths = new ArrayList<>(collection.size());
            for (CloudSubItem cloudsubproduce : collection)
            {
                if (cloudsubproduce.type == 0)
                {
                	paths.add(cloudsubproduce.path);
                }
            }
        }
        return paths;
    }

    /**
     * Returns true only when bulkInsert reports more than zero rows; a null or empty collection
     * returns false without touching the database. Each record's code goes to type, its message to
     * name and its expireTime to time, with info left empty.
     */
    public boolean saveUninstallData(Collection<ResidualStats> collection)
    {
        boolean saved = false;
        if (collection != null && !collection.isEmpty()) {

            ContentValues[] rows = new ContentValues[collection.size()];
            int i = 0;
            for (ResidualStats residualstats : collection)
            {
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("type", Integer.valueOf(residualstats.code));
                contentvalues.put("name", residualstats.message);
                contentvalues.put("time", Long.valueOf(residualstats.expireTime));
                contentvalues.put("info", "");
                rows[i] = contentvalues;
                i++;
            }
            if (dirDatabase.bulkInsert("uninstdatas", rows) > 0)
            {
                saved = true;
            }
        }
        return saved;
    }

    /**
     * Deletes uninstdatas rows whose time is below before, then inserts a type 3 marker row named
     * removeOldData stamped with l. The marker is written whenever delete returns zero or more,
     * even when nothing matched, and the result reflects the delete, not the insert.
     */
    public boolean deleteOldUninstallData(long l, long before)
    {
        boolean deleted = false;
        StringBuilder stringbuilder = new StringBuilder();
        // before is appended as a number into the where clause, so no selection arguments are
        // needed.
        stringbuilder.append("time < ").append(before);
        if (dirDatabase.delete("uninstdatas", stringbuilder.toString(), null) >= 0)
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("type", Integer.valueOf(3));
            contentvalues.put("name", "removeOldData");
            contentvalues.put("time", Long.valueOf(l));
            contentvalues.put("info", "");
            dirDatabase.insert("uninstdatas", contentvalues);
            deleted = true;
        }
        return deleted;
    }

    /**
     * With clearFirst every row of table s is deleted before inserting; without it the new rows
     * are added next to the old ones. A null or empty collection with clearFirst leaves the table
     * empty.
     */
    public void replaceTable(String s, Collection<ContentValues> collection, boolean clearFirst)
    {
        if (clearFirst) {
            dirDatabase.delete(s, null, null);
        }
        if (collection != null && !collection.isEmpty()) {
            dirDatabase.bulkInsert(s, collection.toArray(new ContentValues[collection.size()]));
        }
    }
}
