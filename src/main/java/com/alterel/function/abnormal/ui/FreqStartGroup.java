/*
 * Group holding FreqStartItem entries, tagged Type.FREQSTART through the base constructor.
 */
package com.alterel.function.abnormal.ui;

import java.util.ArrayList;
import java.util.List;

final class FreqStartGroup extends AbnormalBaseGroup
{
    protected final List<FreqStartItem> items = new ArrayList(10);

    @Override
    public Object getItem(int i)
    {
        return getFreqStartItem(i);
    }

    @Override
    public int getSize()
    {
        return items.size();
    }

    public FreqStartItem getFreqStartItem(int i)
    {
        // Returns null for negative or too-large indexes instead of throwing.
        return (i >= 0) && (i < getSize()) ? (FreqStartItem) items.get(i) : null;
    }

    @Override
    public boolean removeItem(Object item)
    {
        // Removes the first element equal to item and reports whether one was found.
        return items.remove(item);
    }

    public FreqStartGroup()
    {
        super(Type.FREQSTART);
    }
}
