/*
 * Brackets each feed item: the opening tag at the mapped item path calls startItem on the item
 * state and the closing tag calls endItem, around the handlers that fill its fields.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

final class ItemEndHandler extends ElementHandler {
    
    final FeedElementMapper owner;
    
    ItemEndHandler(FeedElementMapper owner, HandlerType type, String path, String... attributes) {
    	super(type, path, attributes);
    	this.owner = owner;
    }
    
    @Override
    public final void onTag(boolean start, Object transientState) {
    	FeedItemState s = (FeedItemState)transientState;
        if (start) {
            s.startItem();
        }
        else {
            s.endItem();
        }
    }
}
