/*
 * Lets RuleEngine ask each detector in turn: invalid or unsupported passes the condition on, and
 * only match or no match decides it.
 */
package com.alterel.boost.powerengine.process.clond.ext;

/**
 * Checks the conditions of one type against what the phone knows. A condition of another type is
 * em_rule_invalid; a property it does not handle is em_rule_unsupported.
 */
public interface RuleDetector {
    ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition);
}
