/*
 * Declares a single predicate over path strings; true means the path is kept.
 */
package com.alterel.cleancloud.core.residual;

/**
 * Tells whether a path is one the user keeps.
 */
public interface ResidualPathFilter {
    boolean matches(String path);
}
