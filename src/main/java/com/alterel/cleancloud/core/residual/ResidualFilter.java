/*
 * Callback that decides from an integer type alone whether to accept it.
 */
package com.alterel.cleancloud.core.residual;

public interface ResidualFilter {
    boolean accept(int type);
}
