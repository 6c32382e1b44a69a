package com.lorvirio.alarmmobile.model.shared.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.parser.SeamlessLoginDataParser;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Serves as a base for all response classes
 *
 * @param <T> The type of the children of this parser
 */
public abstract class BaseResponseParser<T extends BaseMwsResponse> extends BaseParser<T> {

    /**
     * Parses a very simple response
     *
     * @param rootNodeName the string name of the type object the parser is to parse
     * @param o            The object to populate with the information
     * @param parser       Xml Parser
     * @throws XmlPullParserException If a xml parsing error occurs when reading from this stream.
     * @throws IOException            If an error occurs when opening, closing, or reading from this stream.
     */
    protected void parseResponse(final String rootNodeName, final T o, final XmlPullParser parser) throws IOException,
            XmlPullParserException {

        // A start tag and its matching end tag share a depth. The loop therefore stops only at
        // this element's own end tag, not at a nested one.
        int depth = parser.getDepth();

        while (true) {
            int event = parser.getEventType();

            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals(rootNodeName)) {
                    // Only the root element's attributes are read here. Every other start tag goes
                    // to parseInnerNode.
                    parseAttributes(o, parser);
                } else {
                    parseInnerNode(name, o, parser);
                }
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }

            // nextTag skips whitespace. It throws XmlPullParserException if non-whitespace text
            // sits between tags.
            parser.nextTag();
        }
    }


    /**
     * Parses the attributes common to all responses
     *
     * @param responseObject The response object to populate
     * @param parser         The pull parser
     */
    protected void parseAttributes(final T responseObject, final XmlPullParser parser) {

        // A missing "ts" defaults to 3. The listener then takes the account setup path and reports
        // a server error unless a url token or seamless login is present. Missing booleans default
        // to false and missing strings to empty.
        responseObject.setTokenStatus(getInteger(parser, "ts", 3));
        responseObject.setDidSeamlesslyLogin(getBoolean(parser, "dsl", false));
        responseObject.setUrlToken(getString(parser, "tru", ""));
        responseObject.setSuccess(getBoolean(parser, "s", false));
        responseObject.setErrorMessage(getString(parser, "em", ""));
    }

    /**
     * Parses the inner nodes common to all responses
     *
     * @param innerNodeName String name of the node that parsing is currently at
     * @param responseObject Object to populate information for
     * @param parser Pull parser for properties
     * @throws XmlPullParserException If a xml parsing error occurs when reading from this stream.
     * @throws IOException If an error occurs when opening, closing, or reading from this stream.
     */
    protected void parseInnerNode(final String innerNodeName, final T responseObject,
                                  final XmlPullParser parser) throws IOException, XmlPullParserException {

        // Only "scp" and "sld" are common to all responses. A repeated node replaces the value set
        // by the earlier one.
        switch (innerNodeName) {
            case "scp":
                responseObject.setSelectedCustomerPermissions(new CustomerPermissionItemParser(innerNodeName).parse(parser));
                break;
            case "sld":
                responseObject.setSeamlessLoginData(new SeamlessLoginDataParser().parse(parser));
                break;
            default:
                // do nothing; subclasses handle their own nodes
        }
    }
}
