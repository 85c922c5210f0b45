/*
 * On create, reads the feed's title, URL and option extras, finds or creates the channel row,
 * binds the list to that channel's entries, and starts a FeedUpdateTask; each refresh click starts
 * another. Tapping an entry opens FlickrFullScreenActivity with that entry's title, link and
 * description.
 */
package com.mivorio.dev4168.app5552;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.markupartist.android.widget.ActionBar;

/**
 * The feed screen: the entries of the feed at the "url" extra, updated when the screen opens and
 * by the refresh action. The "thumbnails" and "mediaGroup" extras are the feed's settings.
 */
public class RssFeedActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    String url;
    long channelId;
    boolean thumbnails;
    boolean mediaGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rss_feed);

        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // Without these extras, as when opened from the dashboard, thumbnails is true and
        // mediaGroup is false.
        thumbnails = getIntent().getBooleanExtra("thumbnails", true);
        mediaGroup = getIntent().getBooleanExtra("mediaGroup", false);

        ActivityHelper.setupHomeAction(this, -1, MivorioDashboardActivity.getHomeIntent(this));
        // The rss_feed layout must contain R.id.actionbar, because this view is used without a
        // null check.
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.a(title);
        actionBar.a(actionBar.c(R.id.item_refresh).a(R.drawable.ic_title_refresh_default).a(this));

        // The channel id must be known before both the query and the update, since both filter by
        // it; this lookup runs on the main thread.
        channelId = FeedUpdateTask.channelId(getContentResolver(), title, url);
        // entriesListUri gets the provider's default pubdate DESC order, and the cursor listens on
        // entriesUri, which every stored entry notifies.
        Cursor c = managedQuery(EntryColumns.entriesListUri, null, "channel_id=?", new String[] { String.valueOf(channelId) }, null);
        ListView listView = (ListView) findViewById(R.id.entries);
        listView.setAdapter(thumbnails ? new RssEntryAdapter(this, c, listView, false) : new RssEntryAdapter(this, c, listView, false, (byte) 0));
        listView.setOnItemClickListener(this);

        // The null view is harmless because onClick never reads it; this makes each opening of the
        // screen fetch the feed.
        onClick(null);
    }

    /**
     * The refresh action: updates the feed.
     */
    public void onClick(View v) {
        new FeedUpdateTask(this, channelId, thumbnails, mediaGroup).execute(url);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item is its cursor moved to the tapped row; the null projection above
        // selected every column.
        Cursor c = (Cursor) parent.getItemAtPosition(position);
        startActivity(new Intent(this, FlickrFullScreenActivity.class)
                .putExtra("title", c.getString(c.getColumnIndexOrThrow("title")))
                .putExtra("link", c.getString(c.getColumnIndexOrThrow("link")))
                .putExtra("description", c.getString(c.getColumnIndexOrThrow("description"))));
    }
}
