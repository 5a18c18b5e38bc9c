/*
 * Ties WebView page events to the local web activity: the progress bar is shown when a page
 * starts, hidden when it finishes, and the activity's error display is used on failure. The
 * activity owns the views; this client only switches them.
 */
package com.alterel.function.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar while a page loads and the error views when it fails.
 */
class LocalWebViewClient extends WebViewClient {
    final LocalWebActivity activity;

    LocalWebViewClient(LocalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The default handling runs first. This method leaves the progress bar as it is.
        activity.showLoadError();
    }
}
