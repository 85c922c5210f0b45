package com.mivorio.dev4168.app5552;

import com.feed.xml.path.HandlerType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds the element handlers for feed items.
 */
public final class FeedElementMapper {
    
	/**
	 * Adds a text handler for each basic field the mapper gives a path for, and skips absent keys.
	 * It then adds the item boundary handler and any mapper-specific handlers.
	 */
	public final void addMappings(ArrayList handlers, BaseFeedMapper feedMapper, boolean thumbnails, boolean mediaGroup) {
    	
    	Map map = feedMapper.getItemMap();
    	
        // Map the title elements
        String elementToMap = (String) map.get("title");
        if (elementToMap != null)
            addTextHandler(handlers, "title", elementToMap);
        
        // Map the link elements
        elementToMap = (String) map.get("link");
        if (elementToMap != null)
            addTextHandler(handlers, "link", elementToMap);
        
        // Map the description elements
        elementToMap = (String) map.get("description");
        if (elementToMap != null)
            addTextHandler(handlers, "description", elementToMap);
        
        // Map the content elements
        elementToMap = (String) map.get("content");
        if (elementToMap != null)
            addTextHandler(handlers, "content", elementToMap);
        
        // Map the pubdate elements
        elementToMap = (String) map.get("pubdate");
        if (elementToMap != null)
            addTextHandler(handlers, "pubdate", elementToMap);
        
        // Map the updated elements
        elementToMap = (String) map.get("updated");
        if (elementToMap != null)
            addTextHandler(handlers, "updated", elementToMap);
        
        // Map the encoded elements
        elementToMap = (String) map.get("encoded");
        if (elementToMap != null)
            addTextHandler(handlers, "encoded", elementToMap);
        
        // Handle the item element itself
        elementToMap = (String) map.get("ITEM");
        // The item element itself opens and closes each item in the parse state.
        if (elementToMap != null)
            handlers.add(new ItemEndHandler(this, HandlerType.TAG, elementToMap));

        feedMapper.addItemHandlers(handlers);

        // Map to group path for group path feeds (e.g. YouTube), otherwise use item path
        if (mediaGroup)
        	feedMapper.addGroupHandlers(handlers);
        else if (thumbnails)
        	feedMapper.addThumbnailHandlers(handlers, !mediaGroup);
    }

	/**
	 * No attributes are requested. The element name becomes the state key the text is stored
	 * under.
	 */
	public static void addTextHandler(ArrayList handlers, final String element, String mapping) {
    	handlers.add(new TextElementHandler(HandlerType.CHARACTER, mapping, new String[0], element));
	}
}
