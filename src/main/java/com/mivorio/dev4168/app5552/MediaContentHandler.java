/*
 * Stores the attribute value as media_link in the item state; RssItemMapper registers it on the
 * url attribute of an item's media content element only when that option is on.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

/**
 * Record the media content link for the item.
 */
final class MediaContentHandler extends ElementHandler {
    
    final RssItemMapper owner;
    
    MediaContentHandler(RssItemMapper owner, HandlerType type, String path, String... attributes) {
    	super(type, path, attributes);
    	this.owner = owner;
    }
    
	@Override
	public final void onAttribute(int attribute, String value, Object transientState) {
		FeedItemState s = (FeedItemState)transientState;
		
    	s.put("media_link", value);
    }
}
