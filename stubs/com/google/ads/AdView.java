/*
 * Stand-in for the ad banner view of an ad service, which is not rebuilt: a plain text view that
 * marks the ad space (its text comes from the layout); a request loads nothing.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad; the stand-in shows none. */
    public void a(c request) {
    }
}
