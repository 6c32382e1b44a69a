/*
 * Turns one XML element into a typed value and supplies lenient attribute readers. parse notes the
 * start tag's depth, lets the subclass's doParse read as much as it needs, then moves on to the
 * matching end tag, so callers such as ArrayListParser resume from a known position. The attribute
 * helpers return the given default instead of throwing when an attribute is absent, empty or not a
 * number.
 */
package com.lorvirio.alarmmobile.core.webservice.parser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Parses one XML element into a {@code T}. {@link #parse} starts on the element's start tag and
 * returns on its end tag, whatever part of the element {@link #doParse} read.
 *
 * @param <T> the parsed type
 */
public abstract class BaseParser<T> {

    public T parse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final int depth = parser.getDepth();
        final T result = doParse(parser);
        skipToEndTag(parser, depth);
        return result;
    }

    protected abstract T doParse(XmlPullParser parser) throws XmlPullParserException, IOException;

    /**
     * Moves on to the end tag at {@code depth}, the end of the element being parsed.
     */
    protected static void skipToEndTag(final XmlPullParser parser, final int depth)
            throws XmlPullParserException, IOException {
        // Starts from the current event, so nothing is consumed when doParse already stopped on
        // the end tag.
        int event = parser.getEventType();
        // Also stops at end of document, or at once when the depth is already below depth (doParse
        // read past its end tag), so the parser is not pushed into the parent's later content.
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)
                && event != XmlPullParser.END_DOCUMENT && parser.getDepth() >= depth) {
            event = parser.next();
        }
    }

    protected String getAttributeValue(final XmlPullParser parser, final String namespace, final String name,
                                       final String defaultValue) {
        final String value = parser.getAttributeValue(namespace, name);
        return value == null ? defaultValue : value;
    }

    protected String getAttributeValue(final XmlPullParser parser, final String namespace, final String name,
                                       final int defaultValue) {
        // The int default is passed on in string form, so an absent attribute with default 0
        // yields "0".
        return getAttributeValue(parser, namespace, name, String.valueOf(defaultValue));
    }

    protected String getString(final XmlPullParser parser, final String name, final String defaultValue) {
        return getAttributeValue(parser, null, name, defaultValue);
    }

    protected int getInteger(final XmlPullParser parser, final String name, final int defaultValue) {
        try {
            final String value = parser.getAttributeValue(null, name);
            // Trims before parsing, so " 42 " gives 42. A blank-only value, "abc" or a number
            // beyond int range reaches the catch and gives defaultValue.
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected long getLong(final XmlPullParser parser, final String name, final long defaultValue) {
        try {
            final String value = parser.getAttributeValue(null, name);
            // Same rules as getInteger, over the long range.
            return value == null || value.isEmpty() ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected double getDouble(final XmlPullParser parser, final String name, final double defaultValue) {
        try {
            final String value = parser.getAttributeValue(null, name);
            return value == null || value.isEmpty() ? defaultValue : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** "true"/"false" in any case, or a number (non-zero is true). */
    protected boolean getBoolean(final XmlPullParser parser, final String name, final boolean defaultValue) {
        final String value = parser.getAttributeValue(null, name);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        // Only an untrimmed true or false, in any case, reaches parseBoolean. "2" or "-1" give
        // true through the integer path. "yes" fails to parse and gives defaultValue.
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(value);
        }
        try {
            return Integer.parseInt(value.trim()) != 0;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
