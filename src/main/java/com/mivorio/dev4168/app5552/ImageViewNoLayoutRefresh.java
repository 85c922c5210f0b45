/*
 * An ImageView whose requestLayout does nothing, so changes such as a new image never ask the
 * parent for a layout pass; the view's size changes only when something else lays out the tree.
 */
package com.mivorio.dev4168.app5552;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewNoLayoutRefresh extends ImageView {

    public ImageViewNoLayoutRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageViewNoLayoutRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestLayout() {
        // We do not do anything here intentionally
    }
}
