/*
 * Writes cloud rules into the local rule cache database as a Runnable. Each rule's getM() value is
 * a key into the shared cache map. The matching item supplies the package name, cloud type and
 * status, which are stored next to the rule's JSON in the database named by config.cacheDbName.
 */
package com.alterel.boost.powerengine.process.clond;

import android.text.TextUtils;
import android.util.Log;

import com.alterel.sdk.cmpowercloudsdkjar.model.CmPackageRule;
import com.alterel.sdk.cmtalker.exception.BaseException;
import com.alterel.sdk.cmtalker.model.CmObjectList;

import java.util.HashMap;

class CacheSaveTask implements Runnable {

    final CmObjectList rules;
    final HashMap cacheMap;
    final PowerCloudTask owner;

    CacheSaveTask(PowerCloudTask owner, CmObjectList rules, HashMap cacheMap) {
        this.owner = owner;
        this.rules = rules;
        this.cacheMap = cacheMap;
    }

    @Override
    public void run() {
        for(CmPackageRule rule : (CmObjectList<CmPackageRule>) this.rules) {
            if(rule != null) {
                String key = null;

                try {
                    // If getM() fails, the key stays null and that rule is skipped; the loop
                    // carries on with the next rule.
                    key = rule.getM();
                } catch (BaseException e) {
                    e.printStackTrace();
                }

                if(!TextUtils.isEmpty(key)) {
                    ProcCloudItem item = (ProcCloudItem) this.cacheMap.get(key);
                    // A rule is skipped when its item is missing or lacks a model or status,
                    // because the saved row needs all three.
                    if(item != null && item.model != null && item.status != null) {
                        if(ProcCloudDefine.DEBUG) {
                            Log.d("cm_power_cloud", "power_cache_save:" + item.model.getPkgName() + ",t:" + item.model.getCloudType() + ",status:" + item.status.getS() + ",json:" + rule.getInnerJSONObject().toString());
                        }

                        ProcCloudCacheDB.getInstance(this.owner.context, this.owner.config.cacheDbName).saveRule(item.model.getPkgName(), item.model.getCloudType(), item.status.getS(), rule.getInnerJSONObject().toString());
                    }
                }
            }
        }

    }
}
