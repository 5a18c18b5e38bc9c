/*
 * Outcomes a rule detector's match returns for one condition.
 */
package com.alterel.boost.powerengine.process.clond.ext;

public enum ProcCloudRuleDefine$ENUM_MATCH {
   em_rule_invalid,
   em_rule_unsupported,
   em_rule_match,
   em_rule_no_match
}
