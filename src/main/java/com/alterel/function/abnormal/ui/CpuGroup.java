/*
 * Group holding CpuChildItem entries in a list, tagged Type.CPU through the base constructor.
 */
package com.alterel.function.abnormal.ui;

import java.util.ArrayList;
import java.util.List;

final class CpuGroup extends AbnormalBaseGroup
{
    protected final List<CpuChildItem> items = new ArrayList(10);

    @Override
    public Object getItem(int i)
    {
        return getCpuItem(i);
    }

    @Override
    public int getSize()
    {
        return items.size();
    }

    /**
     * Out-of-range indexes, including negative ones, return null instead of throwing.
     */
    public CpuChildItem getCpuItem(int i)
    {
        return (i >= 0) && (i < getSize()) ? (CpuChildItem) items.get(i) : null;
    }

    @Override
    public boolean removeItem(Object item)
    {
        // Removes the first element equal to item, and returns false if none matched.
        return items.remove(item);
    }

    public CpuGroup()
    {
        super(Type.CPU);
    }
}
