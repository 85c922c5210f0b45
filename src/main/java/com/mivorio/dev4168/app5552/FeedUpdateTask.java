/*
 * Runs off the main thread. It builds one handler list from the RSS mapper and the Atom mapper,
 * parses the downloaded feed once into a FeedItemState, and then inserts each collected item
 * through the content provider unless the channel already has an entry with the same link. The
 * static channelId finds or creates the channel row before the task runs, and formatDate gives the
 * UTC text used for both channel and entry dates.
 */
package com.mivorio.dev4168.app5552;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;

import com.feed.xml.path.XmlPathParser;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Downloads a feed in the background and stores its new items as entries of its channel.
 */
final class FeedUpdateTask extends AsyncTask {

    private final ContentResolver resolver;
    private final long channelId;
    /**
     * thumbnails and mediaGroup go to every addMappings call, so they decide which handlers the
     * parse registers.
     */
    private final boolean thumbnails;
    private final boolean mediaGroup;

    FeedUpdateTask(Context context, long channelId, boolean thumbnails, boolean mediaGroup) {
        resolver = context.getContentResolver();
        this.channelId = channelId;
        this.thumbnails = thumbnails;
        this.mediaGroup = mediaGroup;
    }

    /**
     * The _ID of the channel whose link is the feed URL, stored first when there is none.
     */
    static long channelId(ContentResolver resolver, String title, String url) {
        // Matching is on the exact text of the feed URL, so the same feed written two different
        // ways gets two channels.
        Cursor c = resolver.query(ChannelColumns.channelsUri, new String[] { ChannelColumns._ID }, "link=?", new String[] { url }, null);
        try {
            if (c.moveToFirst())
                return c.getLong(0);
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("link", url);
        values.put("last_update", formatDate(new Date()));
        Uri uri = resolver.insert(ChannelColumns.channelsUri, values);
        // The provider returns null for a rejected insert, and that is reported here as -1.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /**
     * A form that sorts as text and that DateParser reads back.
     */
    static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // UTC with a literal Z makes text order equal time order, and the provider's pubdate DESC
        // sort relies on that; a feed time given at +0200 comes out two hours earlier here.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Parses the feed at the given URL with the RSS and the Atom mappings, then stores the items
     * not stored yet. A failed download or parse stores nothing.
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        ArrayList handlers = new ArrayList();
        FeedElementMapper mapper = new FeedElementMapper();
        // Both mappings add to the same list, so a single pass over the stream can fill items from
        // either an RSS or an Atom document.
        mapper.addMappings(handlers, new RssItemMapper(true), thumbnails, mediaGroup);
        mapper.addMappings(handlers, new XmlBaseHandler(), thumbnails, mediaGroup);
        FeedItemState state = new FeedItemState();
        try {
            InputStream in = new URL((String) params[0]).openStream();
            try {
                XmlPathParser.parse(in, handlers, state);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure while opening, reading or parsing ends the task before store runs, so
            // nothing from a broken download is kept.
            return null;
        }
        for (Object o : state.items)
            store((Map) o);
        return null;
    }

    private void store(Map item) {
        // A missing link is stored as the empty string, so only the first linkless item in a
        // channel is kept.
        String link = item.get("link") == null ? "" : (String) item.get("link");
        String[] args = { String.valueOf(channelId), link };
        Cursor c = resolver.query(EntryColumns.entriesUri, new String[] { EntryColumns._ID }, "channel_id=? AND link=?", args, null);
        boolean stored = c.moveToFirst();
        c.close();
        if (stored)
            return;

        String description = (String) item.get("description");
        String content = (String) item.get("content");
        // An item with no pubDate (Atom, media groups) is dated by its updated time.
        String pubdate = (String) (item.get("pubdate") != null ? item.get("pubdate") : item.get("updated"));
        // An unreadable date gives null, so pubdate is stored as null while updated keeps the raw
        // text.
        Date date = pubdate == null ? null : DateParser.parse(pubdate);
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("title", (String) item.get("title"));
        values.put("description", description);
        if (description != null)
            values.put("summary", Html.fromHtml(description).toString().replace('\uFFFC', ' ').trim());
        // RSS content:encoded arrives under the key encoded and is used when there is no Atom
        // content.
        values.put("content", content != null ? content : (String) item.get("encoded"));
        values.put("link", link);
        values.put("pubdate", date == null ? null : formatDate(date));
        values.put("updated", (String) item.get("updated"));
        values.put("thumb", (String) item.get("thumb"));
        values.put("media_link", (String) item.get("media_link"));
        resolver.insert(EntryColumns.entriesUri, values);
    }
}
