/*
 * Answers "pi" rule conditions with property "size" by comparing a process's size, taken from the
 * shared process map, against the expected value. The condition's pkg is used directly as the map
 * key.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.boost.powerengine.process.clond.ProcCloudItem;

import java.util.HashMap;

public class ProcessSizeRule implements RuleDetector {
   /**
    * Shared process items, keyed by the same string that conditions carry in pkg.
    */
   HashMap<String, ProcCloudItem> processes;

   public ProcessSizeRule(HashMap<String, ProcCloudItem> processes) {
      this.processes = processes;
   }

   @Override
   public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
      ProcCloudRuleDefine$ENUM_MATCH em_rule_invalid;
      // A null or empty process map makes every condition invalid.
      if(this.processes != null && this.processes != null && this.processes.size() > 0) {
         if(!RuleUtils.isConditionType(condition, "pi")) {
            em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
         } else {
            long expect = RuleUtils.parseValue(condition.getExpect());
            if(-1L == expect) {
               em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
            } else if(TextUtils.isEmpty(condition.getPkg())) {
               em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
            } else {
               em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
               if("size".equals(condition.getProperty())) {
                  ProcCloudItem item = (ProcCloudItem)this.processes.get(condition.getPkg());
                  ProcessModel model;
                  if(item != null) {
                     model = item.model;
                  } else {
                     model = null;
                  }

                  // A pkg missing from the map, or an item without a model, is not rejected here;
                  // it still goes to compare with local set to -1.
                  long local;
                  if(model != null) {
                     local = model.getSize();
                  } else {
                     local = -1L;
                  }

                  // compare gets the condition's operator, the local size and the expected number.
                  em_rule_invalid = RuleUtils.compare(condition.getCompare(), local, expect);
                  if(ProcCloudDefine.DEBUG) {
                     Log.d("cm_power_cloud", "DynamicWhite_detector,pkg:" + condition.getPkg() + ",t:" + condition.getType() + ",c:" + condition.getCompare() + ", expect:" + expect + ",local:" + local);
                  }
               }
            }
         }
      } else {
         em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
      }

      return em_rule_invalid;
   }
}
