/*
 * A single-method callback that receives a size, as a long, whenever that size changes.
 */
package com.alterel.function.junk.ui.widget;

/**
 * Told the size a JunkShadowText shows each time it changes.
 */
public interface SizeChangeListener {
    void onSizeChanged(long size);
}
