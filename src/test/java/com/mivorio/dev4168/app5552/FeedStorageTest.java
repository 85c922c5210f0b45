/*
 * Tests that feed updates store each item once, with parsed dates, cleaned text and a cached
 * thumbnail. They also check that DatabaseHelper keeps rows when upgrading from version 1 but
 * recreates the tables and empties the cache from any other version. A further test checks that
 * opening the database cuts a channel of more than 200 entries to its 100 newest. rssFeed and item
 * write small RSS files to disk and are shared with FeedScreensTest. The storage is reached both
 * through the ContentResolver and through raw SQL on the database that DatabaseHelper opens.
 */
package com.mivorio.dev4168.app5552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedStorageTest {

    /**
     * The path is relative to the working directory, so the tests must run from the module root
     * for this URL to point at an existing image.
     */
    static final String THUMB = new File("src/main/res/drawable/rss_feed_default.png").toURI().toString();

    final Context context = RuntimeEnvironment.getApplication();

    /** A local RSS feed of the given items; its file: URL. */
    static String rssFeed(String items) throws Exception {
        File file = File.createTempFile("feed", ".xml");
        // The file is removed when the JVM exits, not at the end of the test.
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            // Declares the media and content namespaces needed by the media:thumbnail and
            // content:encoded elements of each item.
            out.write("<rss xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">"
                    + "<channel><title>Feed</title>" + items + "</channel></rss>");
        }
        return file.toURI().toString();
    }

    static String item(String title, String description, String pubDate) {
        // Title and description go in unescaped, so callers pass markup that is already escaped.
        // The link uses the title's hash, so items with different titles usually get different
        // links.
        return "<item><title>" + title + "</title><link>http://h/" + title.hashCode() + "</link><description>" + description
                + "</description><pubDate>" + pubDate + "</pubDate><content:encoded>Body of " + title + "</content:encoded>"
                + "<media:thumbnail url=\"" + THUMB + "\"/></item>";
    }

    @Test
    public void updateStoresNewItemsOnceAndTheirThumbnailsReadBack() throws Exception {
        // The description parses to "<p>First &amp; best</p>" and is stored as the summary "First
        // & best", with tags stripped and the entity decoded.
        String url = rssFeed(item("One", "&lt;p&gt;First &amp;amp; best&lt;/p&gt;", "Mon, 01 Jan 2024 10:00:00 GMT")
                + item("Two", "Second", "Tue, 02 Jan 2024 10:00:00 GMT"));
        ContentResolver resolver = context.getContentResolver();
        // channelId gives the channel row for this title and URL; the later check shows that a
        // second call returns the same id.
        long channel = FeedUpdateTask.channelId(resolver, "Feed", url);
        // Running the same feed twice must not duplicate entries, and a failed fetch of a missing
        // file must remove none; get() waits for each task to finish.
        new FeedUpdateTask(context, channel, true, false).execute(url).get();
        new FeedUpdateTask(context, channel, true, false).execute(url).get();
        new FeedUpdateTask(context, channel, true, false).execute("file:/missing.xml").get();
        assertEquals(channel, FeedUpdateTask.channelId(resolver, "Feed", url));

        Cursor c = resolver.query(EntryColumns.entriesListUri, null, "channel_id=?", new String[] { String.valueOf(channel) }, null);
        assertEquals(2, c.getCount());
        // Rows come newest first, so Two (2 January) precedes One.
        c.moveToFirst();
        assertEquals("Two", c.getString(c.getColumnIndex("title")));
        // The RFC 822 pubDate "Tue, 02 Jan 2024 10:00:00 GMT" is stored as "2024-01-02T10:00:00Z".
        assertEquals("2024-01-02T10:00:00Z", c.getString(c.getColumnIndex("pubdate")));
        c.moveToNext();
        assertEquals("First & best", c.getString(c.getColumnIndex("summary")));
        assertEquals("Body of One", c.getString(c.getColumnIndex("content")));
        Uri entry = ContentUris.withAppendedId(EntryColumns.entriesUri, c.getLong(c.getColumnIndex(EntryColumns._ID)));
        c.close();

        // Opening the entry URI streams its cached thumbnail, which must decode to an image 48
        // pixels wide.
        InputStream in = resolver.openInputStream(entry);
        Bitmap thumbnail = BitmapFactory.decodeStream(in);
        in.close();
        assertEquals(48, thumbnail.getWidth());
        // The _data column holds the path of that file, which lies directly in
        // DatabaseHelper.cacheDir().
        c = resolver.query(entry, new String[] { "_data" }, null, null, null);
        c.moveToFirst();
        assertTrue(new File(c.getString(0)).getParentFile().equals(DatabaseHelper.cacheDir()));
        c.close();
    }

    @Test
    public void upgradeFromOneKeepsRowsAndAnyOtherRecreatesTablesAndClearsCache() throws Exception {
        // Builds a version-1 database by hand with the old schema, which has no media_link column,
        // and adds one row.
        File path = context.getDatabasePath("rssfeed.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE, link TEXT UNIQUE, last_update TEXT)");
        old.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT, description TEXT,"
                + " summary TEXT, content TEXT, link TEXT, pubdate TEXT, updated TEXT, author TEXT, thumb TEXT, has_been_read boolean, _data TEXT)");
        old.execSQL("INSERT INTO rssfeed_entry (channel_id, title) VALUES (1, 'kept')");
        old.setVersion(1);
        old.close();

        DatabaseHelper helper = new DatabaseHelper(context);
        // Opening through the helper upgrades from version 1; the row is kept, and selecting
        // media_link would fail if the column had not been added.
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT title, media_link FROM rssfeed_entry", null);
        assertTrue(c.moveToFirst());
        assertEquals("kept", c.getString(0));
        c.close();

        // A file in the cache directory shows whether an upgrade clears the cache.
        File cached = new File(DatabaseHelper.cacheDir(), "1");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        // Upgrading from version 0 drops and recreates the tables, leaving no rows, and deletes
        // the cached file.
        helper.onUpgrade(db, 0, 2);
        c = db.rawQuery("SELECT media_link FROM rssfeed_entry", null);
        assertEquals(0, c.getCount());
        c.close();
        assertFalse(cached.exists());
    }

    @Test
    public void channelOverTwoHundredEntriesIsCutToItsHundredNewestWithTheirFiles() throws Exception {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.execSQL("INSERT INTO rssfeed_channel (title, link) VALUES ('Feed', 'url')");
        File dir = DatabaseHelper.cacheDir();
        dir.mkdirs();
        // Inserts 201 entries, one past the limit; i = 101 gets "2024-01-01T00:01:41Z", and each
        // even i owns a file named "e" plus i.
        for (int i = 0; i < 201; i++) {
            ContentValues values = new ContentValues();
            values.put("channel_id", 1);
            values.put("pubdate", String.format("2024-01-01T00:%02d:%02dZ", i / 60, i % 60));
            if (i % 2 == 0) {
                File file = new File(dir, "e" + i);
                file.createNewFile();
                values.put("_data", file.getPath());
            }
            db.insert("rssfeed_entry", null, values);
        }

        // Opening a new helper runs the trim: the 100 newest entries, i = 101 to 200, remain, so
        // the oldest pubdate is 00:01:41.
        db = new DatabaseHelper(context).getWritableDatabase();
        Cursor c = db.rawQuery("SELECT MIN(pubdate), COUNT(*) FROM rssfeed_entry", null);
        c.moveToFirst();
        assertEquals("2024-01-01T00:01:41Z", c.getString(0));
        assertEquals(100, c.getInt(1));
        c.close();
        // e100 belonged to a dropped entry and is deleted; e102 belongs to a kept one and stays.
        assertFalse(new File(dir, "e100").exists());
        assertTrue(new File(dir, "e102").exists());
    }
}
