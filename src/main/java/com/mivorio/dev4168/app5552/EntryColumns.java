package com.mivorio.dev4168.app5552;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Entries columns.
 * 
 */
public final class EntryColumns implements BaseColumns {

    /**
     * The content:// style URL for this table
     */
	public static final Uri entriesUri = Uri.parse("content://com.mivorio.dev4168.app5552.provider.RSSFeed/entries");

    /**
     * The content:// style URL for the entries list
     */
	public static final Uri entriesListUri = Uri.parse("content://com.mivorio.dev4168.app5552.provider.RSSFeed/entrieslist");
}
