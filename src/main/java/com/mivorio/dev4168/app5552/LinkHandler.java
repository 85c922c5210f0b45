/*
 * Records a link's href as the item link when its type is null or text/html and its rel is null,
 * self or alternate. Attribute indices follow the constructor's order, rel, type, href, so href
 * must come third for the checks to see the other two values.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

final class LinkHandler extends ElementHandler {
    
    final XmlBaseHandler owner;
    private String href = "";
    private String rel = "";
    private String type = "";
    
    LinkHandler(XmlBaseHandler owner, HandlerType type, String path, String... attributes) {
    	super(type, path, attributes);
    	this.owner = owner;
    }
    
	@Override
	public final void onAttribute(int attribute, String value, Object transientState) {
		FeedItemState s = (FeedItemState)transientState;
    	switch(attribute)
    	{
    	case 0:
    		rel = value;
    		break;
    		
    	case 1:
    		type = value;
    		break;
    		
    	case 2:
    		href = value;
    		if ((this.type == null || this.type.equals("text/html")) &&
    			(this.rel == null || this.rel.equals("self") || this.rel.equals("alternate")))
    		{
    			s.put("link", value);
    		}
    		break;
    	}
    }
}
