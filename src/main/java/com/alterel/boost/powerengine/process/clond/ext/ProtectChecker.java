/*
 * Returns true to withdraw a rule's match; RuleEngine asks only about results that matched and
 * stops at the first true.
 */
package com.alterel.boost.powerengine.process.clond.ext;

/**
 * Can veto a matched rule to keep an app that plays audio.
 */
public interface ProtectChecker {
    boolean isAudioProtected(RuleResult result);
}
