package com.alterel.function.junk.ui.fragment;

import android.view.Gravity;
import android.view.View;

import com.nornelia.cmclean.R;
import com.alterel.kinfoc.tables.RubbishReport;

class AnimatorEndTask implements Runnable {
    final HeaderAnimator animator;
    AnimatorEndTask(HeaderAnimator animator) {
        this.animator = animator;
    }
    @Override
    public void run() {
        // scanAbortSent is set to false just above the check, so the branch always runs unless
        // something else changes the flag in between.
        RubbishReport.reportRubbish((byte)1, (byte)99, (byte)3);
        animator.fragment.mbCleaned = true;
        animator.fragment.resumeLocked = false;
        animator.fragment.scanAbortSent = false;
        animator.fragment
                .scanProgress.setVisibility(View.VISIBLE);
        animator.fragment.scanPathLayout
                .resetProgress();
        animator.fragment.scanPathLayout.startCleaning();
        animator.fragment.scanPathLayout.setText(animator.fragment.activity
                .getString(R.string.junk_tag_junk_cleaning_title), "");
        animator.fragment.scanPathLayout.setCommonTextGravity(Gravity.CENTER_VERTICAL);
        animator.fragment.listView.setSelection(0);
        animator.fragment.inBackground = false;
        if (!animator.fragment.scanAbortSent) {
            animator.fragment.junkCacheSize = 0;
            if (!animator.fragment.listView.getKeepScreenOn()) {
                animator.fragment.listView
                        .setKeepScreenOn(true);
            }
            animator.fragment.junkScanner.setStopped(false);
            // When paused, results are delivered from a new background thread. The task object is
            // reused between runs, but a new Thread is started each time.
            if (animator.fragment.paused) {
                if (animator.fragment.resultCallback == null) {
                    animator.fragment.resultCallback = 
                            new SleepThenNotifyTask(animator.fragment);
                }
                new Thread(animator.fragment.resultCallback).start();
            }
        }
    }
}
