/*
 * Reads two kinds of local cache rule. LocalSysCacheScanner queries the syscacherule rows held in
 * PkgQueryCache's database and keeps only the rows in the matching language. CacheCloudQuery looks
 * up shipped SD-card rules under the given root paths and reports a folder only once it exists.
 */
package com.alterel.cleancloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.alterel.cleancloud.core.cache.PkgQueryCache;
import com.alterel.provider.DbHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The local rules the cache scans read: the system cache rules in the settings' language, and the
 * shipped SD-card cache rules, which name only the folders that are there.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CleanCloudSettings settings = new CleanCloudSettings();

    @Test
    public void systemCacheRulesKeepTheirLanguageWhenTheUploadAddressIsSet() {
        PkgQueryCache cache = new PkgQueryCache(context, settings);
        // Every acquire is paired with a release, so the handle goes back to the provider before
        // the scanner opens the same database.
        DbHandle handle = cache.getDbProvider().acquire();
        // Creates the table if it is missing, with the columns the scanner reads; flags and
        // usedefault have defaults, so rows need only pkg, lang and flags.
        handle.database.execSQL("CREATE TABLE IF NOT EXISTS syscacherule (pkg TEXT, flags INTEGER DEFAULT (0), lang CHAR(8), desc TEXT, usedefault INTEGER DEFAULT (1))");
        handle.database.insert("syscacherule", null, rule("com.example.notes", "en", 4));
        handle.database.insert("syscacherule", null, rule("com.example.maps", "de", 8));
        cache.getDbProvider().release(handle);

        LocalSysCacheScanner scanner = new LocalSysCacheScanner(context, settings);
        scanner.initialize();
        scanner.setUrl("http://127.0.0.1:1/upload");
        // Both packages have rows, but only the en row comes back; the de row is filtered out by
        // language.
        List<SysCacheRule> rules = scanner.query(Arrays.asList("com.example.notes", "com.example.maps"));
        // unInitialize pairs with initialize once the query is done.
        scanner.unInitialize();

        assertEquals(1, rules.size());
        assertEquals("com.example.notes", rules.get(0).packageName);
        assertEquals(4, rules.get(0).flags);
    }

    @Test
    public void shippedCacheRulesNameTheFoldersThatAreThere() {
        File root = context.getExternalFilesDir(null);
        CacheCloudQuery query = new CacheCloudQuery(context, settings);
        query.initialize();
        // Rule paths are resolved against this root, here the app's external files directory.
        query.setRootPaths(new String[] {root.getPath()});
        // resultType is 0 while the folder does not exist.
        assertEquals(0, lookup(query, "com.example.reader").pathResult.resultType);

        File folder = new File(root, "examplereader/cache");
        // mkdirs must create the folder fresh; a folder left over from another run would make this
        // assertion fail.
        assertTrue(folder.mkdirs());
        CacheQueryResult found = lookup(query, "com.example.reader");
        // With the folder present, the result becomes type 3 and lists the folder's full path,
        // clean type 1 and the rule's name.
        assertEquals(3, found.pathResult.resultType);
        CachePathInfo info = found.pathResult.infoList.get(0);
        assertEquals(folder.getPath(), info.files[0]);
        assertEquals(1, info.cleanType);
        assertEquals("Example Reader cache", info.langInfo.name);
        // A package with no shipped SD-card rule still gets type 0.
        assertEquals(0, lookup(query, "com.example.notes").pathResult.resultType);
        query.release();
    }

    private static ContentValues rule(String pkg, String lang, int flags) {
        ContentValues values = new ContentValues();
        values.put("pkg", pkg);
        values.put("lang", lang);
        values.put("flags", flags);
        return values;
    }

    private static CacheQueryResult lookup(CacheCloudQuery query, String pkg) {
        CacheQueryData data = new CacheQueryData();
        data.packageName = pkg;
        final List<CacheQueryResult> results = new ArrayList<CacheQueryResult>();
        query.query(Arrays.asList(data), new CloudScanCallback() {
            @Override
            public void onScanProgress(int percent) {
            }

            @Override
            public void onResult(int batchCount, Collection<CacheQueryResult> batch, boolean isLast) {
                results.addAll(batch);
            }

            @Override
            public boolean checkStop() {
                // The query is never asked to stop early.
                return false;
            }
        }, false, true);
        // Takes the first result; the test fails with an exception if the query reported none.
        return results.get(0);
    }
}
