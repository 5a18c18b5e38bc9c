/*
 * Item events that the list adapter's click listeners report: delete, action button and click.
 */
package com.alterel.function.abnormal.ui;

import android.view.View;

public interface ActionCallback {
    void onItemDelete(Object item);

    void onItemAction(View view, Object item);

    void onItemClick(Object item);
}
