/*
 * Takes per-rule match results from the rule engine and applies them to the scanned process
 * models. onResult finds each rule's item in the shared cache map, updates its checked state and
 * strategies, reports it as scan progress and collects rules to cache. onFinish publishes the
 * processed models to the scan callback and starts an asynchronous cache save. onResult calls must
 * come before onFinish, which reads the lists they fill.
 */
package com.alterel.boost.powerengine.process.clond;

import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.scan.ScanCallback;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.clond.ext.RuleResult;
import com.alterel.boost.powerengine.process.clond.ext.RuleResultListener;
import com.alterel.sdk.cmpowercloudsdkjar.model.CmPackageRule;
import com.alterel.sdk.cmtalker.exception.BaseException;
import com.alterel.sdk.cmtalker.model.CmObjectList;

import java.util.ArrayList;
import java.util.HashMap;

class CloudResultCallback implements RuleResultListener {

    final CmObjectList ruleList;
    final CmObjectList outRules;
    final ScanCallback store;
    final PowerCloudTask owner;
    final ArrayList collected;
    final HashMap cacheMap;
    final boolean saveResult;
    /**
     * Models seen by onResult on this instance; onFinish merges them into the collected list.
     */
    private final ArrayList<ProcessModel> processed;

    CloudResultCallback(PowerCloudTask owner, HashMap cacheMap, ScanCallback store, CmObjectList ruleList, CmObjectList outRules, boolean saveResult, ArrayList collected) {
        this.owner = owner;
        this.cacheMap = cacheMap;
        this.store = store;
        this.ruleList = ruleList;
        this.outRules = outRules;
        this.saveResult = saveResult;
        this.collected = collected;
        this.processed = new ArrayList<ProcessModel>();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(CmPackageRule rule, RuleResult result) {
        if(rule != null && result != null) {
            String key = null;
            ProcCloudItem item = null;
            boolean apply = false;
            boolean updated = false;

            try {
                key = rule.getM();
            } catch (BaseException e) {
                e.printStackTrace();
            }

            if(!TextUtils.isEmpty(key)) {
                item = (ProcCloudItem) this.cacheMap.get(key);
            }

            if(item != null && item.model != null) {
                // A rule counts only if it matched directly or through an extended condition, and
                // the owner's filter can still veto it.
                apply = result.matched || result.extMatched;
                if(apply && PowerCloudTask.callIsFiltered(this.owner, item.model)) {
                    apply = false;
                }

                // The cloud flag is copied even when the rule is not applied.
                item.model.setCloudFlag(result.cloudFlag);
                if(apply) {
                    switch(result.action) {
                        // Action 1 unchecks a checked model unless it is ignored or already has
                        // check reason 1. The keep and check reason codes record whether the
                        // extended match or the cache produced the verdict.
                        case 1:
                            if(!item.model.ignored && item.model.isChecked() && item.model.getCheckReason() != 1) {
                                item.model.setChecked(false);
                                if(result.extMatched) {
                                    item.model.setKeepReason(8);
                                    item.model.setCheckReason(21);
                                } else {
                                    item.model.setKeepReason(6);
                                    item.model.setCheckReason(item.fromCache?13:12);
                                }

                                updated = true;
                            }
                            break;
                        case 2:
                        case 3:
                            // Actions 2 and 3 re-check a model that is unchecked or ignored,
                            // except when its check reason is 3 or 20.
                            if(item.model.getCheckReason() != 3 && item.model.getCheckReason() != 20 && (!item.model.isChecked() || item.model.ignored)) {
                                item.model.ignored = false;
                                item.model.setChecked(true);
                                item.model.setKeepReason(0);
                                item.model.setCheckReason(item.fromCache?16:15);
                            }

                            // Action 2 gives strategy 1 and action 3 gives strategy 2. The cloud
                            // strategy is always recorded, but the clean strategy and source
                            // change only for a checked, non-ignored model whose check reason is
                            // not 1.
                            int strategy = result.action == 2?1:2;
                            item.model.setCloudStrategy(strategy);
                            if(!item.model.ignored && item.model.isChecked() && item.model.getCheckReason() != 1) {
                                item.model.setCleanStrategy(strategy);
                                item.model.setSource(item.fromCache?1:2);
                                updated = true;
                            }
                    }

                    if(ProcCloudDefine.DEBUG) {
                        Log.d("cm_power_cloud", "power_process_update:" + updated + "," + (item.model.getPkgName() == null?"null":item.model.getPkgName()) + "," + "," + "checkreason:" + item.model.getCheckReason() + ",keep:" + item.model.getKeepReason() + ",cleanStrategy:" + item.model.getCleanStrategy() + ",source:" + item.model.getSource() + ",check:" + item.model.isChecked() + ",pkg_status:" + item.model.getPkgStatus());
                    }
                }

                // Every item found in the cache map is kept and reported, whether or not its rule
                // was applied.
                this.processed.add(item.model);
                if(this.store != null) {
                    this.store.onScanProgress(PowerEngineConfig.TYPE_PROCESS, item.model);
                }
            }

            // Only rules flagged saveCache that belong to this callback's rule list are queued for
            // the cache save.
            if(result.saveCache && this.ruleList != null && this.ruleList.contains(rule)) {
                this.outRules.add(rule);
            }

        }
    }

    @Override
    public void onFinish() {
        int size = 0;
        ProcessGroup dataSet;
        if(this.store != null && this.saveResult) {
            dataSet = new ProcessGroup(this.owner.config.scanType);
            if(this.collected != null) {
                // collected may be shared with other callbacks, so the merge and the size read
                // happen under its monitor.
                synchronized(this.collected) {
                    this.collected.addAll(this.processed);
                    size = this.collected.size();
                }

                dataSet.setProcessList(this.collected);
            } else {
                dataSet.setProcessList(this.processed);
                size = this.processed.size();
            }

            // Pre-finish and finish both get the same group. Nothing is published unless a
            // callback exists and saveResult is set.
            this.store.onScanPreFinish(PowerEngineConfig.TYPE_PROCESS, dataSet);
            this.store.onScanFinish(PowerEngineConfig.TYPE_PROCESS, dataSet);
        }

        if(ProcCloudDefine.DEBUG) {
            Log.d("cm_power_cloud", "power_process_end: " + this.saveResult + ", size:" + size);
        }

        // The cache save runs regardless of saveResult, using the rules gathered in onResult.
        PowerCloudTask.callSaveCacheAsync(this.owner, this.outRules, this.cacheMap);
    }
}
