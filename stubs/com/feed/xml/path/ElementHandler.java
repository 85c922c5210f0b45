/*
 * Stand-in for the xml-path library (outside code that no registry serves), written from the
 * app's handlers. A path is an absolute element path such as /rss/channel/item; a namespaced
 * element or attribute name is written [namespace-uri]local.
 */
package com.feed.xml.path;

public abstract class ElementHandler {

    final HandlerType type;
    final String path;
    final String[] attributes;

    public ElementHandler(HandlerType type, String path, String[] attributes) {
        this.type = type;
        this.path = path;
        this.attributes = attributes;
    }

    public void onTag(boolean start, Object transientState) {}

    /** The value is null when the element lacks the attribute. */
    public void onAttribute(int attribute, String value, Object transientState) {}

    public void onText(String text, Object transientState) {}
}
