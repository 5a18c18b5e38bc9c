/*
 * Animates the result header's height frame by frame and then moves the screen into its next
 * stage. start records the time and phase, reads the target heights and posts itself on the header
 * view. Each run maps elapsed time through a decelerating curve to a height, sets it, and scales
 * the number flipper's height and text size to match. Once 200 ms have passed it snaps to the
 * final height and runs onPhaseComplete. Phase 1 then shows the result list with an entry
 * animation. Phase 2 resets the progress bar and posts AnimatorEndTask.
 */
package com.alterel.function.junk.ui.fragment;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

import com.nornelia.cmclean.R;
import com.alterel.util.DeviceUtils2;

class HeaderAnimator implements Runnable {
    final JunkStandardFragment fragment;
    HeaderAnimator(JunkStandardFragment fragment) {
        this.fragment = fragment;
        // These values are overwritten by applyPhase in start before the first frame; only
        // duration, 200 ms, is kept.
        duration = 200.0f;
        fromHeight = 150;
        toHeight = 400;
        phase = 1;
        interpolator = new DecelerateInterpolator();
    }
    
    private long startTime;
    private float duration;
    private int fromHeight;
    private int toHeight;
    private int phase ;
    private Interpolator interpolator;
    
    public void start(int fromPhase) {
        startTime = SystemClock.uptimeMillis();
        phase = fromPhase;
        applyPhase();
        // Each run reposts itself while time remains, so the animation ticks once per pass of the
        // header's message queue.
        fragment.headerLayout.post(this);
    }
    
    /**
     * Height runs from toHeight at progress 0 to fromHeight at progress 1. In phase 1, with
     * checkedCount 150 and expandedCount 400, the header goes from 400 down to 150; phase 2 swaps
     * the two ends.
     */
    public void applyPhase() {
        if (phase == 1) {
            fromHeight = fragment.checkedCount;
            toHeight = fragment.expandedCount;
            fragment.updateButtonText();
        } else if (phase == 2) {
            fromHeight = fragment.expandedCount;
            toHeight = fragment.checkedCount;
            fragment.pathLayout.setCommonTextGravity(Gravity.CENTER_VERTICAL);
            fragment.pathLayout.setText(fragment.activity.getString(R.string.junk_tag_junk_cleaning_title), "");
            fragment.numberFlipper.setExtra(null);
            fragment.updateJunkSizeView(fragment.junkSize, true);
        }
    }

    public void applyProgress(float progress) {
        // Reads the counts again when the start height came in as zero. In phase 2 this re-read
        // skips the text updates that applyPhase does.
        if (fromHeight == 0) {
            if (phase == 1) {
                fromHeight = fragment.checkedCount;
                toHeight = fragment.expandedCount;
                fragment.updateButtonText();
            } else if (phase == 2) {
                fromHeight = fragment.expandedCount;
                toHeight = fragment.checkedCount;
            }
        }
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) fragment.headerLayout.getLayoutParams();
        // With toHeight 400, fromHeight 150 and progress 0.5: 400 - (int)(250 * 0.5) = 275.
        lp.height = toHeight - (int) ((toHeight - fromHeight) * progress);
        
        fragment.headerLayout.setLayoutParams(lp);
        fragment.numberFlipper.setHeight(lp.height - fragment.scanStep);
        // Integer math, multiplying first. With height 275 and expandedCount 400 and no scroll
        // lock: 120 * 275 / 400 = 82. When locked, scanStep is taken off both height and
        // expandedCount before scaling.
        final int size = fragment.scrollLocked?  120 * (lp.height - fragment.scanStep) / (fragment.expandedCount - fragment.scanStep) : 120 * lp.height  / fragment.expandedCount;
        // The dip conversion needs an Activity, so text size is left unchanged while the fragment
        // is detached.
        if (fragment.getActivity() != null) {
            fragment.numberFlipper.setMaxTextSize(DeviceUtils2.dipToPx(fragment.getActivity(), size));
        }
    }
    /**
     * 结果列表的入场动画
     * 
     * @return
     */
    private LayoutAnimationController createLayoutAnimation() {
        // Each row fades in and slides in from half the parent's width over 150 ms. The
        // controller's 0.30 delay starts each next row 30% of that, 45 ms, after the one before.
        AnimationSet set = new AnimationSet(true);

        Animation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(150);
        set.addAnimation(alpha);

        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0.5f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        translate.setDuration(150);
        set.addAnimation(translate);

        set.setInterpolator(new DecelerateInterpolator());

        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.30f);

        return controller;
    }
    
    /**
     * Phase 1 builds the adapter only once and attaches the pinned header only when
     * pinnedHeaderMode is non-zero.
     */
    public void onPhaseComplete() {
        if (phase == 1) {
            if (fragment.expandAdapter == null) {
                fragment.expandAdapter = new JunkExpandableAdapter(fragment);
            }
            if(fragment.activity.pinnedHeaderMode != 0){
                View header = LayoutInflater.from(fragment.activity).inflate(R.layout.junk_tag_junk_item_group_header, fragment.expandableListView, false);
                fragment.expandableListView.setPinnedHeaderView(header);
            }

            fragment.expandableListView.setAdapter(fragment.expandAdapter);
            LayoutAnimationController controller = createLayoutAnimation();
            fragment.expandableListView.setLayoutAnimation(controller);
            // Must be set before the listener is attached and the animation starts, since
            // onAnimationStart reads it to clear the header's animation once.
            running = true;
            fragment.expandableListView.setLayoutAnimationListener(new AnimatorAnimationListener(this));
            fragment.expandableListView.startLayoutAnimation();
            
            fragment.setButtonState(JunkStandardFragment.BTN_STATE.CLEAN);
            fragment.pathLayout.showScanFinished();
            fragment.numberFlipper.setExtra(fragment.getStringRes(R.string.junk_tag_junk_suggest_size));
            fragment.updateButtonText();
        } else if (phase == 2) {
            fragment.progressBar.setMax(1000);
            fragment.progressBar.setProgress(0);
            // A zero delay still defers the clean until after the current message on the list
            // view's queue.
            fragment.expandableListView.postDelayed(new AnimatorEndTask(this), 0);
        }
    }
    
    /**
     * Raised here and lowered by AnimatorAnimationListener on the first start of the list
     * animation.
     */
    boolean running;
    @Override
    public void run() {
        // Elapsed time over 200 ms. At 100 ms the progress is 0.5, which the decelerating curve
        // maps to 1 - (1 - 0.5)^2 = 0.75.
        float progress = ((float) SystemClock.uptimeMillis() - startTime) / duration;
        if (progress >= 1.0f) {
            // The last frame uses exactly 1.0, so the header ends at fromHeight whatever the frame
            // timing, and the phase completes only once.
            applyProgress(1.0f);
            onPhaseComplete();
        } else {
            applyProgress(interpolator.getInterpolation(progress));
            fragment.headerLayout.post(this);
        }
        
    }
    /**
     * Removing the pending frame also stops onPhaseComplete from running for the current phase.
     */
    public void cancel() {
        if (fragment.headerLayout != null) {
            fragment.headerLayout.removeCallbacks(this);
        }
    }
    
}
