/*
 * Plain holder for the views of one app row in the boost list, including its check box and the
 * layouts around the process and its size.
 */
package com.alterel.function.boost;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of an app row of the boost list.
 */
class ProcessItemHolder {
    ImageView icon;
    TextView nameView;
    TextView ramSizeView;
    TextView sizeView;
    CheckBox checkBox;
    View processLayout;
    View sizeLayout;
}
