/*
 * Reads a geo location settings reply from XML. doParse makes an empty response object and passes
 * it, with the element name "gglsr", to the base class's parseResponse. parseAttributes overrides
 * a base-class hook and fills the settings from attributes of the current element.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.model.geoservices.webservice.GetGeoLocationSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetGeoLocationSettingsResponseParser extends BaseResponseParser<GetGeoLocationSettingsResponse> {

    @Override
    protected GetGeoLocationSettingsResponse doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final GetGeoLocationSettingsResponse responseObj = new GetGeoLocationSettingsResponse();
        parseResponse("gglsr", responseObj, parser);

        return responseObj;
    }

    @Override
    protected void parseAttributes(GetGeoLocationSettingsResponse responseObj, XmlPullParser parser) {
        // The base attributes are read first, then the settings below are set on the same object.
        super.parseAttributes(responseObj, parser);

        // getAttributeValue gives null for a missing attribute, and Boolean.parseBoolean turns
        // null, or any text other than "true" in any case, into false. A missing flag therefore
        // reads as false.
        responseObj.setSelfSubscribedToGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "sel")));
        responseObj.setOthersSubscribedToGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "other")));
        responseObj.setSelfPausedGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "pause")));
        responseObj.setOthersPausedGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "pauseother")));
        responseObj.setAnyLiveGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "any")));
        responseObj.setAnyOtherGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "anyother")));
        responseObj.setHasHomeFence(Boolean.parseBoolean(parser.getAttributeValue(null, "hhf")));
        responseObj.setIsCommercial(Boolean.parseBoolean(parser.getAttributeValue(null, "ic")));
        // The street address is stored as given and stays null if the attribute is absent.
        responseObj.setStreetAddress(parser.getAttributeValue(null, "sa"));
        // Unlike the flags, the coordinates have no default: Double.parseDouble throws
        // NullPointerException for a missing attribute and NumberFormatException for text that
        // isn't a number.
        responseObj.setGeoFenceLatitude(Double.parseDouble(parser.getAttributeValue(null, "gflat")));
        responseObj.setGeoFenceLongitude(Double.parseDouble(parser.getAttributeValue(null, "gflon")));
        responseObj.setHomeFenceHasLowGeoAccuracy(Boolean.parseBoolean(parser.getAttributeValue(null, "hfhlga")));
    }
}
