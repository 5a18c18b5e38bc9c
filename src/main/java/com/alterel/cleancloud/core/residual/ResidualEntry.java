package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.ResidualInfo;

/**
 * The lookup result of one folder as the junk scan gets it: the folder name, status 0 when the
 * lookup worked, matched when a rule says it is junk, the rule's operation and what the rule
 * says (info).
 */
public class ResidualEntry {
    
    public ResidualInfo info;
    public String dirName;
    public int status;
    public boolean matched;
    public int opType;

    /**
     * Only the lookups of this package create entries.
     */
    ResidualEntry() {}
}
