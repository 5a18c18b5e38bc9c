/*
 * Called on the thread running apply; onResult never gets a null rule or result.
 */
package com.alterel.boost.powerengine.process.clond.ext;

import com.alterel.sdk.cmpowercloudsdkjar.model.CmPackageRule;

/**
 * Hears RuleEngine.apply: onStart, one onResult per rule, onFinish.
 */
public interface RuleResultListener {
    void onStart();

    void onResult(CmPackageRule rule, RuleResult result);

    void onFinish();
}
