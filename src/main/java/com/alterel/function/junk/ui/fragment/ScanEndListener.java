/*
 * Passes the number flipper's finish callback on to onScanFinished of the handler's fragment.
 */
package com.alterel.function.junk.ui.fragment;

import com.alterel.function.security.widget.ScanFinishListener;

class ScanEndListener implements ScanFinishListener {

    final JunkHandler handler;

    ScanEndListener(JunkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFinish() {
        handler.fragment.onScanFinished();
    }
}
