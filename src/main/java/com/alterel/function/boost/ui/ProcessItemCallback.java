package com.alterel.function.boost.ui;

import android.view.View;

import com.alterel.boost.powerengine.process.ProcessModel;

/**
 * What the item menu of the boost list asks of its screen: a plain tap on a row, or the app put on
 * the ignore list.
 */
public interface ProcessItemCallback {
    void onViewClick(View view, int position);

    void onModelClick(ProcessModel model, int position);
}
