/*
 * Name filter that accepts an entry exactly when its flag is true, needs no state and does nothing
 * on file callbacks.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.util.INameFilter;

class PassThroughNameFilter
    implements INameFilter
{

    public PassThroughNameFilter()
    {
    }

    @Override
    public boolean accept(String s, String name, boolean flag)
    {
        return flag;
    }

    @Override
    public boolean needState()
    {
        return false;
    }

    @Override
    public void onFile(String s, long l, long size)
    {
    }
}
