/*
 * Shows one photo entry's HTML description full screen in a WebView, with its title in the action
 * bar and a share action. onCreate reads the title, link and description extras and loads the
 * description as inline HTML. Only after that does it build the share intent, so the intent
 * carries the title and link just read. The options menu offers the about dialog and a freshly
 * built share chooser.
 */
package com.mivorio.dev4168.app5552;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.markupartist.android.widget.ActionBar;

public class FlickrFullScreenActivity extends Activity implements View.OnClickListener{
	String title;
 	String linkUrl;
	int selectedIndex = -1;
	private boolean showAds = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flickr_fullscreen);

		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		if (actionBar != null) {
			// Puts the home drawable and the dashboard's home intent on the action bar before any
			// extras are read, so this runs even when the activity starts with no extras.
			actionBar.b(actionBar.h().a(R.drawable.ic_title_home_default).a(MivorioDashboardActivity.getHomeIntent(this)));
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
            String description = "";
            title = bundle.getString("title");
			// A missing title becomes "Unknown" for sharing but is not put in the action bar; only
			// a title that was actually supplied is shown there.
			if (title == null) {
				title = "Unknown";
			} else if (actionBar != null) {
				actionBar.a(title);
			}
			linkUrl = bundle.getString("link");
			// An absent link becomes the empty string, so the share text then ends with the title
			// and ": ".
			if (linkUrl == null) {
				linkUrl = "";
			}
            description = bundle.getString("description");
            if (description == null) {
                description = "Unknown";
            }

            WebView webView = (WebView)findViewById(R.id.webView1);
			if (webView != null) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                // With a null base URL, relative references inside the description have no page
                // address to resolve against.
                webView.loadDataWithBaseURL(null,description,"text/html","UTF-8",null);
			}

        }

		// Built after the extras block so the share intent captures the final title and linkUrl;
		// building it earlier would capture null for both.
		if (actionBar != null) {
			actionBar.a(actionBar.c(R.id.item_share).a(R.drawable.ic_title_share_default).a(createShareIntent()));
		}
    }

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Id 0 is the id that showDialog(0) passes from the about menu item; null is returned when
		// AboutDialog.create throws NameNotFoundException.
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
		inflater.inflate(R.menu.rss_content_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.about:
				showDialog(0);
				break;
			case R.id.share:
				// Builds a new chooser on each tap, from the current title and linkUrl.
				startActivity(createShareIntent());
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

    public void onClick(View v) {

	}

	/**
	 * Builds a plain-text send intent whose text is the title, then ": ", then the link, and wraps
	 * it in a chooser titled with the share_using string.
	 */
	private Intent createShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		String shareBody = "";
		String shareSubject = "";

		// With no extras, title and linkUrl are still null here, and string concatenation writes
		// each one as the text null.
		shareSubject += title;
		shareBody = shareSubject;
		// Example: title "Sunset" and link "L" give "Sunset: L"; an empty title skips the
		// separator and gives just "L".
		if (!shareSubject.equals("")) {
			shareBody += ": ";
		}
		shareBody += linkUrl;
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
		return shareIntent;

	}
}
