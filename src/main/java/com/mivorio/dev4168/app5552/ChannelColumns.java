package com.mivorio.dev4168.app5552;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Channel columns.
 * 
 */
public final class ChannelColumns implements BaseColumns {

    /**
     * The content:// style URL for this table
     */
	public static final Uri channelsUri = Uri.parse("content://com.mivorio.dev4168.app5552.provider.RSSFeed/channels");
}
