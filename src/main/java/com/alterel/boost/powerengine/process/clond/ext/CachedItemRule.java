/*
 * Decides "ci" conditions by looking up the condition's package in the map of items given at
 * construction. "exist" becomes 1 when the package is in the map and 0 when it is not. "fromcache"
 * becomes 1 only when the item is present and flagged fromCache. That number is then compared with
 * the expected value.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import com.alterel.boost.powerengine.process.clond.ProcCloudItem;

import java.util.HashMap;

/**
 * Matches "ci" conditions about the apps of this query: "exist" (the app is part of it) and
 * "fromcache" (its rule came from the local cache).
 */
public class CachedItemRule implements RuleDetector {
    private final HashMap<String, ProcCloudItem> items;

    public CachedItemRule(HashMap<String, ProcCloudItem> items) {
        this.items = items;
    }

    @Override
    public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
        if (!RuleUtils.isConditionType(condition, "ci") || items == null) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        long expect = RuleUtils.parseValue(condition.getExpect());
        if (-1L == expect) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        // A missing package and a package not in the map both leave item null, so "exist" is 0;
        // for example, "exist" "=" "0" then matches.
        ProcCloudItem item = condition.getPkg() == null ? null : items.get(condition.getPkg());
        long local;
        if ("exist".equals(condition.getProperty())) {
            local = item != null ? 1 : 0;
        } else if ("fromcache".equals(condition.getProperty())) {
            local = item != null && item.fromCache ? 1 : 0;
        } else {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
        }
        return RuleUtils.compare(condition.getCompare(), local, expect);
    }
}
