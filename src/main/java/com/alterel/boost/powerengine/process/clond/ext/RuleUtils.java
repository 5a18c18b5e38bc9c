/*
 * Holds stateless checks the detectors share: type tests, parsing of expected values into
 * non-negative longs, and the comparison that turns a local and an expected number into a match
 * answer.
 */
package com.alterel.boost.powerengine.process.clond.ext;

/**
 * Helpers shared by the rule detectors.
 */
public class RuleUtils {

    public static boolean isConditionType(RuleCondition condition, String type) {
        return condition != null && type != null && type.equals(condition.getType());
    }

    /**
     * A null result is never of any type.
     */
    public static boolean isResultType(RuleResult result, int type) {
        return result != null && result.type == type;
    }

    /** The expected value as a number; -1 when it is missing, negative or not a number. */
    public static long parseValue(String value) {
        if (value == null) {
            return -1L;
        }
        try {
            // Whitespace is trimmed, so " 42 " gives 42; since -1 marks failure, expected values
            // below 0 cannot be expressed.
            long v = Long.parseLong(value.trim());
            return v < 0 ? -1L : v;
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** Compares the local value with the expected one; an unknown operator is em_rule_invalid. */
    public static ProcCloudRuleDefine$ENUM_MATCH compare(String op, long local, long expect) {
        boolean ok;
        // Both "=" and "==" mean equality. For example, ">" with local 5 and expect 3 gives
        // em_rule_match, while a null operator gives em_rule_invalid.
        if ("=".equals(op) || "==".equals(op)) {
            ok = local == expect;
        } else if ("!=".equals(op)) {
            ok = local != expect;
        } else if (">".equals(op)) {
            ok = local > expect;
        } else if (">=".equals(op)) {
            ok = local >= expect;
        } else if ("<".equals(op)) {
            ok = local < expect;
        } else if ("<=".equals(op)) {
            ok = local <= expect;
        } else {
            return ProcCloudRuleDefine$ENUM_MATCH.em_rule_invalid;
        }
        return ok ? ProcCloudRuleDefine$ENUM_MATCH.em_rule_match : ProcCloudRuleDefine$ENUM_MATCH.em_rule_no_match;
    }
}
