/*
 * A Gallery that, after every layout pass, marks its currently selected child as selected and
 * focusable, so that child's state follows the selection whenever the gallery lays out its items.
 */
package com.mivorio.dev4168.app5552;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;

public class FlickrGallery extends Gallery {

    public FlickrGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlickrGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // getSelectedView returns null when the gallery has no items, and the check skips that
        // case.
        View currentView = getSelectedView();
        if (currentView != null) {
            currentView.setSelected(true);
            currentView.setFocusable(true);
        }
    }
}
