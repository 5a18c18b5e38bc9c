package com.alterel.function.power.acc.battery;

/**
 * Receives the outcome, the checkbox state and the show event of a dialog built by
 * AccDialogBuilder.
 */
public interface AccDialogCallback {

    // 1 = negative button, 2 = positive button, 3 = dialog cancelled
    public abstract void onChoice(int choice);

    public abstract void onCheckChanged(boolean checked);

    public abstract void onShow();

}
