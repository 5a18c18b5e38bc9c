/*
 * ListView subclass carrying a recycleEnabled flag that starts true. Its three constructors pass
 * straight to ListView, and the two-argument one is the one that layout inflation calls.
 */
package com.alterel.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyAlertController$RecycleListView extends ListView {
    boolean recycleEnabled = true;

    public MyAlertController$RecycleListView(Context context) {
        super(context);
    }

    public MyAlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAlertController$RecycleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
