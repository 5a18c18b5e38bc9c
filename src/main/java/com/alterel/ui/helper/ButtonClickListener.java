/*
 * Turns a click on one of the controller's three buttons into delivery of that button's stored
 * message, then asks the controller's handler to dismiss the dialog. The controller owns the
 * buttons, the messages and the per-button dismiss flags, and this listener only reads them.
 */
package com.alterel.ui.helper;

import android.os.Message;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final MyAlertController controller;

    ButtonClickListener(MyAlertController controller) {
        this.controller = controller;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        boolean dismiss = true;
        Message m = null;
        // A copy is sent because sendToTarget hands the message to its handler, while the stored
        // message must stay usable for the next click.
        if (v == this.controller.positiveButton && this.controller.positiveMessage != null) {
            m = Message.obtain(this.controller.positiveMessage);
            dismiss = this.controller.positiveDismiss;
        } else if (v == this.controller.negativeButton && this.controller.negativeMessage != null) {
            m = Message.obtain(this.controller.negativeMessage);
            dismiss = this.controller.negativeDismiss;
        } else if (v == this.controller.neutralButton && this.controller.neutralMessage != null) {
            m = Message.obtain(this.controller.neutralMessage);
            dismiss = this.controller.neutralDismiss;
        }
        if (m != null) {
            m.sendToTarget();
        }
        // dismiss stays true when the view matches no button or that button has no message, so
        // such clicks still close the dialog.
        if (dismiss) {
            this.controller.handler.obtainMessage(1, this.controller.dialog).sendToTarget();
        }
    }
}
