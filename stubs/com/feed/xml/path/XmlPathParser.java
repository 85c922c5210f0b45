/*
 * Stand-in for the xml-path library (outside code that no registry serves): a SAX parse that
 * calls each handler on its element path, in the order of the handler list, with the given state.
 */
package com.feed.xml.path;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

public final class XmlPathParser extends DefaultHandler {

    private final List<? extends ElementHandler> handlers;
    private final Object state;
    private final Deque<String> paths = new ArrayDeque<>();
    private final Deque<StringBuilder> texts = new ArrayDeque<>();

    private XmlPathParser(List<? extends ElementHandler> handlers, Object state) {
        this.handlers = handlers;
        this.state = state;
    }

    public static void parse(InputStream in, List<? extends ElementHandler> handlers, Object state) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(in, new XmlPathParser(handlers, state));
    }

    private static String name(String uri, String localName) {
        return uri.isEmpty() ? localName : "[" + uri + "]" + localName;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String path = (paths.isEmpty() ? "" : paths.peek()) + "/" + name(uri, localName);
        paths.push(path);
        texts.push(new StringBuilder());
        for (ElementHandler handler : handlers) {
            if (!handler.path.equals(path)) continue;
            if (handler.type == HandlerType.TAG) {
                handler.onTag(true, state);
            } else if (handler.type == HandlerType.ATTRIBUTE) {
                for (int i = 0; i < handler.attributes.length; i++) {
                    String attribute = handler.attributes[i];
                    int end = attribute.indexOf(']');
                    handler.onAttribute(i, end > 0
                            ? attributes.getValue(attribute.substring(1, end), attribute.substring(end + 1))
                            : attributes.getValue("", attribute), state);
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        texts.peek().append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String path = paths.pop();
        String text = texts.pop().toString();
        for (ElementHandler handler : handlers) {
            if (!handler.path.equals(path)) continue;
            if (handler.type == HandlerType.CHARACTER) {
                handler.onText(text, state);
            } else if (handler.type == HandlerType.TAG) {
                handler.onTag(false, state);
            }
        }
    }
}
