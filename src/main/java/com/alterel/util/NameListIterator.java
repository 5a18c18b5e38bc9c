/*
 * Walks a NameList by index through get, directories first. Size is read on every hasNext, and
 * removal is not supported.
 */
package com.alterel.util;

import java.util.Iterator;

class NameListIterator implements Iterator {
    final NameList owner;
    private int position;

    NameListIterator(NameList obj) {
        owner = obj;
        position = 0;
    }

    @Override
    public Object next() {
        return nextName();
    }

    @Override
    public boolean hasNext() {
        return position < owner.size();
    }

    public String nextName() {
        return owner.get(position++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
