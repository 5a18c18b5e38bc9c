/*
 * ArcClickListener calls this, passing the arc view itself.
 */
package com.alterel.ui.widget;

/**
 * Told when the user taps a PercentArcView.
 */
public interface PercentArcClickListener {
    void onClick(PercentArcView view);
}
