/*
 * Checks how RuleEngine decides cloud package rules and how ProcCloudCacheDB stores them. Rules
 * are built from JSON that names the app by the MD5 of its package. The detector rules added to
 * the engine (idle time, music, audio protection, default) map that digest back through md5Map and
 * judge each condition. apply hands every result to a RuleResultListener between one onStart and
 * one onFinish, and the helper collects the results.
 */
package com.alterel.boost.powerengine.process.clond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alterel.boost.powerengine.process.clond.ext.AudioProtectRule;
import com.alterel.boost.powerengine.process.clond.ext.DefaultRule;
import com.alterel.boost.powerengine.process.clond.ext.MusicActiveRule;
import com.alterel.boost.powerengine.process.clond.ext.RuleEngine;
import com.alterel.boost.powerengine.process.clond.ext.RuleResult;
import com.alterel.boost.powerengine.process.clond.ext.RuleResultListener;
import com.alterel.boost.powerengine.process.clond.ext.UnusedTimeRule;
import com.alterel.function.watcher.AppInfo;
import com.alterel.sdk.cmpowercloudsdkjar.model.CmPackageRule;
import com.alterel.sdk.cmtalker.model.CmObject;
import com.alterel.sdk.cmtalker.model.CmObjectList;
import com.alterel.utilext.Md5Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud rules that say which running apps are safe to stop: the rule engine decides each
 * rule against what the phone knows; the rules are kept in a local cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudRuleEngineTest {

    private static final String PKG = "com.example.idle";
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long HOUR = 60L * 60 * 1000;

    private Context context;
    private Map<String, AppInfo> appInfos;
    /**
     * Rules carry only a package digest; this map lets the detector rules turn it back into PKG
     * and find its AppInfo.
     */
    private HashMap<String, String> md5Map;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        appInfos = new HashMap<String, AppInfo>();
        md5Map = new HashMap<String, String>();
        md5Map.put(Md5Util.getMd5(PKG), PKG);
    }

    /**
     * Records PKG as last opened the given number of milliseconds before now, for the idle-time
     * and audio rules to judge.
     */
    private void openedAgo(long ms) {
        AppInfo info = new AppInfo();
        info.setPackageName(PKG);
        info.setLastOpenTime(System.currentTimeMillis() - ms);
        appInfos.put(PKG, info);
    }

    /** A rule for PKG: action a, type t, conditions c (JSON array text). */
    private static CmPackageRule rule(int type, int action, String conditions) throws Exception {
        // Keys used here: m is the package digest, t the rule type, a the action and c the
        // condition array; the first test shows f coming back as cloudFlag 5 and sc as saveCache
        // true.
        JSONObject json = new JSONObject("{\"m\":\"" + Md5Util.getMd5(PKG) + "\",\"t\":" + type
                + ",\"a\":" + action + ",\"f\":5,\"sc\":1,\"c\":" + conditions + "}");
        return CmObject.Factory.create(json, CmPackageRule.class);
    }

    private List<RuleResult> apply(RuleEngine engine, CmPackageRule... rules) {
        CmObjectList<CmPackageRule> list = CmObject.Factory.createList(CmPackageRule.class);
        for (CmPackageRule r : rules) {
            list.add(r);
        }
        final List<RuleResult> results = new ArrayList<RuleResult>();
        // Counts onStart and onFinish calls; both must be exactly 1 when apply returns, so the
        // engine reports synchronously.
        final int[] events = new int[2];
        engine.apply(list, new RuleResultListener() {
            @Override
            public void onStart() {
                events[0]++;
            }

            @Override
            public void onResult(CmPackageRule rule, RuleResult result) {
                results.add(result);
            }

            @Override
            public void onFinish() {
                events[1]++;
            }
        });
        assertEquals(1, events[0]);
        assertEquals(1, events[1]);
        return results;
    }

    private RuleEngine unusedTimeEngine() {
        // The first argument is the type given to rules whose own type is 0, as the test with 7
        // shows.
        RuleEngine engine = new RuleEngine(0, 0);
        engine.addRule(new UnusedTimeRule(appInfos, md5Map));
        return engine;
    }

    @Test
    public void ruleOnIdleTimeMatchesAnAppUnusedLongEnough() throws Exception {
        openedAgo(2 * HOUR);
        // The threshold is read as seconds: opened 2 hours ago is 7200 s, above 3600, so the rule
        // matches; the next test's 10 minutes is 600 s and does not.
        List<RuleResult> results = apply(unusedTimeEngine(),
                rule(0, 3, "[{\"t\":\"ut\",\"p\":\"lasttime\",\"c\":\">\",\"e\":\"3600\"}]"));

        assertEquals(1, results.size());
        RuleResult r = results.get(0);
        assertTrue(r.matched);
        // extMatched stays false because this rule has no extra condition list.
        assertFalse(r.extMatched);
        assertEquals(3, r.action);
        assertEquals(5, r.cloudFlag);
        assertTrue(r.saveCache);
        assertEquals(Md5Util.getMd5(PKG), r.pkgMd5);
    }

    @Test
    public void ruleOnIdleTimeDoesNotMatchAnAppUsedMinutesAgo() throws Exception {
        openedAgo(10 * 60 * 1000L);
        List<RuleResult> results = apply(unusedTimeEngine(),
                rule(0, 3, "[{\"t\":\"ut\",\"p\":\"lasttime\",\"c\":\">\",\"e\":\"3600\"}]"));

        assertFalse(results.get(0).matched);
    }

    @Test
    public void conditionNoDetectorDecidesDoesNotHold() throws Exception {
        openedAgo(2 * HOUR);
        // No added rule handles condition type zz, and such a condition counts as false rather
        // than being skipped.
        List<RuleResult> results = apply(unusedTimeEngine(),
                rule(0, 1, "[{\"t\":\"zz\",\"p\":\"x\",\"c\":\"=\",\"e\":\"1\"}]"));

        assertFalse(results.get(0).matched);
    }

    @Test
    public void unknownComparisonDoesNotHold() throws Exception {
        openedAgo(2 * HOUR);
        // An unknown operator makes the condition false even though the idle time alone would
        // satisfy a greater-than check.
        List<RuleResult> results = apply(unusedTimeEngine(),
                rule(0, 1, "[{\"t\":\"ut\",\"p\":\"lasttime\",\"c\":\"~\",\"e\":\"1\"}]"));

        assertFalse(results.get(0).matched);
    }

    @Test
    public void allConditionsMustHold() throws Exception {
        openedAgo(2 * HOUR);
        RuleEngine engine = unusedTimeEngine();
        // Music is reported active, so the second condition (active = 0) fails, and the whole rule
        // fails even though the idle condition holds.
        engine.addRule(new MusicActiveRule(true));
        List<RuleResult> results = apply(engine,
                rule(0, 1, "[{\"t\":\"ut\",\"p\":\"lasttime\",\"c\":\">\",\"e\":\"3600\"},"
                        + "{\"t\":\"ma\",\"p\":\"active\",\"c\":\"=\",\"e\":\"0\"}]"));

        assertFalse(results.get(0).matched);
    }

    @Test
    public void extraConditionsGiveExtMatch() throws Exception {
        RuleEngine engine = new RuleEngine(0, 0);
        engine.addRule(new MusicActiveRule(false));
        // Music is inactive: the main list c (active = 1) fails and the extra list x (active = 0)
        // holds, so matched is false and extMatched is true.
        JSONObject json = new JSONObject("{\"m\":\"" + Md5Util.getMd5(PKG) + "\",\"a\":1,"
                + "\"c\":[{\"t\":\"ma\",\"p\":\"active\",\"c\":\"=\",\"e\":\"1\"}],"
                + "\"x\":[{\"t\":\"ma\",\"p\":\"active\",\"c\":\"=\",\"e\":\"0\"}]}");
        List<RuleResult> results = apply(engine, CmObject.Factory.create(json, CmPackageRule.class));

        assertFalse(results.get(0).matched);
        assertTrue(results.get(0).extMatched);
    }

    @Test
    public void audioProtectionTakesBackAMatchOfARecentlyUsedAudioApp() throws Exception {
        openedAgo(HOUR);
        RuleEngine engine = new RuleEngine(0, 0);
        engine.addRule(new DefaultRule());
        // The last argument is a two-hour window; the app was opened one hour ago, inside it, so
        // the default match is withdrawn.
        engine.addRule(new AudioProtectRule(appInfos, md5Map, null, true, 2 * HOUR));
        List<RuleResult> results = apply(engine, rule(20, 3, "[{\"t\":\"d\"}]"));

        // The rule's own type 20 is kept because it is not 0.
        assertEquals(20, results.get(0).type);
        assertFalse(results.get(0).matched);
    }

    @Test
    public void audioProtectionLetsAnAudioAppUnusedLongerThanItsWindowGo() throws Exception {
        // Opened three hours ago, outside the two-hour window, so the default match stands.
        openedAgo(3 * HOUR);
        RuleEngine engine = new RuleEngine(0, 0);
        engine.addRule(new DefaultRule());
        engine.addRule(new AudioProtectRule(appInfos, md5Map, null, true, 2 * HOUR));
        List<RuleResult> results = apply(engine, rule(20, 3, "[{\"t\":\"d\"}]"));

        assertTrue(results.get(0).matched);
    }

    @Test
    public void ruleTypeDefaultsToTheEngineType() throws Exception {
        // An empty condition list matches, and type 0 takes the engine's type 7.
        List<RuleResult> results = apply(new RuleEngine(7, 0), rule(0, 1, "[]"));

        assertEquals(7, results.get(0).type);
        assertTrue(results.get(0).matched);
    }

    @Test
    public void cacheKeepsRulesByPackageAndState() {
        ProcCloudCacheDB db = ProcCloudCacheDB.getInstance(context, "content://test/powercloud3");
        db.saveRule(PKG, 1, 64L, "{\"a\":1}");
        // Saving again for the same package, type 1 and state 64 replaces the stored JSON instead
        // of adding a second item.
        db.saveRule(PKG, 1, 64L, "{\"a\":2}");

        HashMap<String, ProcCloudCacheDB.PackageCache> cache = db.queryCache(null, false, true);
        ProcCloudCacheDB.PackageCache pc = cache.get(PKG);
        assertNotNull(pc);
        assertEquals(1, pc.items.size());
        assertEquals("{\"a\":2}", pc.items.get(0).json);
        // The state entry is stored under key 64; a freshly saved rule is neither out nor expired.
        assertFalse(pc.items.get(0).states.get(64L).out);
        assertFalse(pc.items.get(0).states.get(64L).expired);
    }
}
