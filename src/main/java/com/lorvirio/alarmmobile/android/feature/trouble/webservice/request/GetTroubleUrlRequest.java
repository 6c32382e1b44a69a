package com.lorvirio.alarmmobile.android.feature.trouble.webservice.request;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser.GetTroubleUrlResponseParser;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.GetTroubleUrlResponse;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks the GetTroubleUrl action for the troubleshooting page URL. It acts as its own token
 * request.
 */
public class GetTroubleUrlRequest extends BaseTokenRequest<GetTroubleUrlResponse> implements WebViewUrlRequest<GetTroubleUrlResponse> {
    private static final String ACTION_NAME = "GetTroubleUrl";

    public GetTroubleUrlRequest(final int customerId, final int deviceId, final int troubleConditionType, boolean isDarkModeEnabled) {

        super(customerId);

        // Ids are sent as decimal strings, for example deviceId 42 becomes "42". The keys must
        // match what the action expects.
        setPostData("DeviceId", Integer.toString(deviceId));
        setPostData("TroubleType", Integer.toString(troubleConditionType));
        setPostData("ui-preferences", Utils.getUIPreferencesQueryParam(isDarkModeEnabled));
    }

    @Override
    public void setNativeBridgeFeatures(String supportedBridgeFeaturesJson, String supportedViewsForTransitionsJson) {
        // Both JSON strings are posted as given, with no parsing or checks here.
        setPostData("NativeBridgeSupportedFeaturesJson", supportedBridgeFeaturesJson);
        setPostData("SupportedNativeViewsForTransitionJson", supportedViewsForTransitionsJson);
    }
    /**
     * Returns the MWS action name for this request
     *
     * @return the MWS action name
     */
    @Override
    protected String getAction() {
        return ACTION_NAME;
    }

    /**
     * Returns the parsed object for the given parser
     *
     * @param pullParser the parser containing data to parse
     * @return the response
     * @throws XmlPullParserException if unable to parse due to pull parser errors
     * @throws IOException if unable to read/parse due to I/O errors
     */
    @Override
    protected GetTroubleUrlResponse doParseXml(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        return new GetTroubleUrlResponseParser().parse(pullParser);
    }

    /**
     * Extras are not added to the post data for this request.
     */
    @Override
    public void setWebViewExtras(String extras) {
        // No-op
    }

    @Override
    public BaseTokenRequest<GetTroubleUrlResponse> getTokenRequest() {
        // Returning this means the token request the fragment queues is this same object, carrying
        // all post data set above.
        return this;
    }
}
