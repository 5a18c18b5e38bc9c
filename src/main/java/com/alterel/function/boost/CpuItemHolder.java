/*
 * Plain holder for the views of the boost list's abnormal row (title texts, button, temperature
 * parts, warning and arrow icons, detail texts). It has no behaviour, and whoever fills it decides
 * which fields are set.
 */
package com.alterel.function.boost;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The views of the abnormal (high CPU or temperature) row of the boost list.
 */
class CpuItemHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    Button rightButton;
    View tempContainer;
    ImageView warnIcon;
    ImageView rightArrow;
    RelativeLayout tempIconLayout;
    TextView tempIconView;
    TextView tempUnitView;
    LinearLayout detailLayout;
    TextView moreInfoSeparator;
    TextView moreInfo;
    TextView appMore;
    /**
     * The number of app icons in the row is set by whoever fills this list.
     */
    List<ImageView> appIcons;
}
