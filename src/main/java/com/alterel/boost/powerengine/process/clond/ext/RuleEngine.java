/*
 * Evaluates each cloud package rule in order against the detectors and protect checkers registered
 * beforehand, and reports every result to a listener between onStart and onFinish. Each condition
 * object becomes a RuleCondition bound to the rule's "m" package. Registration must be finished
 * before apply, since the lists are read during it. Results are built fresh for each rule, and
 * nothing is kept between calls.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import com.alterel.sdk.cmpowercloudsdkjar.model.CmPackageRule;
import com.alterel.sdk.cmtalker.model.CmObjectList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides the cloud's rules on this phone. A condition is decided by the first detector (in the
 * order added) that says match or no match; one no detector decides does not hold. A rule matches
 * when all its conditions ("c") hold, and extMatches when it has extra conditions ("x") and they
 * all hold. A protect checker can then take a match back.
 */
public class RuleEngine {

    private final int ruleType;
    /**
     * Detectors are asked in the order added; that order only matters when two detectors accept
     * the same condition type.
     */
    private final List<RuleDetector> detectors = new ArrayList<RuleDetector>();
    private final List<ProtectChecker> checkers = new ArrayList<ProtectChecker>();

    /** ruleType is the type given to results of rules that name none; flags is reserved. */
    public RuleEngine(int ruleType, int flags) {
        this.ruleType = ruleType;
    }

    public void addRule(RuleDetector detector) {
        if (detector != null) {
            detectors.add(detector);
        }
    }

    public void addRule(ProtectChecker checker) {
        if (checker != null) {
            checkers.add(checker);
        }
    }

    /**
     * The listener may be null. With a null rule list, the listener still gets onStart and
     * onFinish, and null rules are skipped without an onResult.
     */
    public void apply(CmObjectList<CmPackageRule> rules, RuleResultListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        if (rules != null) {
            for (CmPackageRule rule : rules) {
                if (rule == null) {
                    continue;
                }
                RuleResult result = evaluate(rule);
                if (listener != null) {
                    listener.onResult(rule, result);
                }
            }
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    RuleResult evaluate(CmPackageRule rule) {
        JSONObject json = rule.getInnerJSONObject();
        RuleResult result = new RuleResult();
        result.pkgMd5 = json.optString("m", null);
        // A type of 0 means the rule names none, so the engine's default is used.
        result.type = rule.getT() != 0 ? rule.getT() : ruleType;
        result.action = rule.getA();
        result.cloudFlag = rule.getF();
        result.saveCache = rule.getSc() != 0;
        // A rule without "c" matches outright, and so does one with an empty list.
        result.matched = allHold(json.optJSONArray("c"), result.pkgMd5);
        JSONArray extra = json.optJSONArray("x");
        // Extra conditions count only when present and non-empty, so a rule without "x" never
        // extMatches.
        result.extMatched = extra != null && extra.length() > 0 && allHold(extra, result.pkgMd5);
        // Checkers see the result with its flags already set; the first one that protects clears
        // both flags and the rest are not asked.
        if (result.matched || result.extMatched) {
            for (ProtectChecker checker : checkers) {
                if (checker.isAudioProtected(result)) {
                    result.matched = false;
                    result.extMatched = false;
                    break;
                }
            }
        }
        return result;
    }

    private boolean allHold(JSONArray conditions, String pkgMd5) {
        if (conditions == null) {
            return true;
        }
        for (int i = 0; i < conditions.length(); i++) {
            JSONObject c = conditions.optJSONObject(i);
            // A non-object entry, or any answer other than em_rule_match, fails the whole list at
            // once.
            if (c == null || decide(new RuleCondition(c, pkgMd5)) != ProcCloudRuleDefine$ENUM_MATCH.em_rule_match) {
                return false;
            }
        }
        return true;
    }

    private ProcCloudRuleDefine$ENUM_MATCH decide(RuleCondition condition) {
        for (RuleDetector d : detectors) {
            ProcCloudRuleDefine$ENUM_MATCH m = d.match(condition);
            if (m == ProcCloudRuleDefine$ENUM_MATCH.em_rule_match || m == ProcCloudRuleDefine$ENUM_MATCH.em_rule_no_match) {
                return m;
            }
        }
        return ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
    }
}
