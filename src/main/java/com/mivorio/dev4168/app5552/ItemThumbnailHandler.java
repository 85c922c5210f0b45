/*
 * Writes every attribute value it receives to thumb in the item state without checking the index;
 * addGroupHandlers registers it on the url attribute of the media group thumbnail.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

/**
 * A handler recording the thumbnail URL of a media group.
 */
final class ItemThumbnailHandler extends ElementHandler {
    
	final BaseFeedMapper owner;
    
	ItemThumbnailHandler(BaseFeedMapper owner, HandlerType type, String path, String... attributes) {
    	super(type, path, attributes);
    	this.owner = owner;
    }
    
	@Override
	public final void onAttribute(int attribute, String value, Object transientState) {
		FeedItemState s = (FeedItemState)transientState;
		
    	s.put("thumb", value);
    }
}
