/*
 * Builds a full-screen popup from setting_option_layout whose RadioGroup gets one button per
 * addOption call. Button ids are the option indices, and values maps each index to the caller's
 * int. A check made by the user reports the mapped value and dismisses the popup. setSelectedValue
 * checks a button while settingSelection keeps that check from being reported.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nornelia.cmclean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup with a title and one radio button per option. Picking an option tells the listener its
 * value and closes the popup; a touch outside closes it too.
 */
public class SettingOptionDlg extends PopupWindow {
    private final Context context;
    private final TextView titleView;
    private final RadioGroup optionGroup;
    /**
     * Index i holds the value of the button whose id is i.
     */
    private final List<Integer> values = new ArrayList<Integer>();
    private OnSeekLevelChangedListener listener = null;
    /**
     * True only inside setSelectedValue, so checks made in code are not reported.
     */
    private boolean settingSelection = false;

    public SettingOptionDlg(Context context) {
        super(context);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.setting_option_layout, null);
        titleView = (TextView) root.findViewById(R.id.option_title);
        optionGroup = (RadioGroup) root.findViewById(R.id.option_rg);
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck delivers -1, which is ignored, as are ids outside the values list.
                if (settingSelection || checkedId < 0 || checkedId >= values.size()) {
                    return;
                }
                if (listener != null) {
                    listener.onLevelChanged(values.get(checkedId));
                }
                dismiss();
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, and outside-touchable lets touches outside it
        // reach the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // Half-transparent black behind the content; since the popup fills the screen, it dims
        // everything under it.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // A tap on the root outside the option views dismisses the popup without a choice.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void addOption(String label, int value) {
        RadioButton button = (RadioButton) LayoutInflater.from(context)
                .inflate(R.layout.setting_option_item, optionGroup, false);
        // Ids 0, 1, 2 and so on follow the order of addOption calls and match the indices in
        // values.
        button.setId(values.size());
        button.setText(label);
        values.add(value);
        optionGroup.addView(button);
    }

    /** Checks the option with this value, without telling the listener. */
    public void setSelectedValue(int value) {
        // Example: with values [1, 5, 10], value 5 gives index 1, which is checked. A value that
        // was never added gives -1 and clears the check. With duplicate values, the first match
        // wins.
        int index = values.indexOf(value);
        settingSelection = true;
        if (index >= 0) {
            optionGroup.check(index);
        } else {
            optionGroup.clearCheck();
        }
        settingSelection = false;
    }

    public void setOnOptionSelectedListener(OnSeekLevelChangedListener listener) {
        this.listener = listener;
    }
}
