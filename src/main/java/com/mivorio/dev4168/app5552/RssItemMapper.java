/*
 * Supplies FeedElementMapper with the element paths of RSS item fields under /rss/channel/item,
 * keyed by the names it looks up. The ITEM key makes FeedElementMapper add the handler that starts
 * and ends each item.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.HandlerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A mapper between the RSS XML and the feed model
 */
public final class RssItemMapper extends BaseFeedMapper {
    
	private boolean includeMediaContent = false;

	public RssItemMapper(boolean includeMediaContent)
	{
		this.includeMediaContent = includeMediaContent;
	}
	
    /**
     * Get the map of elements to obtain
     */
	@Override
	public final Map getItemMap() {
    	// A new map is built on each call, so a caller's changes never affect later calls.
    	Map map = new HashMap();
        map.put("title", "/rss/channel/item/title");
        map.put("link", "/rss/channel/item/link");
        map.put("description", "/rss/channel/item/description");
        map.put("pubdate", "/rss/channel/item/pubDate");
        map.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
        map.put("ITEM", "/rss/channel/item");
        
        return map;
	}

    @Override
	public final String getItemPath() {
		return "/rss/channel/item";
	}

    @Override
	public final void addItemHandlers(ArrayList handlers) {
		// The media content url is recorded as media_link only when the constructor was given
		// true.
		if (includeMediaContent)
			handlers.add(new MediaContentHandler(this, HandlerType.ATTRIBUTE, "/rss/channel/item/[http://search.yahoo.com/mrss/]content", "url"));
	}
}
