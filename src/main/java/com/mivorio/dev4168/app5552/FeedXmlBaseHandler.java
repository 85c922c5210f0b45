/*
 * Saves attribute 0, the first name passed to the constructor, as feed_xmlbase in the item state
 * when it is not null; every other attribute index is ignored.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

/**
 * Records the feed-level xml:base attribute.
 */
final class FeedXmlBaseHandler extends ElementHandler {
    
    final XmlBaseHandler owner;
    
    FeedXmlBaseHandler(XmlBaseHandler owner, HandlerType type, String path, String... attributes) {
    	super(type, path, attributes);
    	this.owner = owner;
    }
    
	@Override
	public final void onAttribute(int attribute, String value, Object transientState) {
		FeedItemState s = (FeedItemState)transientState;
    	switch(attribute)
    	{
    	case 0:
    		if (value != null)
    			s.put("feed_xmlbase", value);
    	}
    }
}
