/*
 * Stores each watched attribute value as thumb in the item state; addThumbnailHandlers watches
 * only url, so the item thumbnail URL replaces any earlier thumb value.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

/**
 * A handler recording the item thumbnail URL.
 */
final class ThumbnailHandler extends ElementHandler {
    
	final BaseFeedMapper owner;
    
	ThumbnailHandler(BaseFeedMapper owner, HandlerType type, String path, String... attributes) {
    	super(type, path, attributes);
    	this.owner = owner;
    }
    
	@Override
	public final void onAttribute(int attribute, String value, Object transientState) {
		FeedItemState s = (FeedItemState)transientState;
		
    	s.put("thumb", value);
    }
}
