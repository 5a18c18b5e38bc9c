/*
 * Orders NamedEntry objects by name, ignoring case; compare casts both arguments, so any other
 * type throws ClassCastException.
 */
package com.alterel.junk.cache;

import java.util.Comparator;

class NameComparator implements Comparator {

    final JunkScanner owner;
    
    NameComparator(JunkScanner js) {
        owner = js;
    }
    
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareNames((NamedEntry) obj1, (NamedEntry) obj2);
    }

    public int compareNames(NamedEntry ne1, NamedEntry ne2) {
        return ne1.name.compareToIgnoreCase(ne2.name);
    }
}
