/*
 * Adds nothing to ViewAnimator. The two constructors only pass through; the AttributeSet one is
 * the one layout inflation uses.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * Shows one child at a time and turns between them with the in and out animations set
 * (CircleRotateAnimation on the result screens).
 */
public class CmViewAnimator extends ViewAnimator {
    public CmViewAnimator(Context context) {
        super(context);
    }

    public CmViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
