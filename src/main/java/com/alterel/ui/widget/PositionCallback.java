package com.alterel.ui.widget;

/**
 * Told where the bottom of a PercentArcView's item text lies, from the view's top.
 */
public interface PositionCallback {
    void onTextBottomChanged(float bottom);
}
