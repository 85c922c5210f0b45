/*
 * Stores an element's text in the item state under the field name given at construction, after
 * stripping only leading whitespace; for example "  Hello " is stored as "Hello ".
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

final class TextElementHandler extends ElementHandler {
    
    final String elementName;
    
    TextElementHandler(HandlerType type, String path, String[] attributes, String elementName) {
    	super(type, path, attributes);
    	this.elementName = elementName;
    }
    
    @Override
    public final void onText(String text, Object transientState) {
    	FeedItemState s = (FeedItemState)transientState;
    	text = text.replaceAll("^\\s+", ""); // remove leading whitespace
    	s.put(elementName, text);
    }
}
