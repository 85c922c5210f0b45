package com.mivorio.dev4168.app5552;

import com.feed.xml.path.HandlerType;

import java.util.ArrayList;
import java.util.Map;

/**
 * A base class for building a mapper for use with <code>FeedElementMapper</code>
 */
abstract class BaseFeedMapper {

    /**
     * Get the map which will be used by <code>FeedElementMapper</code> to map the basic feed fields.
     */
	public abstract Map getItemMap();

    /**
     * Get the base path for the item objects used to finish constructing the item.
     */
	public abstract String getItemPath();
	
    /**
     * Add any additional special item element handlers.
     */
	public void addItemHandlers(ArrayList handlers) {}

	/**
	 * The Media RSS group element directly under the item path.
	 */
	public String groupPath() { return getItemPath()+"/[http://search.yahoo.com/mrss/]group"; }

	public void addThumbnailHandlers(ArrayList handlers, boolean secondary) {
		// Record the item thumbnail
		handlers.add(new ThumbnailHandler(this, HandlerType.ATTRIBUTE, getItemPath()+"/[http://search.yahoo.com/mrss/]thumbnail","url"));
		
		// Also registers a thumbnail found inside the media group. Both handlers write to the same
		// thumb key.
		if (secondary)
		{
			// Record the item group thumbnail
			handlers.add(new GroupThumbnailHandler(this, HandlerType.ATTRIBUTE, groupPath()+"/[http://search.yahoo.com/mrss/]thumbnail","url"));
		}
	}

	/**
	 * Add any additional special group element handlers.
	 */
	public void addGroupHandlers(ArrayList handlers) {
		// Record the thumbnail URL
		handlers.add(new ItemThumbnailHandler(this, HandlerType.ATTRIBUTE, groupPath()+"/[http://search.yahoo.com/mrss/]thumbnail","url"));
		
		// Record specifics of "content" items.
		handlers.add(new GroupContentHandler(this, HandlerType.ATTRIBUTE, groupPath()+"/[http://search.yahoo.com/mrss/]content", "url", "[http://gdata.youtube.com/schemas/2007]format"));
		
		// Group fields reuse the item keys, so uploaded is stored as updated and the group
		// description as description.
		FeedElementMapper.addTextHandler(handlers, "updated", groupPath()+"/[http://gdata.youtube.com/schemas/2007]uploaded");
		FeedElementMapper.addTextHandler(handlers, "description", groupPath()+"/[http://search.yahoo.com/mrss/]description");
	}

}
