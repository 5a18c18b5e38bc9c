/*
 * On each size change, picks a color preset from size thresholds and, during a clean, moves the
 * progress bar forward as the remaining size shrinks.
 */
package com.alterel.function.junk.ui.fragment;

import com.alterel.function.junk.ui.widget.SizeChangeListener;

class ProgressUpdateListener implements SizeChangeListener {

    int index;

    final JunkStandardFragment fragment;

    ProgressUpdateListener(JunkStandardFragment fragment) {
        this.fragment = fragment;
        index = 0;
    }

    @Override
    public void onSizeChanged(long size) {
        if (fragment.colorAnimator != null) {
            int _index = 1;
            // For example, 30 MB gives preset 3, 100 MB gives 4 and 0 gives 1. The animator runs
            // only when the preset changes.
            if (size >= 1024 * 1024 * 80) {
                _index = 4;
            } else if (size >= 1024 * 1024 * 20) {
                _index = 3;
            } else if (size > 0) {
                _index = 2;
            }
            if (_index != index) {
                fragment.colorAnimator.animateToPreset(_index);
                index = _index;
            }
            if (fragment.scanManage.isCleaning()) {
                if (fragment.selectedSize != 0) {
                    // Progress is measured in thousandths of selectedSize already removed:
                    // selectedSize 200 with 50 remaining gives 750. The bar never moves backward.
                    int progress = 1000 - (int) (size * 1000 / fragment.selectedSize);
                    if (progress > fragment.progressBar.getProgress()) {
                        fragment.progressBar.setProgress(progress);
                    }
                }
            }
        }
    }
}
