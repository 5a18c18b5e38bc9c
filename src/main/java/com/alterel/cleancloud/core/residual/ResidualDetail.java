/*
 * Holds a ResidualResult together with a description, name, label and numeric type id.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.ResidualResult;

class ResidualDetail {
    public ResidualResult detail;
    public String desc;
    public String name;
    public String label;
    public int typeId;
}
