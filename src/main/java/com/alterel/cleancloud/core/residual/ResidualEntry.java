package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.CloudQueryData;

/**
 * Holds query data for package lookups.
 */
class ResidualEntry {
    
    public CloudQueryData info;

    /**
     * The private constructor means only this class can create instances.
     */
    private ResidualEntry() {}
}
