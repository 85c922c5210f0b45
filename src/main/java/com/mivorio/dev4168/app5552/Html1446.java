/*
 * Hosts a WebView that opens the URL stored in the Html1446_webview_content string, under an
 * action bar with home and refresh actions and above an optional ad banner. onCreate works in a
 * fixed order: menu icon, action bar, cookie sync, WebView settings, page load, ad, and finally
 * the menu icon is applied. The Back key walks the WebView's history before it leaves the
 * activity. The pause and resume callbacks pause or resume the WebView and stop or restart cookie
 * syncing, and both depend on the cookie manager that onCreate creates.
 */
package com.mivorio.dev4168.app5552;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.markupartist.android.widget.ActionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html1446 extends Activity {

    WebView webView;
    com.markupartist.android.widget.e refreshItem;

    /**
     * -1 means the icon id has not been looked up yet; onCreate fills it in and onStart reuses it.
     */
    int menuIconId = -1;
    private int unusedCount = -1;
	private boolean showAds = true;
	boolean adLoaded = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.html1446);

        // The id is looked up only while it is still -1, so a value that is already set is kept.
        if (menuIconId == -1) {
            menuIconId = ActivityHelper.getMenuIconId(this);
        }
        ActivityHelper.setupHomeAction(this, menuIconId, MivorioDashboardActivity.getHomeIntent(this));

        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		if (actionBar != null) {
			// The refresh item uses the item_refresh id and the refresh drawable, and its listener
			// is given this activity.
			refreshItem = actionBar.c(R.id.item_refresh).a(R.drawable.ic_title_refresh_default);
			if (refreshItem != null) {
				refreshItem.a( new Html1446RefreshListener(Html1446.this));
				actionBar.a(refreshItem);
			}
		}

        // Must run before the getInstance calls in onPause and onResume, which throw
        // IllegalStateException if no instance has been created.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);

        // With a client set, link navigation goes through that client instead of being sent
        // straight to another app; the client is handed this activity.
        webView.setWebViewClient(new Html1446WebViewClient(Html1446.this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        // ECLAIR_MR1 is API level 7. Up to that level only the boolean setPluginsEnabled exists;
        // later levels take setPluginState.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginsEnabled(true);
        } else {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Together with the wide viewport, a page wider than the screen opens zoomed out to fit
        // the screen's width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.loadUrl(getString(R.string.Html1446_webview_content));

        // The ad layout is added even if it has no adView. The request is sent only when both the
        // view and a non-null request exist.
        if (showAds) {
			View adLayout = AdHelper.inflateAdLayout(getLayoutInflater());
			if (adLayout != null) {
				AdView adView = (AdView) adLayout.findViewById(R.id.adView);
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
					com.google.ads.c adRequest = AdHelper.createAdRequest();
					if (adRequest != null){
						adView.a(adRequest);
					}
				}

				LinearLayout layoutMain = (LinearLayout) Html1446.this.findViewById(R.id.contentLayout);
				if (layoutMain != null) {
					// addView appends, so the ad layout goes after the existing children of
					// contentLayout.
					layoutMain.addView(adLayout);
					if (AdHelper.isAnimationEnabled(this)) {
						AdHelper.applyAnimation(adLayout, AdHelper.createAnimation());
					}
				}
			}
		}

		// Runs last, after the ad layout has been added to the content.
		ActivityHelper.applyMenuIcon(this, menuIconId);

    }

	/**
	 * Passes View.VISIBLE to the action bar and does nothing when the layout has no actionbar
	 * view.
	 */
	protected final void showProgress() {
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		if (actionBar != null) {
			actionBar.d(View.VISIBLE);
		}
	}

	/**
	 * The counterpart of showProgress: it passes View.GONE, with the same null check.
	 */
	protected final void hideProgress() {
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		if (actionBar != null) {
			actionBar.d(View.GONE);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        boolean result = false;
        // Returning true consumes Back, so the activity stays open and shows the previous page.
        // With no history, default handling applies and the activity finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }



	@Override
	protected void onStart(){
		super.onStart();
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		if (actionBar != null) {
			// Re-applies the icon id found in onCreate each time the activity becomes visible.
			actionBar.b(menuIconId);
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Answers showDialog(0) from the about item; this returns null when AboutDialog.create
		// throws NameNotFoundException.
		case 0:
			try {
				dialog = AboutDialog.create(this);
			} catch (PackageManager.NameNotFoundException e) {
				dialog = null;
			}
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.default_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.about:
				showDialog(0);
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

    @Override
	protected void onPause(){
		super.onPause();
        // Pauses the WebView first, then stops cookie syncing while the activity is in the
        // background.
        callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onResume(){
		super.onResume();
        // Mirrors onPause: the WebView resumes, then cookie syncing restarts.
        callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
	}

    /**
     * Looks up a public no-argument WebView method by name at run time, so a platform whose
     * WebView lacks it just skips the call. Lookup, access and in-method failures are all
     * swallowed, so the lifecycle callbacks always complete. It returns early if onCreate has not
     * yet set webView.
     */
    private void callWebViewMethod(final String name) {
        WebView wv = webView;
        if (wv == null) return;

        try {
            Method method = WebView.class.getMethod(name);
            method.invoke(wv);
        } catch (NoSuchMethodException e) {
            // No such method.
        } catch (IllegalAccessException e) {
			// Ignore.
        } catch (InvocationTargetException e) {
            // Error inside the method.
        }
    }
}
