/*
 * Attribute handler on the Atom entry element that saves the entry's xml:base as xmlbase in the
 * shared FeedItemState, where endItem resolves the entry link against it.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

final class ItemXmlBaseHandler extends ElementHandler {
    final XmlBaseHandler owner;
    
    /**
     * The order of the attributes listed here fixes the indices that onAttribute receives;
     * XmlBaseHandler passes XML_BASE alone.
     */
    ItemXmlBaseHandler(XmlBaseHandler owner, HandlerType type, String path, String... attributes) {
    	super(type, path, attributes);
    	this.owner = owner;
    }
    
	@Override
	public final void onAttribute(int attribute, String value, Object transientState) {
		FeedItemState s = (FeedItemState)transientState;
    	// Only attribute index 0 is recorded, as the item-level xmlbase. A null value is skipped.
    	switch(attribute)
    	{
    	case 0:
    		if (value != null)
    			s.put("xmlbase", value);
    	}
    }
}
