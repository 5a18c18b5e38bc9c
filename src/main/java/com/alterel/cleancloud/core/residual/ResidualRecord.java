/*
 * Public holder of a title, a description and an integer type.
 */
package com.alterel.cleancloud.core.residual;

public class ResidualRecord {
    public String title;
    public String desc;
    public int type;
}
