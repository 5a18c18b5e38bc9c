/*
 * Finishes the main scan at most once. The first run sets scanStarted before calling finishScan,
 * and any later run finds the flag set and returns.
 */
package com.alterel.function.security;

class ScanMainStartTask implements Runnable
{
    final SecurityScanMainFragment fragment;

    ScanMainStartTask(SecurityScanMainFragment owner)
    {
        this.fragment = owner;
    }

    @Override
    public void run()
    {
        if (!fragment.scanStarted)
        {
            fragment.scanStarted = true;
            fragment.finishScan();
        }
    }
}
