/*
 * SettingOptionDlg calls this with the int value stored for the picked option.
 */
package com.alterel.ui.widget;

/**
 * Told the value the user picked.
 */
public interface OnSeekLevelChangedListener {
    void onLevelChanged(int level);
}
