/*
 * Key listener on a popup's content view that closes the popup when the menu or back key goes
 * down.
 */
package com.alterel.function.boost.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupKeyDismissListener implements View.OnKeyListener {
    final ProcessMenuController owner;
    final PopupWindow window;

    PopupKeyDismissListener(ProcessMenuController processMenuController, PopupWindow popupWindow) {
        this.owner = processMenuController;
        this.window = popupWindow;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN)
                || (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (this.window.isShowing()) {
                this.window.dismiss();
            }
            // Consumed even when the popup was already hidden. Other keys and key-up events return
            // false and pass through.
            handled =  true;
        }
        return handled;
    }
}
