/*
 * Builds the GetPowerOutageData call for one customer and one radius, and reads its XML reply into
 * a GetPowerOutageDataResponse. The constructor gives the customer id to the token request base
 * and adds the radius as post data. doParseXml hands the reply to a new
 * GetPowerOutageDataResponseParser.
 */
package com.lorvirio.alarmmobile.feature.poweroutage.webservice.request;

import com.lorvirio.alarmmobile.feature.poweroutage.webservice.parser.GetPowerOutageDataResponseParser;
import com.lorvirio.alarmmobile.feature.poweroutage.webservice.response.GetPowerOutageDataResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the outage percentage within the given radius of the customer's home.
 */
public class GetPowerOutageDataRequest extends BaseTokenRequest<GetPowerOutageDataResponse> {

    public GetPowerOutageDataRequest(final int customerId, final int radiusMeters) {
        super(customerId);
        // Post data values are text, so a radius of 1609 meters is sent as "1609".
        setPostData("RadiusMeters", String.valueOf(radiusMeters));
    }

    @Override
    protected GetPowerOutageDataResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made for each reply, so no parse state is shared between calls.
        return new GetPowerOutageDataResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetPowerOutageData";
    }
}
