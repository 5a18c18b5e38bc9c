/*
 * Listener type without methods, taken by AccessibilityHelper.setListener.
 */
package com.alterel.function.power.acc.ui;

public interface OnStandbyListener {
}
