package com.alterel.function.power.acc.ui.widget;

import com.a.a.ao;
import com.a.a.av;

/**
 * Copies the animated value into ringScale, which sizes the centre dot, and redraws.
 */
class RadoRingScaleUpdater implements av {
    final RadoScanningView view;

    RadoRingScaleUpdater(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void a(ao arg0) {
        view.ringScale = (float) ((Float) (arg0.k()));
        view.invalidate();
    }

}
