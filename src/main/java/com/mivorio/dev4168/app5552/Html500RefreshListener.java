/*
 * Reloads the page in the owner's webView, read at click time, so that field must be set first.
 */
package com.mivorio.dev4168.app5552;

import android.view.View;

/**
 * The refresh action: reloads the page.
 */
final class Html500RefreshListener implements View.OnClickListener {

    final Html500 owner;

    Html500RefreshListener(Html500 owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.webView.reload();
    }
}
