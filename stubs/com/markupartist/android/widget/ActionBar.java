/*
 * Stand-in for the ActionBar title bar widget (outside code that no registry serves), written
 * from the app's calls: a home button, a logo, a title, action buttons and a progress indicator.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ActionBar extends LinearLayout {

    private final ImageButton home;
    private final ImageView logo;
    private final TextView title;
    private final ProgressBar progress;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        home = new ImageButton(context);
        home.setVisibility(GONE);
        addView(home);
        logo = new ImageView(context);
        logo.setVisibility(GONE);
        addView(logo);
        title = new TextView(context);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress);
    }

    /** Sets the title. */
    public void a(String text) {
        title.setText(text);
    }

    /** Adds an action button at the end of the bar. */
    public void a(e action) {
        ImageButton button = new ImageButton(getContext());
        action.bind(button);
        addView(button);
    }

    /** Sets the home action, shown at the start of the bar. */
    public void b(e action) {
        action.bind(home);
        home.setVisibility(VISIBLE);
    }

    /** Shows an icon beside the home button; an id of 0 or less shows none. */
    public void b(int drawable) {
        if (drawable > 0) {
            logo.setImageResource(drawable);
            logo.setVisibility(VISIBLE);
        }
    }

    /** A new action whose button gets the given id. */
    public e c(int id) {
        return new e(id);
    }

    /** A new home action. */
    public e h() {
        return new e(android.R.id.home);
    }

    /** Sets the progress indicator's visibility (View.VISIBLE, View.GONE, ...). */
    public void d(int visibility) {
        progress.setVisibility(visibility);
    }
}
