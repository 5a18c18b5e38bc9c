package com.alterel.cleancloud.core.residual;

/**
 * Mutable holder pairing a path with a found flag; found starts false.
 */
class ResidualEntry2
{

    public String path;
    public boolean found;

    public ResidualEntry2()
    {
        found = false;
    }
}
