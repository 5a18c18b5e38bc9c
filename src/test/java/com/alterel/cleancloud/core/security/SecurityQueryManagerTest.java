/*
 * Exercises SecurityQueryManager and SecurityNetworkQuery under Robolectric. Items go through
 * query() with a callback that records its arguments, and each test then checks the results
 * written into the SecurityQueryItem objects themselves. The cloud address comes from the system
 * property named by CloudHttpClient.SERVER_SETTING. Tests point it at an unreachable address to
 * cut the server off; setUp reads it and tearDown restores it. One test calls
 * SecurityQueryCodec.parseResponse directly on a short encrypted buffer, and another reads
 * SecurityNetworkQuery's private error counter by reflection.
 */
package com.alterel.cleancloud.core.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.base.CloudHttpClient;
import com.alterel.cleancloud.core.protocol.PacketHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

/**
 * The security verdict query and report, called through their own API as their callers would:
 * local items are judged by the virus library, cloud items by the stand-in server's /fqexpack
 * (stubs/standin/data/clean/verdicts.csv), and reports go to its /rbq2.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityQueryManagerTest {
    /** An address where nothing answers. */
    private static final String NO_SERVER = "http://127.0.0.1:1";

    /**
     * Restored in tearDown, so an address switched by one test does not carry into later tests on
     * the same JVM.
     */
    private String serverSetting;
    private SecurityQueryManager manager;
    /**
     * Set only by the callback, so staying null proves the callback never ran.
     */
    private Collection<SecurityQueryItem> finishedItems;
    private boolean finishedOk;

    /**
     * Records the last completion; the assertions right after query() rely on it having run by the
     * time query() returns.
     */
    private final SecurityQueryCallback callback = (items, success) -> {
        finishedItems = items;
        finishedOk = success;
    };

    @Before
    public void setUp() {
        standin.StandInServer.start();
        // Read after start(), so tearDown puts back whatever address is in force once the server
        // is up.
        serverSetting = System.getProperty(CloudHttpClient.SERVER_SETTING);
        manager = new SecurityQueryManager(RuntimeEnvironment.getApplication(), new CleanCloudSettings());
        manager.setAppId("cmlite");
        // A listener is required: queryWithoutListenerStartsNothing shows that query() returns
        // false when none is set.
        manager.setListener(() -> "test-uuid");
    }

    @After
    public void tearDown() {
        System.setProperty(CloudHttpClient.SERVER_SETTING, serverSetting);
    }

    @Test
    public void cloudVerdictsComeFromTheServerThenFromTheCache() {
        SecurityQueryItem virus = cloudItem("com.example.cloud.virus", "aa");
        SecurityQueryItem payment = cloudItem("com.example.cloud.payment", "bb");
        SecurityQueryItem clean = cloudItem("com.example.clean", "cc");

        // The three items differ only in package and md5, and the answers give them levels 3, 2
        // and 0.
        assertTrue(manager.query(Arrays.asList(virus, payment, clean), callback));

        assertTrue(finishedOk);
        assertEquals(3, virus.result.level);
        assertEquals("Android.Trojan.CloudTest.a", virus.result.value);
        assertEquals(2, payment.result.level);
        assertEquals(0, clean.result.level);

        // With no server reachable, the same package and md5 can only be answered from what the
        // first query left in the manager's cache.
        System.setProperty(CloudHttpClient.SERVER_SETTING, NO_SERVER);
        SecurityQueryItem again = cloudItem("com.example.cloud.virus", "aa");
        assertTrue(manager.query(Arrays.asList(again), callback));
        assertEquals("Android.Trojan.CloudTest.a", again.result.value);

        // After the caches are cleared the same item reaches nobody: query() returns false and the
        // item gets no result. The callback does run, with success false; finishedOk was true
        // before, so it was set again.
        manager.clearCaches();
        SecurityQueryItem unanswered = cloudItem("com.example.cloud.virus", "aa");
        assertFalse(manager.query(Arrays.asList(unanswered), callback));
        assertFalse(finishedOk);
        assertNull(unanswered.result);
    }

    @Test
    public void localItemIsJudgedByTheVirusLibraryWithoutTheServer() {
        // The server is unreachable here, so both verdicts must come from the local library.
        System.setProperty(CloudHttpClient.SERVER_SETTING, NO_SERVER);
        SecurityQueryItem payment = new SecurityQueryItem("com.alterel.security.test.eicar.payment",
                "", "", SecurityQueryItem.SOURCE_LOCAL);
        SecurityQueryItem clean = new SecurityQueryItem("com.example.clean", "", "",
                SecurityQueryItem.SOURCE_LOCAL);

        assertTrue(manager.query(Arrays.asList(payment, clean), callback));

        assertEquals(2, payment.result.level);
        assertEquals("Payware/Android.EicarTest.a", payment.result.value);
        assertEquals(0, clean.result.level);
        assertTrue(finishedOk);
    }

    @Test
    public void mixedSourcesAreSplitBetweenTheTasks() {
        SecurityQueryItem local = new SecurityQueryItem("com.alterel.security.test.eicar.virus",
                "", "", SecurityQueryItem.SOURCE_LOCAL);
        SecurityQueryItem cloud = cloudItem("com.example.cloud.adware", "dd");

        // One call carries a local and a cloud item, and each gets the verdict of its own source:
        // level 3 from the library and level 1 from the server.
        manager.query(Arrays.asList(local, cloud), callback);

        assertEquals(3, local.result.level);
        assertEquals("Android.Trojan.EicarTest.c", local.result.value);
        assertEquals(1, cloud.result.level);
        assertEquals("Adware/Android.CloudTest.a", cloud.result.value);
    }

    @Test
    public void queryWithoutListenerStartsNothing() {
        // Without a listener, query() returns false before any work: the callback never runs and
        // the item keeps a null result.
        manager.setListener(null);
        SecurityQueryItem item = cloudItem("com.example.cloud.virus", "ee");

        assertFalse(manager.query(Arrays.asList(item), callback));
        assertNull(finishedItems);
        assertNull(item.result);
    }

    @Test
    public void malformedResponseLeavesItemsUnanswered() {
        SecurityQueryItem item = new SecurityQueryItem("p", "m", "s", SecurityQueryItem.SOURCE_CLOUD);
        byte[] truncated = {5, 0, 0};
        // The three bytes are RC4-encrypted in place under the manager's key, the same key handed
        // to parseResponse below.
        PacketHelper.rc4(truncated, 0, truncated.length, manager.mSecretKey);

        // The parse fails, the item's result stays null and its errorCode is set to -1.
        assertFalse(SecurityQueryCodec.parseResponse(truncated, Arrays.asList(item), manager.mSecretKey));
        assertNull(item.result);
        assertEquals(-1, item.errorCode);
    }

    @Test
    public void reportIsTakenByTheServerAndCountedAsAnErrorWhenNoneAnswers() throws Exception {
        SecurityReportItem record = new SecurityReportItem();
        record.packageName = "com.example.bad";
        record.virusName = "Android.Trojan.X";
        record.action = 1;
        SecurityNetworkQuery report = new SecurityNetworkQuery(RuntimeEnvironment.getApplication(),
                new CleanCloudSettings());
        // mErrorCount is private, so it is read by reflection.
        Field errors = SecurityNetworkQuery.class.getDeclaredField("mErrorCount");
        errors.setAccessible(true);

        // upload() returns true in both cases; only the error count tells a report the server took
        // (0) from one nobody answered (1).
        assertTrue(report.upload(Arrays.asList(record)));
        assertEquals(0, errors.get(report));

        System.setProperty(CloudHttpClient.SERVER_SETTING, NO_SERVER);
        assertTrue(report.upload(Arrays.asList(record)));
        assertEquals(1, errors.get(report));
    }

    private static SecurityQueryItem cloudItem(String pkg, String md5) {
        return new SecurityQueryItem(pkg, md5, "", SecurityQueryItem.SOURCE_CLOUD);
    }
}
