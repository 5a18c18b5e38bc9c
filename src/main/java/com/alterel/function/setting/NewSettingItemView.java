/*
 * Setting row that inflates setting_item_layout into itself and keeps a title, a subtitle and a
 * switch image. All three constructors run initView, so the child references are set however the
 * view is built. setSettingText is the usual entry point. setTitle and setSubTitle hide their
 * TextView on null or empty text. The switch is only an image swapped between on and off
 * drawables, so its real state has to live with the caller.
 */
package com.alterel.function.setting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;

public class NewSettingItemView extends RelativeLayout {
    private ImageView switchView;
    private TextView titleView;
    private TextView subTitleView;

    public NewSettingItemView(Context context) {
        super(context);
        initView(context);
    }

    public NewSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewSettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with this view as the root, so the layout's views become its children and the
        // lookups below find them.
        inflater.inflate(R.layout.setting_item_layout, this);

        findViewById(R.id.settings_item_view_root);
        switchView = (ImageView) findViewById(R.id.settings_item_view_switch);
        titleView = (TextView) findViewById(R.id.settings_item_view_title);
        subTitleView = (TextView) findViewById(R.id.settings_item_view_subtitle);
    }

    public void setTitle(CharSequence text) {
        // Null or empty text hides the title with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

    public void setSubTitle(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(text);
        }
    }

    public void setSwitchStatus(boolean isOpen) {
        if (isOpen) {
            switchView.setImageResource(R.drawable.cm_settings_switch_on);
        } else {
            switchView.setImageResource(R.drawable.cm_settings_switch_off);
        }
    }

    public void setSwitchShow(boolean isShow) {
        switchView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * A null listener is ignored, which leaves any earlier listener and clickable state on the
     * switch as they were.
     */
    public void setSwitchOnClickListener(final View.OnClickListener listener) {
        if (listener != null) {
            switchView.setClickable(true);
            switchView.setOnClickListener(listener);
        }
    }

    public void setSettingText(CharSequence title, CharSequence subTitle,
            boolean isSwitchShow, boolean isSwitchOpen) {
        setTitle(title);
        setSubTitle(subTitle);
        setSwitchShow(isSwitchShow);
        // The switch image is set only when the switch is shown. A hidden switch keeps whatever
        // image it had.
        if (isSwitchShow) {
            setSwitchStatus(isSwitchOpen);
        }
    }

    /**
     * color is a colour resource id, not a colour value. It is resolved as a ColorStateList.
     */
    public void setTitleTextColor(int color) {
        ColorStateList stateList = getContext().getResources().getColorStateList(color);
        titleView.setTextColor(stateList);
    }

    public void setSubTitleTextColor(int color) {
        ColorStateList stateList = getContext().getResources().getColorStateList(color);
        subTitleView.setTextColor(stateList);
    }

    /**
     * Restores the default title and subtitle colours after a greyed state.
     */
    public void resetTextColors() {
        setTitleTextColor(R.color.new_setting_title_text_color);
        setSubTitleTextColor(R.color.new_setting_subtitle_text_color);
    }
}
