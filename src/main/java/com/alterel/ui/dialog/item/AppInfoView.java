/*
 * Inflates the header layout into itself and keeps the icon, title and divider views, so callers
 * can fill them without looking up ids.
 */
package com.alterel.ui.dialog.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;

/**
 * Dialog header item: an app's icon and name over a divider.
 */
public class AppInfoView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final View divider;

    public AppInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's children inside this LinearLayout, which is why the
        // ids are found on this view.
        LayoutInflater.from(context).inflate(R.layout.dialog_applicationbar_item, this, true);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.appTitle);
        divider = findViewById(R.id.divider);
    }

    /**
     * Returns the image view itself, so the caller sets the icon however it loads it.
     */
    public ImageView getIconView() {
        return iconView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
