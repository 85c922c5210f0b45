/*
 * Robolectric tests of the feed list screen, the full-screen entry screen, the date text of entry
 * rows, how the list keeps its place when newer entries arrive, and the gallery and thumbnail
 * views. feedScreen opens RssFeedActivity on a feed URL with AsyncTask work forced to run inline,
 * then drains the main looper, so each test sees a loaded list without waiting. Feeds are local
 * files written by FeedStorageTest.rssFeed and item. Pubdates are made with
 * FeedUpdateTask.formatDate relative to the current time, so the relative labels are predictable.
 */
package com.mivorio.dev4168.app5552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {

    /**
     * One minute in milliseconds; the dates below are built as now minus a multiple of it.
     */
    static final long MINUTE = 60 * 1000;

    static RssFeedActivity feedScreen(String url) {
        // Runs every AsyncTask's background work on the calling thread, so work the activity
        // starts during setup finishes before setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent().putExtra("title", "Feed").putExtra("url", url);
        RssFeedActivity activity = Robolectric.buildActivity(RssFeedActivity.class, intent).setup().get();
        // Runs the callbacks posted to the main thread, such as task results, so the list is
        // filled before the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws if the row has no view with that id or it is not a TextView, which fails the test at
     * once.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedScreenListsEntriesAndATapOpensTheEntry() throws Exception {
        Date now = new Date();
        // The title is escaped twice: the XML parse yields "<b>Bold</b> &amp; co", which the entry
        // screen receives unchanged, while the row shows it with tags removed and the entity
        // decoded as "Bold & co". The second item repeats its title as its description and is 90
        // minutes old.
        String url = FeedStorageTest.rssFeed(
                FeedStorageTest.item("&lt;b&gt;Bold&lt;/b&gt; &amp;amp; co", "A photo", FeedUpdateTask.formatDate(new Date(now.getTime() - 5 * MINUTE)))
                + FeedStorageTest.item("Same", "Same", FeedUpdateTask.formatDate(new Date(now.getTime() - 90 * MINUTE))));
        RssFeedActivity activity = feedScreen(url);
        ListView list = (ListView) activity.findViewById(R.id.entries);
        // Both items are listed, the 5-minute-old one first, since rows run newest first.
        assertEquals(2, list.getCount());

        View row = list.getChildAt(0);
        assertEquals("Bold & co", text(row, R.id.entry_title));
        assertEquals("A photo", text(row, R.id.entry_description));
        assertEquals("5 minutes ago", text(row, R.id.entry_date));
        // The second row, whose description equals its title, hides its description view.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.entry_description).getVisibility());
        long id = list.getItemIdAtPosition(0);
        // Showing the first row caches its thumbnail under the entry's content URI string, the
        // entries URI with the row id appended.
        assertTrue(RssEntryAdapter.imageCache.containsKey(ContentUris.withAppendedId(EntryColumns.entriesUri, id).toString()));

        // A tap starts FlickrFullScreenActivity with the stored title, markup still in it, and the
        // description as extras.
        list.performItemClick(row, 0, id);
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlickrFullScreenActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("<b>Bold</b> &amp; co", entry.getStringExtra("title"));
        assertEquals("A photo", entry.getStringExtra("description"));
    }

    @Test
    public void entryScreenShowsTitleAndDescriptionAndSharesTitleAndLink() {
        Intent intent = new Intent().putExtra("title", "Sunset").putExtra("link", "http://h/1").putExtra("description", "<p>Red sky</p>");
        FlickrFullScreenActivity activity = Robolectric.buildActivity(FlickrFullScreenActivity.class, intent).setup().get();
        ViewGroup actionBar = (ViewGroup) activity.findViewById(R.id.actionbar);
        boolean titled = false;
        // The title is found by scanning the action bar's children for a TextView with that text
        // rather than by id.
        for (int i = 0; i < actionBar.getChildCount(); i++)
            titled |= actionBar.getChildAt(i) instanceof TextView && ((TextView) actionBar.getChildAt(i)).getText().toString().equals("Sunset");
        assertTrue(titled);
        // The description is handed to the WebView unaltered as data with a base URL, not loaded
        // as a URL.
        assertEquals("<p>Red sky</p>", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data);

        // Sharing works both from the action bar button and from the options menu; each starts a
        // chooser, so two started intents are checked in turn, each carrying "title: link".
        activity.findViewById(R.id.item_share).performClick();
        shadowOf(activity).clickMenuItem(R.id.share);
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Sunset: http://h/1", share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void datesShowSecondsMinutesHoursDaysOrTheAbsoluteDate() {
        long now = System.currentTimeMillis();
        // Ages: 30 seconds, 5 minutes, 3 hours, 26 hours, 10 days, and one hour in the future
        // (negative).
        long[] ago = { 30 * 1000, 5 * MINUTE, 3 * 60 * MINUTE, 26 * 60 * MINUTE, 10 * 24 * 60 * MINUTE, -60 * MINUTE };
        // The column names match what the adapter reads from the entries query; thumb is null in
        // every row.
        MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "title", "summary", "link", "content", "pubdate", "thumb" });
        for (int i = 0; i < ago.length; i++)
            cursor.addRow(new Object[] { i, "t", "", "l", "", FeedUpdateTask.formatDate(new Date(now - ago[i])), null });
        Activity activity = Robolectric.setupActivity(Activity.class);
        RssEntryAdapter adapter = new RssEntryAdapter(activity, cursor, null, false, (byte) 0);

        String[] dates = new String[ago.length];
        // With no view to reuse and no parent, each call inflates a fresh row and binds row i.
        for (int i = 0; i < ago.length; i++)
            dates[i] = text(adapter.getView(i, null, null), R.id.entry_date);
        // The stored pubdate keeps whole seconds only, so truncating now minus 30 s can make the
        // entry up to a second older: 30 or 31 seconds.
        assertTrue(dates[0], dates[0].matches("3[01] seconds ago"));
        assertEquals("5 minutes ago", dates[1]);
        assertEquals("3 hours ago", dates[2]);
        for (int i = 3; i < ago.length; i++) {
            // The expected date is round-tripped through formatDate and DateParser.parse, so it
            // carries the same whole-second precision the adapter sees.
            Date date = DateParser.parse(FeedUpdateTask.formatDate(new Date(now - ago[i])));
            String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
            // 26 hours gives "1 day ago - " plus the short time; 10 days back and an hour ahead
            // both fall back to the medium date plus the short time.
            assertEquals(i == 3 ? "1 day ago - " + time : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - " + time, dates[i]);
        }
    }

    @Test
    public void refreshInsertingNewerEntriesKeepsTheTopEntryInPlace() {
        // A missing file gives a screen with no entries, so the list holds only the rows inserted
        // below.
        RssFeedActivity activity = feedScreen("file:/missing.xml");
        for (int i = 0; i < 33; i++) {
            ContentValues values = new ContentValues();
            values.put("channel_id", activity.channelId);
            values.put("title", "Entry " + i);
            // Seconds follow i, so a higher i is newer: i = 5 gives "2024-01-01T00:00:05Z".
            values.put("pubdate", String.format("2024-01-01T00:00:%02dZ", i));
            activity.getContentResolver().insert(EntryColumns.entriesUri, values);
            // After 30 inserts the list runs from Entry 29 down to Entry 0, so position 10 is
            // Entry 19.
            if (i == 29) {
                ListView list = (ListView) activity.findViewById(R.id.entries);
                // Lets the list pick up the inserted rows before selecting, and again after, so
                // the child views match the new selection.
                shadowOf(Looper.getMainLooper()).idle();
                list.setSelection(10);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("Entry 19", text(list.getChildAt(0), R.id.entry_title));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.entries);
        // Three newer entries (30 to 32) land above it, so Entry 19 moves from position 10 to 13
        // and stays the first visible row.
        assertEquals(13, list.getFirstVisiblePosition());
        assertEquals("Entry 19", text(list.getChildAt(0), R.id.entry_title));
    }

    @Test
    public void galleryKeepsItsSelectionFocusableAndThumbnailIgnoresLayoutRequests() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FlickrGallery gallery = new FlickrGallery(activity, null);
        gallery.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
        gallery.setSelection(1);
        // Measuring and laying out at 300 by 100 makes the gallery create its child views; without
        // this there is no selected view.
        gallery.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 300, 100);
        assertTrue(gallery.getSelectedView().isSelected());
        assertTrue(gallery.getSelectedView().isFocusable());

        View row = LayoutInflater.from(activity).inflate(R.layout.rss_media_entry_row, null);
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // The first layout clears the request left by inflation, so the check below sees only what
        // the thumbnail's request caused.
        row.layout(0, 0, 300, 100);
        row.findViewById(R.id.thumbnail).requestLayout();
        // requestLayout on the thumbnail does not mark the row as needing layout.
        assertFalse(row.isLayoutRequested());
    }
}
