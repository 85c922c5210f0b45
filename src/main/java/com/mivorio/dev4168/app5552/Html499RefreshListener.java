/*
 * Reloads the page in the owner's webView, read at click time, so that field must be set first.
 */
package com.mivorio.dev4168.app5552;

import android.view.View;

/**
 * The refresh action: reloads the page.
 */
final class Html499RefreshListener implements View.OnClickListener {

    final Html499 owner;

    Html499RefreshListener(Html499 owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.webView.reload();
    }
}
