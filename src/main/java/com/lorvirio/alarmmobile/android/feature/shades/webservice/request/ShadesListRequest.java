/*
 * Defines the web request for the GetShadesList action as a BaseTokenRequest subclass. getAction
 * names the action, and doParseXml turns the XML reply into a GetShadesListResponse by handing the
 * pull parser to a ShadesListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.request;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ShadesListResponseParser;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShadesListRequest extends BaseTokenRequest<GetShadesListResponse> {

    public ShadesListRequest(int customerId, boolean useDeviceList, boolean showProgressBar) {
        super(customerId, useDeviceList, showProgressBar);
    }

    @Override
    protected String getAction() {
        return "GetShadesList";
    }

    @Override
    protected GetShadesListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new ShadesListResponseParser is built on every call, so no parser instance is shared
        // between responses.
        return new ShadesListResponseParser().parse(parser);
    }
}
