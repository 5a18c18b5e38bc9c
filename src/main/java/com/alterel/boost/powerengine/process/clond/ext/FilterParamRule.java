/*
 * Compares the filter level fixed at construction with a "fp" condition's expected value. The
 * expected value is checked before the property, so a bad one makes even an unknown property
 * invalid.
 */
package com.alterel.boost.powerengine.process.clond.ext;

/**
 * Matches "fp" conditions on the query's filter level ("level").
 */
public class FilterParamRule implements RuleDetector {
    private final int filterLevel;

    public FilterParamRule(int filterLevel) {
        this.filterLevel = filterLevel;
    }

    @Override
    public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
        if (!RuleUtils.isConditionType(condition, "fp")) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        long expect = RuleUtils.parseValue(condition.getExpect());
        if (-1L == expect) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        if (!"level".equals(condition.getProperty())) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
        }
        // For example, filterLevel 3 with "level" ">=" "2" gives em_rule_match.
        return RuleUtils.compare(condition.getCompare(), filterLevel, expect);
    }
}
