/*
 * A plain holder that carries a query's request and its answer in one object. Until set, the ints
 * are 0 and the references are null.
 */
package com.alterel.cleancloud;

/**
 * One package asked about in the app cache rules: the package, the language of the texts (url),
 * the query's own data (innerData), errorCode 0 when the lookup worked, resultType 2 when a rule
 * was found, and the result.
 */
public class PkgQueryData {
    public PkgQueryInfo pkgInfo;
    public String url;
    public PkgQueryResultInfo result;
    public Object innerData;
    public int errorCode;
    public int resultType;
}
