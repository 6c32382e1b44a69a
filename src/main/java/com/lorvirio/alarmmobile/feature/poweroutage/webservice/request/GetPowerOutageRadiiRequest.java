/*
 * Builds the GetPowerOutageRadii call for one customer and reads its reply into a
 * GetPowerOutageRadiiResponse. The call adds no post data of its own; the token request base gets
 * only the customer id. A new parser is made for each reply.
 */
package com.lorvirio.alarmmobile.feature.poweroutage.webservice.request;

import com.lorvirio.alarmmobile.feature.poweroutage.webservice.parser.GetPowerOutageRadiiResponseParser;
import com.lorvirio.alarmmobile.feature.poweroutage.webservice.response.GetPowerOutageRadiiResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks which radii around the customer's home have outage data.
 */
public class GetPowerOutageRadiiRequest extends BaseTokenRequest<GetPowerOutageRadiiResponse> {

    public GetPowerOutageRadiiRequest(final int customerId) {
        super(customerId);
    }

    @Override
    protected GetPowerOutageRadiiResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException {
        // The radii come back as a list, one entry per r element of the reply.
        return new GetPowerOutageRadiiResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetPowerOutageRadii";
    }
}
