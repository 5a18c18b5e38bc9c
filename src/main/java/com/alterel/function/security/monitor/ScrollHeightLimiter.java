/*
 * Caps the height of the description scroll area once, after its first layout.
 */
package com.alterel.function.security.monitor;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alterel.util.DisplayUtils;

public class ScrollHeightLimiter implements ViewTreeObserver.OnGlobalLayoutListener {
    final Object dialog;
    final ScrollView scrollView;

    public ScrollHeightLimiter(Object dialog, ScrollView scrollView) {
        this.dialog=dialog;
        this.scrollView=scrollView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the cap is applied once and later layouts don't trigger it again.
        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        int screenHeight=DisplayUtils.getScreenHeight();
        int maxHeight;

        // Above 320 px the cap is a third of the screen height, otherwise a fifth: 1920 gives 640
        // and 320 gives 64. Shorter content keeps its height. The cast needs a LinearLayout
        // parent.
        if (screenHeight>320) {
            maxHeight=screenHeight/3;
        } else {
            maxHeight=screenHeight/5;
        }

        if (scrollView.getHeight()>maxHeight) {
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)scrollView.getLayoutParams();
            params.height=maxHeight;
            scrollView.setLayoutParams(params);
        }
    }
}
