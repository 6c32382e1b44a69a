/*
 * Collects the items of one XML list element and leaves parsing each item to a subclass. doParse
 * walks the children of the list element. For each start tag whose name equals getListElementName,
 * it calls doParseListElement and keeps any non-null result. It then skips to that child's end
 * tag, so the walk carries on at sibling level.
 */
package com.lorvirio.alarmmobile.core.webservice.parser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parses a list element: each direct child named {@link #getListElementName()} becomes one item;
 * other children are skipped.
 *
 * @param <T> the item type
 */
public abstract class ArrayListParser<T> extends BaseParser<ArrayList<T>> {

    protected abstract String getListElementName();

    protected abstract T doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException;

    @Override
    protected ArrayList<T> doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final ArrayList<T> items = new ArrayList<>();
        final int depth = parser.getDepth();
        final String elementName = getListElementName();
        int event = parser.next();
        // Stops on the list element's own end tag, which has the depth of its start tag, or on a
        // truncated document; an element with no children gives an empty list.
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                final int itemDepth = parser.getDepth();
                if (parser.getName().equals(elementName)) {
                    final T item = doParseListElement(parser);
                    if (item != null) {
                        items.add(item);
                    }
                }
                // Runs for every child, matched or not, so a differently named child, or one the
                // subclass only partly read, is passed over whole.
                skipToEndTag(parser, itemDepth);
            }
            event = parser.next();
        }
        return items;
    }
}
