/*
 * Handles message 1, sent by both start2 and onSizeChanged. layoutUfo runs only once both have
 * happened, so whichever arrives second triggers layout.
 */
package com.alterel.function.boost.onetap.widget;

import android.os.Handler;
import android.os.Message;

class UfoHandler extends Handler {
    final UFOView ufoView;

    UfoHandler(UFOView view) {
        super();
        ufoView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!ufoView.started || !ufoView.sizeReady) {
                    break;
                }
                ufoView.layoutUfo();
        }
    }
}
