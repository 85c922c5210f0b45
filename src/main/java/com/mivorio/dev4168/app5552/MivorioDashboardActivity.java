/*
 * Start screen that builds a vertical column of buttons in code, one for each SCREENS entry. A
 * click opens the screen class stored in the button's tag, passing the feed title and URL strings
 * as extras. Other screens come back here through getHomeIntent.
 */
package com.mivorio.dev4168.app5552;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The program's start: one button a screen.
 */
public class MivorioDashboardActivity extends Activity implements View.OnClickListener {

    /** In the order of the dashboard_screens labels. */
    static final Class[] SCREENS = { Html499.class, Html500.class, Html501.class, Html1446.class, RssFeedActivity.class };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // labels must have at least as many entries as SCREENS, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] labels = getResources().getStringArray(R.array.dashboard_screens);
        for (int i = 0; i < SCREENS.length; i++) {
            Button button = new Button(this);
            button.setText(labels[i]);
            button.setTag(SCREENS[i]);
            button.setOnClickListener(this);
            layout.addView(button);
        }
        setContentView(layout);
    }

    public void onClick(View v) {
        // Every screen gets the same title and url extras; RssFeedActivity gets no thumbnails or
        // mediaGroup extra, so it falls back to true and false.
        startActivity(new Intent(this, (Class) v.getTag())
                .putExtra("title", getString(R.string.feed_title))
                .putExtra("url", getString(R.string.feed_url)));
    }

    /**
     * Brings the dashboard back, closing the screens above it.
     */
    public static Intent getHomeIntent(Context context) {
        return new Intent(context, MivorioDashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
