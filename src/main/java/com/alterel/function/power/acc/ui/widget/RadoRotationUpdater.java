package com.alterel.function.power.acc.ui.widget;

import com.a.a.ao;
import com.a.a.av;

/**
 * Copies the animated angle, 0 to 360 as set in startFinishAnimation, into sweepAngle and redraws.
 */
class RadoRotationUpdater implements av {
    
    final RadoScanningView view;

    RadoRotationUpdater(RadoScanningView view) {
        this.view = view;
    }


    @Override
    public void a(ao arg0) {
        float value = (Float) arg0.k();
        // Rotate around pivot point in a full circle

        view.sweepAngle = value;
        view.invalidate();
    }
}
