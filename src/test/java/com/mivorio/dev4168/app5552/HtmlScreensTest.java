package com.mivorio.dev4168.app5552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HtmlScreensTest {

    @Test
    public void eachScreenLoadsItsPageShowsProgressReloadsAndShowsAbout() {
        Class[] screens = { Html499.class, Html500.class, Html501.class, Html1446.class };
        for (Class screen : screens) {
            Activity activity = (Activity) Robolectric.setupActivity(screen);
            String page = "file:///android_asset/" + screen.getSimpleName().toLowerCase() + ".html";
            WebView webView = (WebView) activity.findViewById(R.id.webView1);
            ShadowWebView shadow = shadowOf(webView);
            assertEquals(page, shadow.getLastLoadedUrl());

            ViewGroup actionBar = (ViewGroup) activity.findViewById(R.id.actionbar);
            View progress = null;
            // The progress bar is found by type among the action bar's children, since it is given
            // no id.
            for (int i = 0; i < actionBar.getChildCount(); i++)
                if (actionBar.getChildAt(i) instanceof ProgressBar)
                    progress = actionBar.getChildAt(i);
            // The screen's WebViewClient is called by hand, because no page actually loads in the
            // test.
            shadow.getWebViewClient().onPageStarted(webView, page, null);
            assertEquals(View.VISIBLE, progress.getVisibility());
            shadow.getWebViewClient().onPageFinished(webView, page);
            assertEquals(View.GONE, progress.getVisibility());

            activity.findViewById(R.id.item_refresh).performClick();
            assertEquals(1, shadow.getReloadInvocations());

            ViewGroup content = (ViewGroup) activity.findViewById(R.id.contentLayout);
            // The ad is the last child of the content layout and must have one animation started
            // on it.
            View ad = content.getChildAt(content.getChildCount() - 1);
            assertTrue(ad instanceof AdView && ad.getVisibility() == View.VISIBLE);
            assertEquals(1, shadowOf(ad).getAnimations().size());

            shadowOf(activity).clickMenuItem(R.id.about);
            AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(about.isShowing());
            assertEquals("Mivorio Dashboard", shadowOf(about).getTitle().toString());
            assertEquals("Version 1.0", shadowOf(about).getMessage().toString());
        }
    }

    @Test
    public void backWalksThePageHistory() {
        Html499 activity = Robolectric.setupActivity(Html499.class);
        ShadowWebView shadow = shadowOf(activity.webView);
        // Two history entries put the WebView on html500.html, with html499.html behind it.
        shadow.pushEntryToHistory("file:///android_asset/html499.html");
        shadow.pushEntryToHistory("file:///android_asset/html500.html");

        // Back is consumed and steps back once, leaving the first page with nowhere further to go.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("file:///android_asset/html499.html", activity.webView.getOriginalUrl());
        assertFalse(activity.webView.canGoBack());
    }
}
