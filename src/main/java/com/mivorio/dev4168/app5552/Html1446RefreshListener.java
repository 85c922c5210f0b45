/*
 * Reloads the page in the owner's webView, read at click time, so that field must be set before
 * any click.
 */
package com.mivorio.dev4168.app5552;

import android.view.View;

/**
 * The refresh action: reloads the page.
 */
final class Html1446RefreshListener implements View.OnClickListener {

    final Html1446 owner;

    Html1446RefreshListener(Html1446 owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.webView.reload();
    }
}
