/*
 * Turns the music state fixed at construction into 1 or 0 and compares it with a "ma" condition's
 * expected value. The state is read once, so a detector built before music starts keeps answering
 * with 0.
 */
package com.alterel.boost.powerengine.process.clond.ext;

/**
 * Matches "ma" conditions on whether music plays right now ("active").
 */
public class MusicActiveRule implements RuleDetector {
    private final boolean musicActive;

    public MusicActiveRule(boolean musicActive) {
        this.musicActive = musicActive;
    }

    @Override
    public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
        if (!RuleUtils.isConditionType(condition, "ma")) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        long expect = RuleUtils.parseValue(condition.getExpect());
        if (-1L == expect) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        if (!"active".equals(condition.getProperty())) {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
        }
        // For example, "active" "=" "1" matches only while musicActive is true.
        return RuleUtils.compare(condition.getCompare(), musicActive ? 1 : 0, expect);
    }
}
