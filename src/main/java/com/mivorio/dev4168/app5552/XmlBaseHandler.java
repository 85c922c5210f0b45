/*
 * Atom mapping: getItemMap names the item fields by namespaced element paths under feed/entry, and
 * addItemHandlers registers handlers for the entry link and for xml:base on both the entry and the
 * feed element.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.HandlerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A mapper between the Atom XML and the feed model. Its handlers record the entry link and the
 * xml:base of the entry and of the feed.
 */
final class XmlBaseHandler extends BaseFeedMapper {

    /**
     * Each path step is written as the namespace in brackets followed by the local name.
     */
    static final String ATOM = "[http://www.w3.org/2005/Atom]";
    static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

    @Override
    public final Map getItemMap() {
        Map map = new HashMap();
        map.put("title", getItemPath()+"/"+ATOM+"title");
        map.put("description", getItemPath()+"/"+ATOM+"summary");
        map.put("content", getItemPath()+"/"+ATOM+"content");
        map.put("updated", getItemPath()+"/"+ATOM+"updated");
        map.put("ITEM", getItemPath());

        return map;
    }

    @Override
    public final String getItemPath() {
        return "/"+ATOM+"feed/"+ATOM+"entry";
    }

    @Override
    public final void addItemHandlers(ArrayList handlers) {
        // rel, type and href arrive as attribute indices 0, 1 and 2. As the parsing test shows, an
        // alternate or rel-less link wins over enclosure and self links, and a lone self link is
        // still kept.
        handlers.add(new LinkHandler(this, HandlerType.ATTRIBUTE, getItemPath()+"/"+ATOM+"link", "rel", "type", "href"));
        handlers.add(new ItemXmlBaseHandler(this, HandlerType.ATTRIBUTE, getItemPath(), XML_BASE));
        handlers.add(new FeedXmlBaseHandler(this, HandlerType.ATTRIBUTE, "/"+ATOM+"feed", XML_BASE));
    }
}
