package com.alterel.ui.dialog;

/**
 * Told when a WindowBuilder window closes, with the reason given to close (0 for a plain
 * dismiss).
 */
public interface DismissListener {
    boolean onDismiss(int closeReason);
}
