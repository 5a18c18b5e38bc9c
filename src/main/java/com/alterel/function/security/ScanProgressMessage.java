/*
 * The payload of progress message 2: a percent from 0 to 100 and the current app label, which may
 * be empty.
 */
package com.alterel.function.security;

class ScanProgressMessage
{
    public float progress;
    public String currentPackage;
    final SecurityScanMainFragment owner;

    ScanProgressMessage(SecurityScanMainFragment owner)
    {
        this.owner = owner;
    }
}
