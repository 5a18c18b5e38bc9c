/*
 * Checks "n" rule conditions for validity without evaluating them. A wrong type or an empty param
 * is invalid and every other condition is unsupported, so this detector never reports a match.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import android.text.TextUtils;

public class PackageNameRule implements RuleDetector {
   @Override
   public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
      ProcCloudRuleDefine$ENUM_MATCH em_rule_invalid;
      if(!RuleUtils.isConditionType(condition, "n")) {
         em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
      } else if(TextUtils.isEmpty(condition.getParam())) {
         em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
      } else {
         em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
      }

      return em_rule_invalid;
   }
}
