/*
 * Queue entry for the cover animation that holds a position code and an optional icon; hasIcon
 * only tests the icon for null.
 */
package com.alterel.function.power.acc.ui;

import android.graphics.drawable.Drawable;

public final class CoverItem {
    public int position;
    public Drawable icon;
    
    public boolean hasIcon() {
        return this.icon != null;
    }
}
