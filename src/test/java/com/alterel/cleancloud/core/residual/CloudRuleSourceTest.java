/*
 * Checks CloudRuleSource, the local database of residual folder rules, and ResidualCleaner on top
 * of it. Tests write rules straight into its dirquery, langquery and version tables, acquiring and
 * releasing a provider handle each time. Rows are keyed by the value buildEntry derives from a
 * folder name, and queries use entries built the same way. The cloud server setting points at a
 * closed local port, so a full lookup can use only local rules; tearDown resets the database and
 * restores the setting.
 */
package com.alterel.cleancloud.core.residual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.ResidualCleanerApi;
import com.alterel.cleancloud.ResidualItem;
import com.alterel.cleancloud.core.base.CloudHttpClient;
import com.alterel.junk.util.CacheEntry;
import com.alterel.junk.util.DigestProvider;
import com.alterel.provider.DbHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The local residual rule lookup: folders of the storage root are looked up by the digest of
 * their name in the rule database (files/pkgquery_hf_en_mini_1.1.3.db).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudRuleSourceTest {
    /**
     * Holds the previous value, restored in tearDown so other tests see the setting they started
     * with.
     */
    private String serverSetting;

    private Context context;
    private CleanCloudSettings settings;
    private CloudRuleSource source;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        settings = new CleanCloudSettings();
        // Nothing listens there: the cloud step of a lookup fails at once.
        serverSetting = System.getProperty(CloudHttpClient.SERVER_SETTING);
        System.setProperty(CloudHttpClient.SERVER_SETTING, "http://127.0.0.1:1");
        source = new CloudRuleSource(context, settings);
    }

    @After
    public void tearDown() {
        // Resetting the provider drops the rules this test wrote, so the next test starts from an
        // empty database.
        source.getDbProvider().reset();
        System.setProperty(CloudHttpClient.SERVER_SETTING, serverSetting);
    }

    private ResidualItem entry(String folder) {
        // Builds an item for the folder name with a fresh digest and the language en; its extra
        // holds a ResidualCleanInfo.
        return ResidualFileScanner.buildEntry(DigestProvider.createDigest(), folder, "en");
    }

    /** Writes a rule for the folder: id 7, verdict 1, clean type 2, two sub paths, English texts. */
    private void addRule(String folder) {
        DbHandle handle = source.getDbProvider().acquire();
        try {
            SQLiteDatabase db = handle.database;
            ContentValues rule = new ContentValues();
            // The dir column takes the key buildEntry derives from the name, so a lookup succeeds
            // only for an item whose key is the same.
            rule.put("dir", ((ResidualCleanInfo) entry(folder).extra).pkg);
            // dirid 7 links this row to its text row in langquery, and later appears as the
            // result's dirId and the entry's signId.
            rule.put("dirid", 7);
            rule.put("queryresult", 1);
            rule.put("cleantype", 2);
            // Sub paths are joined into one column; an entry like keep:3:1 is read back as path
            // keep, version 3 and flags 1.
            rule.put("subdirs", CacheEntry.join(new ArrayList<String>(Arrays.asList("cache", "keep:3:1"))));
            db.insert("dirquery", null, rule);
            ContentValues lang = new ContentValues();
            lang.put("dirid", 7);
            lang.put("lang", "en");
            lang.put("name", "Foo leftovers");
            lang.put("desc", "Files left by Foo");
            db.insert("langquery", null, lang);
        } finally {
            // Released in finally, so a failed insert does not keep hold of the handle.
            source.getDbProvider().release(handle);
        }
    }

    /**
     * Writes one version row; the cloud version is built from its three numbers.
     */
    private void setRuleVersion(int major, int minor, int build) {
        DbHandle handle = source.getDbProvider().acquire();
        try {
            ContentValues version = new ContentValues();
            version.put("major", major);
            version.put("minor", minor);
            version.put("build", build);
            version.put("subcnt", 0);
            handle.database.insert("version", null, version);
        } finally {
            source.getDbProvider().release(handle);
        }
    }

    private void query(Collection<ResidualItem> items, boolean withLang, String language) {
        DbHandle handle = source.getDbProvider().acquire();
        try {
            source.queryItems(handle.database, items, withLang, language);
        } finally {
            source.getDbProvider().release(handle);
        }
    }

    @Test
    public void knownFolderGetsItsRuleFromTheLocalDatabase() {
        addRule("FooApp");
        // The lower-case name finds the rule written for FooApp, so the derived key ignores letter
        // case.
        ResidualItem item = entry("fooapp");
        query(Arrays.asList(item), true, "en");

        assertEquals(0, item.resultCode);
        // resultType 2 marks a found rule, where an unknown folder gets 0; resultCode is 0 in both
        // cases.
        assertEquals(2, item.resultType);
        assertEquals(2, item.resultSource);
        assertEquals(7, item.result.dirId);
        assertEquals(1, item.result.queryResult);
        assertEquals(2, item.result.cleanType);
        assertEquals("Foo leftovers", item.result.langInfo.name);
        assertEquals("Files left by Foo", item.result.langInfo.description);
        ResidualCleanInfo info = (ResidualCleanInfo) item.extra;
        assertEquals(Arrays.asList("cache", "keep:3:1"), info.dirs);
        // Index 1 is the second sub path, keep:3:1, split into its parts.
        assertEquals("keep", info.tags.get(1).path);
        assertEquals(3, info.tags.get(1).version);
        assertEquals(1, info.tags.get(1).flags);
    }

    @Test
    public void unknownFolderHasNoRule() {
        addRule("FooApp");
        ResidualItem item = entry("BarApp");
        query(Arrays.asList(item), true, "en");

        assertEquals(0, item.resultCode);
        assertEquals(0, item.resultType);
        // With no rule, result is left null rather than set to an empty result.
        assertNull(item.result);
    }

    @Test
    public void textsOnlyWhenAskedAndInTheLanguageAsked() {
        addRule("FooApp");
        ResidualItem noLang = entry("FooApp");
        ResidualItem german = entry("FooApp");
        // Without texts asked for, or asked in de when only en exists, the rule is still found but
        // langInfo stays null.
        query(Arrays.asList(noLang), false, "en");
        query(Arrays.asList(german), true, "de");

        assertEquals(2, noLang.resultType);
        assertNull(noLang.result.langInfo);
        assertEquals(2, german.resultType);
        assertNull(german.result.langInfo);
    }

    @Test
    public void versionsTellWhenTheCachesMustBeSynced() {
        // An empty database reports cloud version 0, and needsRemoval stays true until a version
        // row exists.
        assertEquals(0, source.getCloudVersion());
        assertTrue(source.needsRemoval());

        setRuleVersion(1, 2, 3);
        // Packed as major times 1,000,000 plus minor times 1,000 plus build: 1, 2 and 3 give
        // 1,000,000 + 2,000 + 3 = 1,002,003.
        assertEquals(1002003L, source.getCloudVersion());
        // The local version stays 0 until finishSync copies the cloud version over.
        assertEquals(0, source.getLocalVersion());
        assertFalse(source.needsRemoval());

        source.finishSync();
        assertEquals(source.getCloudVersion(), source.getLocalVersion());
    }

    @Test
    public void entryWithoutValidTimeIsStampedNow() {
        long before = System.currentTimeMillis();
        // The mark is recorded without an expiry time, so loadRecords stamps it with the current
        // time.
        source.markInvalid("removeOldData");
        ArrayList<ResidualStats>[] lists = source.loadRecords();

        // loadRecords returns two lists; the mark lands in the second, and the first stays empty.
        assertEquals(0, lists[0].size());
        assertEquals(1, lists[1].size());
        assertEquals("removeOldData", lists[1].get(0).message);
        assertTrue(lists[1].get(0).expireTime >= before);
    }

    @Test
    public void lookupReportsLocalRulesWhenTheCloudIsUnreachable() {
        addRule("FooApp");
        final List<ResidualEntry> results = new ArrayList<ResidualEntry>();
        final Object[] tag = new Object[1];
        ResidualCleaner cleaner = new ResidualCleaner(context, settings, new ResidualCleanerApi.Callback() {
            @Override
            public void onResults(Collection<ResidualEntry> entries, Object queryTag, boolean finished) {
                results.addAll(entries);
                tag[0] = queryTag;
            }
        });

        // The string argument comes back unchanged as the callback's queryTag.
        cleaner.query(1, Arrays.asList("FooApp", "BarApp"), "root", true, false);

        assertEquals("root", tag[0]);
        // There is one entry per folder, in the order asked: FooApp is found locally and BarApp is
        // not.
        assertEquals(2, results.size());
        ResidualEntry foo = results.get(0);
        assertEquals("FooApp", foo.dirName);
        assertTrue(foo.matched);
        assertEquals(0, foo.status);
        assertNotNull(foo.info);
        // signId carries the dirid 7 written by addRule.
        assertEquals(7, foo.info.signId);
        assertEquals("Foo leftovers", foo.info.lang.name);
        ResidualEntry bar = results.get(1);
        assertEquals("BarApp", bar.dirName);
        assertFalse(bar.matched);
        assertNull(bar.info);
        // The failed attempt to reach the closed port is counted, yet the local results are still
        // delivered.
        assertTrue(cleaner.getQueryStat().errorCount > 0);
    }
}
