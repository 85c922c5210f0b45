/*
 * Stand-in for the ActionBar widget's action (outside code that no registry serves): a button
 * image and either an intent to start or a click listener.
 */
package com.markupartist.android.widget;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

public class e implements View.OnClickListener {

    private final int id;
    private int drawable;
    private Intent intent;
    private View.OnClickListener listener;

    e(int id) {
        this.id = id;
    }

    public e a(int drawable) {
        this.drawable = drawable;
        return this;
    }

    public e a(Intent intent) {
        this.intent = intent;
        return this;
    }

    public e a(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    void bind(ImageButton button) {
        button.setId(id);
        button.setImageResource(drawable);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        } else if (intent != null) {
            view.getContext().startActivity(intent);
        }
    }
}
