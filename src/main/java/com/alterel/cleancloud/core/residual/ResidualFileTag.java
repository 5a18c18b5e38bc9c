/*
 * Plain mutable holder pairing a name with a size.
 */
package com.alterel.cleancloud.core.residual;

class ResidualFileTag {
    public String name;
    public long size;
}
