/*
 * What the cover window must do: take the item list, animate one item at a time, and hide.
 */
package com.alterel.function.power.acc.ui;

import java.util.List;

public interface CoverListener {
    public void showItems(List<String> items, int source);
    public void showItem(String title, int source, int method, boolean last);
    public void hide();
}
