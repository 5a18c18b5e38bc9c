/*
 * Inflates dialog_detail_item into this vertical LinearLayout and keeps its content TextView.
 * setText can then show any CharSequence there, spans included.
 */
package com.alterel.ui.dialog.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;

/**
 * Dialog item showing a text (plain or styled).
 */
public class TextItem extends LinearLayout {
    private final TextView textView;

    public TextItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialog_detail_item, this, true);
        // The lookup runs after the inflate has attached the layout to this view, because the
        // content view does not exist before that.
        textView = (TextView) findViewById(R.id.content);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
