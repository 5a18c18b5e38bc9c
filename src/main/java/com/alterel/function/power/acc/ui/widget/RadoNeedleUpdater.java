package com.alterel.function.power.acc.ui.widget;

import com.a.a.ao;
import com.a.a.av;

/**
 * Copies the shrinking needle length, 1 to 0, into needleScale and redraws.
 */
class RadoNeedleUpdater implements av {
    final RadoScanningView view;

    RadoNeedleUpdater(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void a(ao arg0) {
        view.needleScale = (Float) arg0.k();
        view.invalidate();
    }
}
