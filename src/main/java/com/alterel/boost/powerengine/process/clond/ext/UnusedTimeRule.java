/*
 * Answers "ut" rule conditions with property "lasttime" by measuring how long ago an app was last
 * opened. The condition's pkg is an MD5 key that maps to a package name, and that name's app info
 * gives the last open time. The elapsed seconds are then compared with the expected value.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.function.watcher.AppInfo;

import java.util.Map;

public class UnusedTimeRule implements RuleDetector {
   private Map<String, AppInfo> appInfos = null;
   private Map<String, String> pkgMd5Map = null;

   public UnusedTimeRule(Map<String, AppInfo> appInfos, Map<String, String> pkgMd5Map) {
      this.appInfos = appInfos;
      this.pkgMd5Map = pkgMd5Map;
   }

   @Override
   public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
      ProcCloudRuleDefine$ENUM_MATCH em_rule_invalid;
      // A null app info map or an empty MD5 map makes every condition unsupported, whereas the
      // checks below return invalid.
      if(this.appInfos != null && this.pkgMd5Map != null && this.pkgMd5Map.size() > 0) {
         if(!RuleUtils.isConditionType(condition, "ut")) {
            em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
         } else {
            long expect = RuleUtils.parseValue(condition.getExpect());
            if(-1L == expect) {
               em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
            } else if(TextUtils.isEmpty(condition.getPkg())) {
               em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
            } else {
               em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
               // Other properties are unsupported.
               if("lasttime".equals(condition.getProperty())) {
                  String pkgName = (String)this.pkgMd5Map.get(condition.getPkg());
                  // An MD5 with no known package name is invalid.
                  if(TextUtils.isEmpty(pkgName)) {
                     em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
                  } else {
                     AppInfo info = (AppInfo)this.appInfos.get(pkgName);
                     long local;
                     // For example, a last open time 90,500 ms before now gives local 90, because
                     // integer division drops the fraction.
                     if(info != null) {
                        // seconds since the app was last opened
                        local = (System.currentTimeMillis() - info.getLastOpenTime()) / 1000L;
                     } else {
                        // A package without app info is still compared, using local -1.
                        local = -1L;
                     }

                     em_rule_invalid = RuleUtils.compare(condition.getCompare(), local, expect);
                     if(ProcCloudDefine.DEBUG) {
                        Log.d("cm_power_cloud", "unusedtime_detector,pkg:" + condition.getPkg() + ",t:" + condition.getType() + ",c:" + condition.getCompare() + ", expect:" + expect + ",local:" + local);
                     }
                  }
               }
            }
         }
      } else {
         em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
      }

      return em_rule_invalid;
   }
}
