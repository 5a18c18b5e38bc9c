/*
 * Orders ResidualItems by key, then by subKey, and returns 0 when both match. It implements the
 * raw Comparator, so any argument that is not a ResidualItem throws ClassCastException.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.ResidualItem;

import java.util.Comparator;

class ResidualItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((ResidualItem) o1, (ResidualItem) o2);
    }

    public int compareItems(ResidualItem q1, ResidualItem q2) {
        // equals is checked first, so items that are equal return 0 without comparing keys.
        if (q1.equals(q2)) {
            return 0;
        }

        int r = q1.key.compareTo(q2.key);
        if (r != 0) {
            return r;
        }
        
        r = q1.subKey.compareTo(q2.subKey);
        if (r != 0) {
            return r;
        }
        
        return 0;
    }
}
