/*
 * A single-field holder, so a fresh instance reads as a package with no rule.
 */
package com.alterel.cleancloud;

/**
 * Result of a package query: resultCode is the package's rule id, 0 when it has none.
 */
public class PkgQueryResultInfo {
    public int resultCode;
}
