/*
 * Finishes the header's phase 2 and starts the actual clean. HeaderAnimator.onPhaseComplete posts
 * it onto the list view. It reports an event, resets the fragment's clean flags, puts the path
 * layout into its cleaning state with progress reset, and scrolls the list to the top. It then
 * starts the clean through scanManage. If the fragment is paused, it also starts the fragment's
 * SleepThenNotifyTask on a new thread, creating the task the first time and reusing it afterwards.
 */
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
        RubbishReport.reportRubbish((byte)1, (byte)99, (byte)3);
        // Flags are reset before the clean starts, so the code that runs next sees a fresh
        // cleaning state.
        animator.fragment.mbCleaned = true;
        animator.fragment.resumeLocked = false;
        animator.fragment.scanAbortSent = false;
        animator.fragment
                .progressBar.setVisibility(View.VISIBLE);
        animator.fragment.pathLayout
                .resetProgress();
        animator.fragment.pathLayout.startCleaning();
        animator.fragment.pathLayout.setText(animator.fragment.activity
                .getString(R.string.junk_tag_junk_cleaning_title), "");
        animator.fragment.pathLayout.setCommonTextGravity(Gravity.CENTER_VERTICAL);
        animator.fragment.expandableListView.setSelection(0);
        animator.fragment.inBackground = false;
        if (!animator.fragment.scanAbortSent) {
            animator.fragment.junkCacheSize = 0;
            // Keeps the screen on for the length of the clean; the flag is only set when it is not
            // already on.
            if (!animator.fragment.expandableListView.getKeepScreenOn()) {
                animator.fragment.expandableListView
                        .setKeepScreenOn(true);
            }
            animator.fragment.scanManage.startClean(false);
            if (animator.fragment.paused) {
                // The task object is cached on the fragment, so each later paused run starts a new
                // thread over the same Runnable.
                if (animator.fragment.scanTask == null) {
                    animator.fragment.scanTask = 
                            new SleepThenNotifyTask(animator.fragment);
                }
                new Thread(animator.fragment.scanTask).start();
            }
        }
    }
}
