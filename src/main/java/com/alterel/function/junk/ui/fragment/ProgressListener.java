/*
 * Forwards each color change to the scan handler as message 44 with the color in arg1, but only
 * before the result page shows.
 */
package com.alterel.function.junk.ui.fragment;

import com.alterel.util.ColorListener;

class ProgressListener implements ColorListener {

    final JunkStandardFragment fragment;

    ProgressListener(JunkStandardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int color) {
        if (!fragment.resultShown) {
            fragment.scanHandler.sendMessage(fragment.scanHandler.obtainMessage(44, color, 0));
        }
    }
}
