package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

final class ItemEndHandler extends ElementHandler {
    
    final FeedElementMapper parser;
    
    ItemEndHandler(FeedElementMapper parser, HandlerType type, String path, String... attributes) {
    	super(type, path, attributes);
    	this.parser = parser;
    }
    
    /**
     * The flag is true at the item's opening tag and starts a new item. It is false at the closing
     * tag and finishes the item.
     */
    @Override
    public final void onTag(boolean uri, Object transientState) {
    	FeedItemState s = (FeedItemState)transientState;
        if (uri) {
            s.startItem();
        }
        else {
            s.endItem();
        }
    }
}
