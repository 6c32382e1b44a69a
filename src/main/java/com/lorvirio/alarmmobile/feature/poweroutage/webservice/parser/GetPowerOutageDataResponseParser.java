/*
 * Turns a gpodr response element into a GetPowerOutageDataResponse. doParse makes an empty
 * response and hands it to the base parser's parseResponse. The parseAttributes override fills in
 * the base attributes, then latitude, longitude, percent and radius.
 */
package com.lorvirio.alarmmobile.feature.poweroutage.webservice.parser;

import com.lorvirio.alarmmobile.feature.poweroutage.webservice.response.GetPowerOutageDataResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads {@code <gpodr lat=".." lon=".." p="percent" r="radius meters" .../>}.
 */
public class GetPowerOutageDataResponseParser extends BaseResponseParser<GetPowerOutageDataResponse> {

    @Override
    protected GetPowerOutageDataResponse doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final GetPowerOutageDataResponse responseObj = new GetPowerOutageDataResponse();
        parseResponse("gpodr", responseObj, parser);
        return responseObj;
    }

    @Override
    protected void parseAttributes(GetPowerOutageDataResponse responseObj, XmlPullParser parser) {
        // The base attributes go into the same response object first.
        super.parseAttributes(responseObj, parser);
        // Every value here uses 0 as its fallback, so a field read as 0 cannot be told apart from
        // one the server sent as 0.
        responseObj.setLatitude(getDouble(parser, "lat", 0));
        responseObj.setLongitude(getDouble(parser, "lon", 0));
        responseObj.setPercent(getInteger(parser, "p", 0));
        responseObj.setRadius(getInteger(parser, "r", 0));
    }
}
