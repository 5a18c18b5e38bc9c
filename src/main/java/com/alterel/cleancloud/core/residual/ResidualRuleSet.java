/*
 * A plain holder filled by a parser. rules and message start null, while ruleIds starts as an
 * empty set, so it can be added to without a null check.
 */
package com.alterel.cleancloud.core.residual;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A parsed cloud answer: status (0 read, -1 unreadable, -2 server error with message), the rules
 * in answer order, and the positions of the rules that ask for the item to be reported back.
 */
public class ResidualRuleSet {
    public int status;
    public String message;
    public ArrayList<ResidualRuleGroup> rules;
    public HashSet<Integer> ruleIds = new HashSet<Integer>();
}
