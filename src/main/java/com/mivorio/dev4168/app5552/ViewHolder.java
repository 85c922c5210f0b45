/*
 * Caches one list row's views and the id of the entry it shows, for RssEntryAdapter.
 */
package com.mivorio.dev4168.app5552;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView title;
	TextView description;
	TextView date;
	ImageView thumbnail;
	int entryId;
	
	public ViewHolder(){
		title = null;
		description = null;
		date = null;
		thumbnail = null;
		entryId = 0;
	}
}
