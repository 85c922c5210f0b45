/*
 * Content provider over the rssfeed_channel and rssfeed_entry tables, routed by a UriMatcher built
 * on the channels URI's authority. Queries register for change notices on the channels or entries
 * URI, and each successful insert notifies the URI it was given, so open entry cursors hear about
 * entries that FeedUpdateTask stores. openFile serves an entry's thumbnail as a file: it downloads
 * the file once into the cache folder and records its path in _data for openFileHelper.
 */
package com.mivorio.dev4168.app5552;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The feed channels and entries. An entry's thumbnail is served as a file through its _data
 * column, downloaded into the cache folder on first use.
 */
public final class RSSFeedProvider extends ContentProvider {

    private static final int CHANNELS = 1;
    private static final int ENTRIES = 2;
    private static final int ENTRY = 3;
    private static final int ENTRIES_LIST = 4;

    /**
     * All four paths share the authority of ChannelColumns.channelsUri, so entry URIs must use
     * that same authority to match.
     */
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        String authority = ChannelColumns.channelsUri.getAuthority();
        matcher.addURI(authority, "channels", CHANNELS);
        matcher.addURI(authority, "entries", ENTRIES);
        matcher.addURI(authority, "entries/#", ENTRY);
        matcher.addURI(authority, "entrieslist", ENTRIES_LIST);
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * The entries list is one channel's entries (the caller's selection), newest first.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c;
        switch (matcher.match(uri)) {
        case CHANNELS:
            c = db.query("rssfeed_channel", projection, selection, selectionArgs, null, null, sortOrder);
            c.setNotificationUri(getContext().getContentResolver(), ChannelColumns.channelsUri);
            return c;
        case ENTRY:
            // entries/# matches only numeric last segments, and the caller's selection and
            // arguments are replaced by the id from the URI.
            selection = EntryColumns._ID + "=?";
            selectionArgs = new String[] { uri.getLastPathSegment() };
            break;
        case ENTRIES_LIST:
            // pubdate holds UTC text from FeedUpdateTask.formatDate, so a text sort is a time
            // sort; SQLite ranks NULL lowest, so undated entries come last.
            if (sortOrder == null)
                sortOrder = "pubdate DESC";
            break;
        case ENTRIES:
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // CHANNELS has already returned above, so every other match reads the entry table and
        // listens on entriesUri.
        c = db.query("rssfeed_entry", projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), EntryColumns.entriesUri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = matcher.match(uri);
        if (match != CHANNELS && match != ENTRIES)
            throw new IllegalArgumentException("Unknown URI " + uri);
        long id = helper.getWritableDatabase().insert(match == CHANNELS ? "rssfeed_channel" : "rssfeed_entry", null, values);
        // SQLiteDatabase.insert returns -1 on failure; the null result tells callers such as
        // FeedUpdateTask.channelId that nothing was stored, and no change is announced.
        if (id < 0)
            return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Opens an entry's cached thumbnail, first downloading its thumb when _data is empty.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != ENTRY)
            throw new FileNotFoundException(uri.toString());
        Cursor c = query(uri, new String[] { "thumb", "_data" }, null, null, null);
        try {
            // With no row or no thumb URL there is nothing to serve.
            if (!c.moveToFirst() || c.getString(0) == null)
                throw new FileNotFoundException(uri.toString());
            // An empty _data marks a thumbnail that has not been downloaded yet; once the path is
            // written, later opens skip the download.
            if (c.getString(1) == null || c.getString(1).equals("")) {
                File dir = DatabaseHelper.cacheDir();
                dir.mkdirs();
                // The file is named after the entry id, so each entry has exactly one cache file.
                File file = new File(dir, uri.getLastPathSegment());
                download(c.getString(0), file);
                ContentValues values = new ContentValues();
                values.put("_data", file.getPath());
                helper.getWritableDatabase().update("rssfeed_entry", values, EntryColumns._ID + "=?", new String[] { uri.getLastPathSegment() });
            }
        } finally {
            c.close();
        }
        // openFileHelper queries this provider for the _data column of the URI and opens that path
        // in the requested mode.
        return openFileHelper(uri, mode);
    }

    private static void download(String url, File file) throws FileNotFoundException {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (Exception e) {
            // The partial file is removed and _data stays empty, so the next openFile tries the
            // download again.
            file.delete();
            throw new FileNotFoundException(url);
        }
    }
}
