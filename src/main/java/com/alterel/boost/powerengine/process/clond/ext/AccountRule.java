/*
 * Answers "am" rule conditions by checking whether an account of a given type exists on the
 * device. The account list is read once, in the constructor. A null list means the answer is
 * unknown, and hasAccountType then reports every type as present.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;

public class AccountRule implements RuleDetector {
   /**
    * Null means the accounts are unknown, either because reading them failed or because the
    * permission is not granted.
    */
   private Account[] accounts = null;

   public AccountRule(Context context) {
      try {
         AccountManager manager = AccountManager.get(context);
         this.accounts = manager.getAccounts();
      } catch (Exception e) {
         // Any failure while reading accounts leaves the list unknown.
         this.accounts = null;
      }

      // an empty list on API 23+ may mean the permission is missing; treat it as unknown
      if(this.accounts != null && this.accounts.length <= 0 && Build.VERSION.SDK_INT >= 23) {
         try {
            if(PackageManager.PERMISSION_GRANTED != context.checkPermission("android.permission.GET_ACCOUNTS", android.os.Process.myPid(), android.os.Process.myUid())) {
               this.accounts = null;
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * With a known list, an empty type or no exact type match gives false.
    */
   private boolean hasAccountType(String type) {
      boolean found = false;
      if(this.accounts == null) {
         found = true;
      } else if(!TextUtils.isEmpty(type)) {
         for(int i = 0; i < this.accounts.length; ++i) {
            if(this.accounts[i].type.equals(type)) {
               found = true;
               break;
            }
         }
      }

      return found;
   }

   @Override
   public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
      ProcCloudRuleDefine$ENUM_MATCH em_rule_unsupported;

      // A wrong condition type, an empty param, or an expect value that parses to -1 makes the
      // condition invalid.
      if(!RuleUtils.isConditionType(condition, "am")) {
         em_rule_unsupported = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
      } else if(TextUtils.isEmpty(condition.getParam())) {
         em_rule_unsupported = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
      } else {
         long expect = RuleUtils.parseValue(condition.getExpect());
         if(-1L == expect) {
            em_rule_unsupported = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
         } else {
            // Properties other than "exist" are reported as unsupported.
            em_rule_unsupported = ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
            if("exist".equals(condition.getProperty())) {
               boolean exists = this.hasAccountType(condition.getParam());
               // Presence becomes 1 or 0 and is compared with expect through RuleUtils.compare,
               // using the condition's operator.
               em_rule_unsupported = RuleUtils.compare(condition.getCompare(), (long)(exists?1:0), expect);
               if(ProcCloudDefine.DEBUG) {
                  Log.d("cm_power_cloud", "proc_detec,pkg:" + condition.getPkg() + ",t:" + condition.getType() + ",c:" + condition.getCompare() + ", expect:" + expect + ",local:" + exists);
               }
            }
         }
      }

      return em_rule_unsupported;
   }
}
