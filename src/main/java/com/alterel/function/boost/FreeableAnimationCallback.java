/*
 * When a preceding animation finishes, starts the shadow animation that shows the freeable memory
 * figure, at most once per pass through the conditions below.
 */
package com.alterel.function.boost;

import com.nornelia.cmclean.R;
import com.alterel.function.boost.ui.CompletionListener;

class FreeableAnimationCallback implements CompletionListener {

    final ProcessManagerActivity activity;

    FreeableAnimationCallback( ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // Runs only in the foreground, with no RAM animation running, bytes to free and no clean
        // started; clearing isForeground and setting ramAnimating stops the next callback from
        // starting it again.
        if (!this.activity.ramAnimating && this.activity.isForeground && this.activity.freeableBytes > 0 && !this.activity.cleanStarted) {
            this.activity.isForeground = false;
            this.activity.ramAnimating = true;
            this.activity.startShadowAnimation(this.activity.ramProgressController, this.activity.shadowText, 0.0f, 90.0f, this.activity.freeableBytes, this.activity.getResources().getString(R.string.boost_tag_pm_title_freeable));
        }
    }
}
