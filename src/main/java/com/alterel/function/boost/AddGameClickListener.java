/*
 * Click listener that starts ProcessAddMoreActivity with an explicit intent built from the context
 * given at construction; the clicked view plays no part.
 */
package com.alterel.function.boost;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Opens the screen that adds apps to the ignore list.
 */
class AddGameClickListener implements View.OnClickListener {
    final ProcessWhiteListActivity activity;
    final Context context;

    AddGameClickListener(ProcessWhiteListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, ProcessAddMoreActivity.class));
    }
}
