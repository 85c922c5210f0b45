/*
 * Element handler that writes the value of the first listed attribute into the shared
 * FeedItemState as media_link whenever the parser reports an attribute on its path. The state
 * object passed to XmlPathParser.parse must be a FeedItemState, or the cast fails.
 */
package com.mivorio.dev4168.app5552;

import com.feed.xml.path.ElementHandler;
import com.feed.xml.path.HandlerType;

/**
 * Records the media group's content link for the item.
 */
final class GroupContentHandler extends ElementHandler {

    final BaseFeedMapper owner;

    GroupContentHandler(BaseFeedMapper owner, HandlerType type, String path, String... attributes) {
        super(type, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void onAttribute(int attribute, String value, Object transientState) {
        FeedItemState s = (FeedItemState)transientState;
        // Index 0 is the url, stored as media_link.
        if (attribute == 0 && value != null)
            s.put("media_link", value);
    }
}
