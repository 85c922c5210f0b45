/*
 * Binds rows from a cursor over the entries table into list rows showing title, summary, a
 * relative or absolute date and, in the media layout, a thumbnail. Thumbnails come from a static
 * soft-reference cache shared with ImageLoadTask and keyed by the entry's content URI. On a miss a
 * task is started and set as the ImageView's tag, so only the latest bind may set that view's
 * image. onContentChanged keeps the entry at the top of the list in place when the data changes.
 */
package com.mivorio.dev4168.app5552;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RssEntryAdapter extends CursorAdapter {

    private final LayoutInflater inflater;
    
    /**
     * Maps an entry URI string to a SoftReference of its Bitmap; being static, it is shared by
     * every adapter and ImageLoadTask, and the collector may clear values when memory is low.
     */
    static final ConcurrentHashMap imageCache = new ConcurrentHashMap(15);
    /**
     * Color 0 is fully transparent.
     */
    static ColorDrawable emptyDrawable = new ColorDrawable(0);
    
    /**
     * Passed to Html.fromHtml for titles so that img tags load nothing.
     */
    static Html.ImageGetter imageGetter = new EmptyImageGetter();
    private int dateId;
    private int descriptionId;
    private int titleId;
    private int thumbnailId;
    private int rowLayout;
    
    private int idColumn;
    private int titleColumn;
    private int summaryColumn;
    private int linkColumn;
    private int contentColumn;
    private int pubdateColumn;
    private int thumbColumn;
    
    Context context;
    
    private ListView listView;
    private boolean hasHeader;
    
    /**
     * Only the four-argument constructor sets this; newView and bindView skip the thumbnail when
     * it is false.
     */
    private boolean showThumbnails = false;
    
    public RssEntryAdapter(Context context, Cursor c, ListView listView, boolean hasHeader) {
    	// Passing true makes CursorAdapter requery when the content changes, which is what calls
    	// onContentChanged below.
    	super(context, c, true);

    	this.context = context;
        inflater = LayoutInflater.from(context);
        
        rowLayout = R.layout.rss_media_entry_row;
        
        // Each lookup throws IllegalArgumentException if the cursor lacks the column, so the
        // cursor must include all seven.
        idColumn = c.getColumnIndexOrThrow(EntryColumns._ID);
        titleColumn = c.getColumnIndexOrThrow("title");
        summaryColumn = c.getColumnIndexOrThrow("summary");
        linkColumn = c.getColumnIndexOrThrow("link");
        contentColumn = c.getColumnIndexOrThrow("content");
        pubdateColumn = c.getColumnIndexOrThrow("pubdate");
        thumbColumn = c.getColumnIndexOrThrow("thumb");

        titleId = R.id.entry_title;
        descriptionId = R.id.entry_description;
        dateId = R.id.entry_date;
        thumbnailId = R.id.thumbnail;
        
        showThumbnails = true;
        
        this.listView = listView;
        this.hasHeader = hasHeader;
    }

    /**
     * The byte parameter only selects this overload, which builds plain rss_entry_row rows without
     * thumbnails.
     */
    public RssEntryAdapter(Context context, Cursor c, ListView listView, boolean hasHeader, byte ignore) {
    	super(context, c, true);

    	this.context = context;
        inflater = LayoutInflater.from(context);
        
        rowLayout = R.layout.rss_entry_row;
        
        idColumn = c.getColumnIndexOrThrow(EntryColumns._ID);
        titleColumn = c.getColumnIndexOrThrow("title");
        summaryColumn = c.getColumnIndexOrThrow("summary");
        linkColumn = c.getColumnIndexOrThrow("link");
        contentColumn = c.getColumnIndexOrThrow("content");
        pubdateColumn = c.getColumnIndexOrThrow("pubdate");
        thumbColumn = c.getColumnIndexOrThrow("thumb");

        titleId = R.id.entry_title;
        descriptionId = R.id.entry_description;
        dateId = R.id.entry_date;
        
        this.listView = listView;
        this.hasHeader = hasHeader;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder caches the row's views so bindView avoids findViewById; a field stays null
        // where the layout lacks that id.
        final View view = inflater.inflate(rowLayout, parent, false);
        if (view != null) {
        	ViewHolder holder = new ViewHolder();
        	holder.title = (TextView) view.findViewById(titleId);
        	holder.description = (TextView) view.findViewById(descriptionId);
        	holder.date = (TextView) view.findViewById(dateId);

            if(showThumbnails)
            	holder.thumbnail = (ImageView) view.findViewById(thumbnailId);
            else
            	holder.thumbnail = null;
            
        	view.setTag(holder);
        }
        
        return view;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        if (view == null || cursor == null) {
            return;
        }
        
        ViewHolder holder = (ViewHolder)view.getTag();
        if (holder == null) {
            return;
        }
        
        // Stored so onContentChanged can read back which entry the top visible row shows.
        holder.entryId = cursor.getInt(idColumn);

        if(showThumbnails && holder.thumbnail != null){
        	// Clearing the tag first means a task started for this view's previous entry finds a
        	// different tag and leaves the image alone.
        	holder.thumbnail.setTag(null);

        	// try to display the thumbnail
        	try {
        		Uri uri = ContentUris.withAppendedId(EntryColumns.entriesUri, cursor.getInt(idColumn));
    	    	if(uri != null)
    	    	{
    	    		Object o = null;
    	    		
    	    		String uriStr = uri.toString();
    	    		SoftReference softRef = (SoftReference)imageCache.get(uriStr);
    	    		if(softRef != null){
    	    			o = softRef.get();
    	    			// The bitmap was collected, so the dead entry is removed and the image is
    	    			// loaded again below.
    	    			if(o == null){
    	    				imageCache.remove(uriStr);
    	    			}
    	    		}
    	    		
    	    		if(o instanceof Bitmap){
    	    			holder.thumbnail.setImageBitmap((Bitmap)o);
    	    			holder.thumbnail.setTag(null);
    	    		}
    	    		else{
        	    		// The thumb column only decides whether an image exists; the task loads it
        	    		// through the entry URI, not from this value.
        	    		String feedImg = cursor.getString(thumbColumn);
    	    	        if(feedImg != null && !feedImg.equals("")){
    	    	    		// Blanks the old image so a recycled row does not show another entry's
    	    	    		// thumbnail while the new one loads.
    	    	    		holder.thumbnail.setImageBitmap(null);
    	    	        	ImageLoadTask task = new ImageLoadTask(this, holder.thumbnail);
    	    	        	holder.thumbnail.setTag(task);
    	    	            task.execute(new Uri[]{uri});
    	    	        }
    	    	        else{
    	    	    		holder.thumbnail.setImageResource(R.drawable.rss_feed_default);
    	    	        }
    	    		}
    	    	}
        	}
        	catch (Exception e) {
		    }
        }
        
        if (holder.title != null) {
            String title = cursor.getString(titleColumn);
            if (title != null)
	            holder.title.setText(Html.fromHtml(title, imageGetter, null));
            else
	            holder.title.setText("");
        }

        if (holder.description != null) {
            String desc = cursor.getString(summaryColumn);
            if (desc != null) {
            	
            	// The summary is hidden when it is empty or identical to the title, so the same
            	// text is not shown twice.
            	if (!desc.equals(cursor.getString(titleColumn)) && !desc.equals("")) {
	                
		            desc = desc.replaceAll("^\\s+", ""); // remove leading whitespace
		            holder.description.setText(desc);

		            if (holder.description.getVisibility() != View.VISIBLE) {
		                holder.description.setVisibility(View.VISIBLE);
		            }
	                
            	}
	            else {
		            holder.description.setVisibility(View.GONE);
	            }
            } else {
	            holder.description.setVisibility(View.GONE);
            }
        }
        
        if (holder.date != null) {
            String dateStr = cursor.getString(pubdateColumn);
            if (dateStr != null && !dateStr.equals("")) {
                Date date = DateParser.parse(dateStr);
                
	    	    	Date now = new Date();
	    	    	
	                if (date != null) {
	                	String dateText = "";
	                	
	    					// Picks a label by age: seconds under a minute, minutes under an hour,
	    					// hours under a day, days plus clock time under three days, otherwise
	    					// or for a future date medium date and short time. Example: 90,000 ms
	    					// gives 1 minute, and 30 hours gives 1 day plus the time.
	    					long deltaInMillis = now.getTime() - date.getTime();
	    					if (this.context != null && deltaInMillis >= 0) {
	    						if(deltaInMillis < (1000 * 60)) {
	    							// The int cast gives the plural rule its quantity, and the
	    							// long argument fills the format.
	    							dateText = this.context.getResources().getQuantityString(R.plurals.seconds_ago, (int)(deltaInMillis/1000), deltaInMillis/1000);
	    						} else if(deltaInMillis < (1000 * 60 * 60)) {
	    							long numMins = deltaInMillis/(1000 * 60);
	    							if(numMins >= 0)
	    								dateText = this.context.getResources().getQuantityString(R.plurals.minutes_ago, (int)numMins, numMins);
	    							else
	    								dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)+" - "+DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
	    						} else if (deltaInMillis < (1000 * 60 * 60 * 24)){
	    							long numHours = deltaInMillis/(1000 * 60 * 60);
	    							if(numHours >= 0)
	    								dateText = this.context.getResources().getQuantityString(R.plurals.hours_ago, (int)numHours, numHours);
	    							else
	    								dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)+" - "+DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
	    						} else if (deltaInMillis < (1000 * 60 * 60 * 24 * 3)){
	    							long numDays = deltaInMillis/(1000 * 60 * 60 * 24);
	    							if(numDays >= 0)
	    								dateText = this.context.getResources().getQuantityString(R.plurals.days_ago, (int)numDays, numDays) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
	    							else
	    								dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)+" - "+DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
	    						} else {
	    							dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)+" - "+DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
	    						}
	    					} else {
	    						dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)+" - "+DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
	    					}
	    					
	    	    			holder.date.setText(dateText);
	    				} else {
	    					holder.date.setText("");
	    				}
	                
            } else {
                holder.date.setText("");
            }
        }
    }

    @Override 
	protected final void onContentChanged() { 
		// Stays -1 when no top entry is found, which skips the restore step below.
		int showingId = -1; 
		int oldIndex = 0;
		
		if (listView!= null) {

			// get the index of the top item in the visible list
			int index = listView.getFirstVisiblePosition(); 
			
			if (hasHeader)
			{
				// A header occupies list position 0, so the cursor position is one less.
				index -= 1;
			}
			
			oldIndex = index;
			
			View v = null; 
			// getChildAt(0) is the first visible row, which matches index when no header is on
			// screen.
			if (index >= 0)
			{
				// get the view associated with that index
				v = listView.getChildAt(0); 
				if (v != null)
				{
					ViewHolder holder = (ViewHolder)v.getTag();
					if (holder != null)
						showingId = holder.entryId;
				}
			}
		} 
		
		// update adapter data
		super.onContentChanged(); 
		
		// After super.onContentChanged requeries, finds the remembered entry's new cursor position
		// and, if it moved, scrolls by the same shift. Example: three entries inserted above move
		// it from 5 to 8, so the selection becomes the first visible position plus 3.
		if (showingId != -1 && listView != null) { 
			Cursor cursor = getCursor();
			if(cursor != null && !cursor.isClosed() && cursor.moveToFirst()){
				// loop over cursor and compare with id
				int index = 0;
				do{
					int id = cursor.getInt(idColumn);
					if (id == showingId) {
						if (index != oldIndex) {
							// set new selection
							int firstIndex = listView.getFirstVisiblePosition();
							int shift = index - oldIndex;
							int newIndex = firstIndex + shift; 

							View v1 = listView.getChildAt(0); 
							// Keeps the top row's pixel offset, so the entry stays exactly where
							// it was on screen.
							int top = (v1 == null) ? 0 : v1.getTop();
							listView.setSelectionFromTop(newIndex, top); 
						}
						
						// break out
						cursor = null;
						break;
					}
					index++;
					
				} while(cursor.moveToNext());

			}
		}
	}

}
