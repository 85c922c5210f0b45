/*
 * Stand-in for the xml-path library (outside code that no registry serves), written from the
 * app's handlers: what a handler is called for on its path.
 */
package com.feed.xml.path;

public enum HandlerType {
    /** onTag(true) at the start tag, onTag(false) at the end tag. */
    TAG,
    /** onAttribute for each of the handler's attributes, in order, at the start tag. */
    ATTRIBUTE,
    /** onText with the element's own text at the end tag. */
    CHARACTER
}
