/*
 * Holds plain fields that RuleEngine.evaluate fills for each rule and protect checkers may read;
 * type, action, cloudFlag and saveCache are copied from the rule.
 */
package com.alterel.boost.powerengine.process.clond.ext;

/**
 * What one cloud rule says about its app: whether its conditions (matched) or its extra conditions
 * (extMatched) hold, and the action to take then (1 keep unchecked, 2 clean by killing, 3 clean by
 * force-stopping).
 */
public class RuleResult {
    /** md5 of the app's package name. */
    public String pkgMd5;
    /** Rule type; 20 is an audio app. */
    public int type;
    public int action;
    public int cloudFlag;
    public boolean matched;
    /**
     * Always false when the rule has no extra conditions.
     */
    public boolean extMatched;
    /** The rule may be kept in the local cache. */
    public boolean saveCache;
}
