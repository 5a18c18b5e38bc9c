/*
 * Passes WebView load progress to the activity's progressBar after the base class has handled it.
 */
package com.alterel.function.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LocalWebChromeClient extends WebChromeClient {
    final LocalWebActivity activity;

    LocalWebChromeClient(LocalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
    }
}
