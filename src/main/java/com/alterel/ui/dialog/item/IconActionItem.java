/*
 * Inflates the action layout into itself and keeps the icon and label views. It is made clickable,
 * so a click listener set on it receives taps.
 */
package com.alterel.ui.dialog.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;

/**
 * Dialog item the user taps for an action: an icon and a label.
 */
public class IconActionItem extends LinearLayout {
    private final ImageView iconView;
    private final TextView labelView;

    public IconActionItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialog_link_item, this, true);
        iconView = (ImageView) findViewById(R.id.linkIcon);
        labelView = (TextView) findViewById(R.id.link);
        setClickable(true);
    }

    public void setLabel(String label, int iconResId) {
        labelView.setText(label);
        // iconResId must name a drawable; the label and the icon are always set together.
        iconView.setImageResource(iconResId);
    }
}
