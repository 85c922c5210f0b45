/*
 * Calls the owner's showProgress whenever a page load begins and hideProgress when it finishes.
 * shouldOverrideUrlLoading is left at WebViewClient's default, so the web view loads followed
 * links itself.
 */
package com.mivorio.dev4168.app5552;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the action bar's progress while a page loads; links open in the same web view.
 */
final class Html1446WebViewClient extends WebViewClient {

    final Html1446 owner;

    Html1446WebViewClient(Html1446 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.hideProgress();
    }
}
