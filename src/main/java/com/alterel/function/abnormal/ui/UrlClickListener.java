/*
 * Holds the URL parsed from a summary; a click returns at once when that URL is empty.
 */
package com.alterel.function.abnormal.ui;

import android.text.TextUtils;
import android.view.View;

final class UrlClickListener implements View.OnClickListener {
    private final String url;

    UrlClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(url)) return;
    }
}
