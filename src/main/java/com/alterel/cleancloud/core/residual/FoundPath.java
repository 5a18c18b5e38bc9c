/*
 * Pairs a path with whether it was found. A new instance starts not found, with a null path.
 */
package com.alterel.cleancloud.core.residual;

/**
 * Mutable holder pairing a path with a found flag; found starts false.
 */
class FoundPath
{

    public String path;
    public boolean found;

    public FoundPath()
    {
        found = false;
    }
}
