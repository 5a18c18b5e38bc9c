/*
 * A plain holder used for both the question and its answer. The caller fills key, subKey, extra,
 * source and language, and the lookup writes the result fields back into the same object. Until
 * set, every int is 0 and expired is false.
 */
package com.alterel.cleancloud;

/**
 * One folder asked about in a residual rule lookup: key and subKey identify it, extra holds the
 * query's own data (a ResidualCleanInfo), source tells where the item came from, language the
 * language its texts are asked in. After the lookup resultCode is 0 on success (else an error
 * code), resultType 2 when a rule was found, resultSource where it came from (1 cloud, 2 local
 * rule database, 3 cache), expired whether the cached rule is out of date, and result the rule.
 */
public class ResidualItem {
    public String key;
    public String subKey;
    public Object extra;
    public int source;
    public String language;
    public int resultCode;
    public int resultType;
    public int resultSource;
    public boolean expired;
    public ResidualResult result;
}
