/*
 * Two actions the cover window reports, one to go ahead and one to close.
 */
package com.alterel.function.power.acc.ui;

public interface CoverActionListener {
    /**
     * 确认
     */
    public void onConfirm();
    /**
     * 消失
     */
    public void onDismiss();
}
