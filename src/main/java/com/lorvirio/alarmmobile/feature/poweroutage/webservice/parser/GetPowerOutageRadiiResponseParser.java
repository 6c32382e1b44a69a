/*
 * Turns a gporr response into a GetPowerOutageRadiiResponse whose list holds one Integer per r
 * element. doParse hands an empty response to the base parser's parseResponse. For each child
 * node, parseInnerNode reads the rl node itself and passes any other node to the base class.
 */
package com.lorvirio.alarmmobile.feature.poweroutage.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.feature.poweroutage.webservice.response.GetPowerOutageRadiiResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads {@code <gporr ...><rl><r m="1609"/>...</rl></gporr>}: one element per radius, in meters.
 */
public class GetPowerOutageRadiiResponseParser extends BaseResponseParser<GetPowerOutageRadiiResponse> {

    @Override
    protected GetPowerOutageRadiiResponse doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final GetPowerOutageRadiiResponse responseObj = new GetPowerOutageRadiiResponse();
        parseResponse("gporr", responseObj, parser);
        return responseObj;
    }

    @Override
    protected void parseInnerNode(final String innerNodeName, final GetPowerOutageRadiiResponse responseObj,
                                  final XmlPullParser parser) throws IOException, XmlPullParserException {
        // Only rl is read here. It replaces the response's list with the one that ArrayListParser
        // builds, using this anonymous subclass to name the element and read each value.
        if ("rl".equals(innerNodeName)) {
            responseObj.setRadiusList(new ArrayListParser<Integer>() {
                @Override
                protected String getListElementName() {
                    return "r";
                }

                @Override
                protected Integer doParseListElement(XmlPullParser itemParser) {
                    // Each r element's m attribute, with 0 as fallback: <r m="1609"/> gives 1609,
                    // and an r without m gives 0.
                    return getInteger(itemParser, "m", 0);
                }
            }.parse(parser));
        } else {
            // Other node names go to the base class, so the shared parts of the response are still
            // read.
            super.parseInnerNode(innerNodeName, responseObj, parser);
        }
    }
}
