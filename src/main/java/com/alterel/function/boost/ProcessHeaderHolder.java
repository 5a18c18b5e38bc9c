/*
 * Plain holder for the views of a boost list section header: title icon, info text and its
 * container, and count text.
 */
package com.alterel.function.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a section header of the boost list.
 */
class ProcessHeaderHolder {
    ImageView titleIcon;
    TextView infoText;
    TextView countText;
    View infoContainer;
}
