/*
 * Receives the chosen item count.
 */
package com.alterel.function.power.acc.ui;

public interface SelectionListener {
    public void onSelect(int itemCount);
}
