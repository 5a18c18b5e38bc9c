/*
 * Looks up a "p" condition's package in the items map and reads one number, then compares it with
 * the expected value. The number comes from the item's ProcessModel, or from the item's own
 * timestamp for "lastopen". Booleans become 1 or 0, while counts and the oom adj are used as they
 * stand.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.clond.ProcCloudItem;

import java.util.HashMap;

/**
 * Matches "p" conditions about the running app's state: "checked", "foreground", "services" (how
 * many it runs), "oom" (its oom adj), "apptype" (4 user, 2 system) and "lastopen" (seconds since
 * the user last opened it).
 */
public class ProcessItemRule implements RuleDetector {
    private final HashMap<String, ProcCloudItem> items;

    public ProcessItemRule(HashMap<String, ProcCloudItem> items) {
        this.items = items;
    }

    @Override
    public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
        if (!RuleUtils.isConditionType(condition, "p") || items == null) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        long expect = RuleUtils.parseValue(condition.getExpect());
        ProcCloudItem item = condition.getPkg() == null ? null : items.get(condition.getPkg());
        // A package absent from the map, or an item without a model, is invalid, so a detector
        // added later may still decide the condition.
        if (-1L == expect || item == null || item.model == null) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        ProcessModel m = item.model;
        String property = condition.getProperty();
        long local;
        if ("checked".equals(property)) {
            local = m.isChecked() ? 1 : 0;
        } else if ("foreground".equals(property)) {
            local = m.isForeground() ? 1 : 0;
        } else if ("services".equals(property)) {
            local = m.getServiceCount();
        } else if ("oom".equals(property)) {
            local = m.getOomAdj();
        } else if ("apptype".equals(property)) {
            local = m.appType;
        } else if ("lastopen".equals(property)) {
            // An unknown open time gives em_rule_unsupported rather than a huge age.
            if (item.lastOpenTime <= 0) {
                return ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
            }
            // Converts milliseconds to whole seconds, clamped at 0 for a time in the future; an
            // app opened 90,500 ms ago gives 90.
            local = Math.max(0, (System.currentTimeMillis() - item.lastOpenTime) / 1000);
        } else {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
        }
        return RuleUtils.compare(condition.getCompare(), local, expect);
    }
}
