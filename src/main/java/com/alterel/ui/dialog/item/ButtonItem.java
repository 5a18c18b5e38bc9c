/*
 * Shows up to two buttons. Both start hidden, and bind makes one visible with its text and a click
 * handler. The handler runs the caller's listener first. Then, if setDialog attached a dialog, it
 * calls notifyResult with BUTTON_POSITIVE or BUTTON_NEGATIVE, which closes the dialog and reports
 * that code to its close listener.
 */
package com.alterel.ui.dialog.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alterel.ui.dialog.DialogBuilder;
import com.nornelia.cmclean.R;

/**
 * Dialog item with the dialog's buttons. A tap runs the button's listener, then closes the
 * dialog with the button's code.
 */
public class ButtonItem extends LinearLayout {
    public static final int BUTTON_POSITIVE = 1;
    public static final int BUTTON_NEGATIVE = 2;

    private final Button positiveButton;
    private final Button negativeButton;
    /**
     * Null until DialogBuilder.addItem runs; before that a tap runs only the listener.
     */
    private DialogBuilder dialog = null;

    public ButtonItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialog_button_item, this, true);
        positiveButton = (Button) findViewById(R.id.button1);
        negativeButton = (Button) findViewById(R.id.button2);
        // GONE until bound, so a button that is never set takes no space.
        positiveButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
    }

    /** The dialog the item is added to; DialogBuilder.addItem sets it. */
    public void setDialog(DialogBuilder dialog) {
        this.dialog = dialog;
    }

    /** A single button. */
    public void setButton(String text, View.OnClickListener listener) {
        // Uses the positive button, so a single button reports BUTTON_POSITIVE.
        setPositiveButton(text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        bind(positiveButton, text, listener, BUTTON_POSITIVE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        bind(negativeButton, text, listener, BUTTON_NEGATIVE);
    }

    public void setNegativeButton(int textResId, View.OnClickListener listener) {
        setNegativeButton(getContext().getString(textResId), listener);
    }

    private void bind(Button button, String text, final View.OnClickListener listener, final int code) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Binding the same button again replaces its click handler; the listener may be null.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before the close, while the dialog is still showing.
                    listener.onClick(v);
                }
                if (dialog != null) {
                    // dialog is read at tap time, so an item bound before being added still closes
                    // its dialog.
                    dialog.notifyResult(code);
                }
            }
        });
    }
}
