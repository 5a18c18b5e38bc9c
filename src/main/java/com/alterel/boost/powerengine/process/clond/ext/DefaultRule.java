/*
 * Matches every "d" condition, whatever its property, operator or expected value; conditions of
 * other types are left to other detectors as em_rule_invalid.
 */
package com.alterel.boost.powerengine.process.clond.ext;

/**
 * Matches "d" conditions, which always hold: the rule applies without a local check.
 */
public class DefaultRule implements RuleDetector {

    @Override
    public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
        if (!RuleUtils.isConditionType(condition, "d")) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        return ProcCloudRuleDefine$ENUM_MATCH.em_rule_match;
    }
}
