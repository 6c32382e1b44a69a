/*
 * A token-based request for the "GetGeoLocationSettings" action. The access token passes straight
 * to BaseTokenRequest, and the XML reply is turned into a GetGeoLocationSettingsResponse by
 * GetGeoLocationSettingsResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetGeoLocationSettingsResponseParser;
import com.lorvirio.alarmmobile.model.geoservices.webservice.GetGeoLocationSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetGeoLocationSettingsRequest extends BaseTokenRequest<GetGeoLocationSettingsResponse> {

    public GetGeoLocationSettingsRequest(final int accessToken) {
        super(accessToken);
    }

    @Override
    protected GetGeoLocationSettingsResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made for each reply, so no parser state is shared between calls.
        return new GetGeoLocationSettingsResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetGeoLocationSettings";
    }
}
