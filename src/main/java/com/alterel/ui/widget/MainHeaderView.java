/*
 * Header container that inflates the main detail layout directly into itself and sets its own
 * background drawable; toString returns a fixed label.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.nornelia.cmclean.R;

public class MainHeaderView extends RelativeLayout {
    public MainHeaderView(Context context) {
        this(context, null);
    }

    public MainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                R.layout.main_activity_detail_viewstub, this);
        setBackgroundResource(R.drawable.main_head_item_background);
    }

    @Override
    public String toString() {
        return "MainHeaderView";
    }
}
