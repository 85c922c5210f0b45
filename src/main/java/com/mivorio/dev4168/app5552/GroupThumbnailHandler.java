/*
 * Saves each reported attribute value as thumb in the item state, overwriting any earlier one;
 * BaseFeedMapper registers it for the url of a thumbnail inside a media group.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

/**
 * A handler recording the group thumbnail URL.
 */
final class GroupThumbnailHandler extends ElementHandler {
    
	final BaseFeedMapper owner;
    
	GroupThumbnailHandler(BaseFeedMapper owner, HandlerType type, String path, String... attributes) {
    	super(type, path, attributes);
    	this.owner = owner;
    }
    
	@Override
	public final void onAttribute(int attribute, String value, Object transientState) {
		FeedItemState s = (FeedItemState)transientState;
		
    	s.put("thumb", value);
    }
}
