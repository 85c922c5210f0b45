/*
 * Mutable collector shared by all the element handlers during one XmlPathParser run. Handlers put
 * values into the current item map, and startItem and endItem bracket each item so that endItem
 * can fix the link and move the map into items.
 */
package com.mivorio.dev4168.app5552;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The parse state handed to the element handlers. It collects each finished item's values.
 */
final class FeedItemState {

    /** The finished items, each a map of element name to text. */
    final ArrayList items = new ArrayList();

    /**
     * The map is replaced rather than cleared at each startItem, so maps already in items never
     * change through later puts; a key repeated within one item keeps its last value.
     */
    private HashMap item = new HashMap();

    final void put(String key, String value) {
        item.put(key, value);
    }

    /**
     * Item values start afresh; the feed-level feed_xmlbase is kept.
     */
    final void startItem() {
        Object feedBase = item.get("feed_xmlbase");
        item = new HashMap();
        if (feedBase != null)
            item.put("feed_xmlbase", feedBase);
    }

    /**
     * Resolves a relative link against the item's xml:base, itself resolved against the feed's,
     * then keeps the item.
     */
    final void endItem() {
        String link = (String) item.get("link");
        if (link != null) {
            try {
                // Starting from an empty URI, an absolute feed base replaces it, a relative item
                // base resolves onto that, and then the link resolves onto the result. For
                // example, a feed base ending in base/, an item base sub/ and link b.html give
                // base/sub/b.html, while an absolute link stays as given.
                URI base = new URI("");
                if (item.get("feed_xmlbase") != null)
                    base = base.resolve((String) item.get("feed_xmlbase"));
                if (item.get("xmlbase") != null)
                    base = base.resolve((String) item.get("xmlbase"));
                item.put("link", base.resolve(link).toString());
            } catch (Exception e) {
                // an unreadable link or base leaves the link as it is
            }
        }
        items.add(item);
    }
}
