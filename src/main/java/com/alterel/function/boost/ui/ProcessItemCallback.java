/*
 * Callback interface the boost list's item menu calls; onClean gets the clicked view and onIgnore
 * gets the row's model, each with the row position.
 */
package com.alterel.function.boost.ui;

import android.view.View;

import com.alterel.boost.powerengine.process.ProcessModel;

/**
 * What the item menu of the boost list asks of its screen: clean the row's app, or put it on the
 * ignore list.
 */
public interface ProcessItemCallback {
    void onClean(View view, int position);

    void onIgnore(ProcessModel model, int position);
}
