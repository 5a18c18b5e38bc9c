/*
 * Declares a public class that has no members.
 */
package com.alterel.cleancloud.core.residual;

public class ResidualUtils {
}
