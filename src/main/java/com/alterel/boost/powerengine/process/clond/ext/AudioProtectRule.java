/*
 * Decides whether a rule result of type 20 is protected because its app was opened recently. The
 * result's package MD5 is mapped to a package name, and the name to app info. The result is
 * protected when the time since the app was last opened is within expectMs.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.function.watcher.AppInfo;

import java.util.Map;

public class AudioProtectRule implements ProtectChecker {
   private Map<String, AppInfo> appInfoMap;
   private Map<String, String> pkgMd5Map;
   private boolean enabled;
   private String mediaButtonPackage;
   private long expectMs;

   public AudioProtectRule(Map<String, AppInfo> appInfoMap, Map<String, String> pkgMd5Map, String mediaButtonPackage, boolean enabled, long expectMs) {
      this.appInfoMap = appInfoMap;
      this.pkgMd5Map = pkgMd5Map;
      this.mediaButtonPackage = mediaButtonPackage;
      this.enabled = enabled;
      this.expectMs = expectMs;
      // default protection window: two hours
      if(this.expectMs <= 0L) {
         this.expectMs = 7200000L;
      }

   }

   @Override
   public boolean isAudioProtected(RuleResult result) {
      boolean isProtected = false;
      if(!RuleUtils.isResultType(result, 20)) {
         isProtected = false;
      } else if(this.enabled && TextUtils.isEmpty(this.mediaButtonPackage) && this.appInfoMap != null && this.appInfoMap.size() > 0 && this.pkgMd5Map != null && this.pkgMd5Map.size() > 0) {
         AppInfo info = null;
         String pkgName = this.pkgMd5Map.get(result.pkgMd5);
         if(!TextUtils.isEmpty(pkgName)) {
            info = this.appInfoMap.get(pkgName);
         }

         // An unknown MD5, or a package without app info, leaves the result unprotected.
         if(info == null) {
            if(ProcCloudDefine.DEBUG) {
               Log.d("cm_power_cloud", "audio_protect,pkgmd5:" + (result.pkgMd5 == null?"":result.pkgMd5) + ", app_info null");
            }
         } else {
            long elapsed = System.currentTimeMillis() - info.getLastOpenTime();
            // With the default window of 7,200,000 ms, an app opened 1,800,000 ms ago is protected
            // and one opened 9,000,000 ms ago is not.
            if(this.expectMs >= elapsed) {
               isProtected = true;
            } else {
               isProtected = false;
            }

            if(ProcCloudDefine.DEBUG) {
               Log.d("cm_power_cloud", "audio_protect,pkgmd5:" + (result.pkgMd5 == null?"":result.pkgMd5) + ", pkgname:" + pkgName + ", local:" + elapsed + ", expect:" + this.expectMs + ", protect:" + isProtected);
            }
         }
      } else {
         if(ProcCloudDefine.DEBUG) {
            Log.d("cm_power_cloud", "audio_protect,pkgmd5:" + (result.pkgMd5 == null?"":result.pkgMd5) + ", not protect");
         }

         isProtected = false;
      }

      return isProtected;
   }
}
