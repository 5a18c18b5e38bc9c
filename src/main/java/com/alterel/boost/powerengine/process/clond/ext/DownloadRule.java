/*
 * Answers "dl" rule conditions by testing whether a package appears in the list returned by
 * DownloadPkgQuery. The list is fetched on first use, converted to MD5 strings and kept for later
 * calls. Condition packages are therefore compared in that hashed form.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.utilext.DownloadPkgQuery;
import com.alterel.utilext.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class DownloadRule implements RuleDetector {
   private List<String> downloadedPkgs = null;
   private DownloadPkgQuery downloader = null;

   public DownloadRule(DownloadPkgQuery downloader) {
      this.downloader = downloader;
   }

   @Override
   public ProcCloudRuleDefine$ENUM_MATCH match(RuleCondition condition) {
      ProcCloudRuleDefine$ENUM_MATCH em_rule_invalid;
      // Without a query object every condition is invalid, and so is any condition whose expect
      // parses to -1.
      if(RuleUtils.isConditionType(condition, "dl") && this.downloader != null) {
         long expect = RuleUtils.parseValue(condition.getExpect());
         if(-1L == expect) {
            em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
         } else {
            // the downloaded package list is loaded once, lazily
            if(this.downloadedPkgs == null) {
               synchronized(this) {
                  if(this.downloadedPkgs == null) {
                     // The query is given a 2500 ms timeout before the list is fetched.
                     this.downloader.setTimeout(2500L);
                     List<String> pkgs = this.downloader.getPkgList();
                     // An empty list is stored even when the query returns null, so a failed fetch
                     // is not retried.
                     this.downloadedPkgs = new ArrayList<>();
                     if(pkgs != null) {
                        for(String pkg : pkgs) {
                           String pkgMd5 = Md5Util.getMd5(pkg);
                           // Empty hashes and duplicates are dropped, so each MD5 appears once.
                           if(!TextUtils.isEmpty(pkgMd5) && !this.downloadedPkgs.contains(pkgMd5)) {
                              this.downloadedPkgs.add(pkgMd5);
                              if(ProcCloudDefine.DEBUG) {
                                 Log.d("cm_power_cloud", "download_detector, pkg:" + pkg);
                              }
                           }
                        }
                     }
                  }
               }
            }

            long local = -1L;
            // Only the "exist" property sets local: 1 when the package hash is in the list and 0
            // otherwise. Any other property leaves local at -1, which is reported as unsupported.
            if("exist".equals(condition.getProperty())) {
               local = 0L;
               if(this.downloadedPkgs != null && this.downloadedPkgs.contains(condition.getPkg())) {
                  local = 1L;
               }
            }

            if(ProcCloudDefine.DEBUG) {
               Log.d("cm_power_cloud", "download_detector,pkg:" + condition.getPkg() + ",t:" + condition.getType() + ",c:" + condition.getCompare() + ", expect:" + expect + ",local:" + local);
            }

            if(-1L == local) {
               em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_unsupported;
            } else {
               em_rule_invalid = RuleUtils.compare(condition.getCompare(), local, expect);
            }
         }
      } else {
         em_rule_invalid = ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
      }

      return em_rule_invalid;
   }
}
