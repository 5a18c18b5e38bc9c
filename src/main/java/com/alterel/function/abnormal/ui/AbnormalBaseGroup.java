/*
 * Base for the list groups: each subclass fixes one Type in its constructor, which rejects null,
 * and exposes its items by size, index and removal.
 */
package com.alterel.function.abnormal.ui;

abstract class AbnormalBaseGroup
{
    protected final Type type;

    public abstract int getSize();

    public abstract Object getItem(int paramInt);

    public abstract boolean removeItem(Object item);

    public AbnormalBaseGroup(Type type)
    {
        if (type == null) {
            throw new IllegalArgumentException();
        }
        this.type = type;
    }

    public static enum Type
    {
        FREQSTART,  CPU;
    }
}
