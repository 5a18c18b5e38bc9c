/*
 * Global layout listener that keeps the controller's scroll view no taller than its content or a
 * screen-based maximum, whichever is smaller. It stays registered, so it runs on every layout
 * pass.
 */
package com.alterel.ui.helper;

import android.view.View;
import android.view.ViewTreeObserver;

import com.alterel.util.DisplayUtils;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyAlertController controller;

    ScrollLayoutListener(MyAlertController controller) {
        this.controller = controller;
    }

    // Caps the scroll view height relative to the screen height.
    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        View view = this.controller.scrollView.getChildAt(0);
        if (view != null) {
            int newHeight = view.getHeight();
            // Example: a height of 1920 with toPx(140) giving 420 yields 0.6 × 1920 − 420 = 732,
            // so a 1000-high child limits the scroll view to 732.
            int maxHeight = (int) (0.6f * DisplayUtils.getHeightPixels() - DisplayUtils.toPx(140.0f));
            if (newHeight > maxHeight) {
                newHeight = maxHeight;
            }
            DisplayUtils.setSize(this.controller.scrollView, -3, newHeight);
        }
    }
}
