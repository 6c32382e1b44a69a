package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.parser.GetWebViewUrlResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks the GetWebViewUrl action for the signed address of a web view item's page ([webViewUrlEnum]),
 * optionally for one item of it ([specificId]) or a page below it ([relativeUrl]).
 */
class GetWebViewUrlRequest(
    customerId: Int,
    webViewUrlEnum: Int,
    specificId: String,
    relativeUrl: String,
    isDarkModeEnabled: Boolean
) : BaseTokenRequest<GetWebViewUrlResponse>(customerId), WebViewUrlRequest<GetWebViewUrlResponse> {

    init {
        postWebViewItem(webViewUrlEnum, isDarkModeEnabled)
        setPostData("SpecificId", specificId)
        setPostData("RelativeUrl", relativeUrl)
    }

    override fun getAction(): String = "GetWebViewUrl"

    override fun doParseXml(parser: XmlPullParser): GetWebViewUrlResponse = parseWebViewUrlResponse(parser)

    override fun getTokenRequest(): BaseTokenRequest<GetWebViewUrlResponse> = this

    override fun setWebViewExtras(extras: String) = postWebViewExtras(extras)

    override fun setNativeBridgeFeatures(trackingAction: String, trackingCategory: String) =
        postNativeBridgeFeatures(trackingAction, trackingCategory)
}

/** The page asked for and the theme it is drawn in. */
internal fun BaseTokenRequest<*>.postWebViewItem(webViewUrlEnum: Int, isDarkModeEnabled: Boolean) {
    setPostData("WebViewUrlEnum", webViewUrlEnum.toString())
    setPostData("ui-preferences", Utils.getUIPreferencesQueryParam(isDarkModeEnabled))
}

/** What the screen that opens the page hands it. */
internal fun BaseTokenRequest<*>.postWebViewExtras(extras: String) = setPostData("WebViewExtras", extras)

/** The NativeBridge calls the app answers and the app screens a page may open. */
internal fun BaseTokenRequest<*>.postNativeBridgeFeatures(features: String, viewTransitions: String) {
    setPostData("NativeBridgeSupportedFeaturesJson", features)
    setPostData("SupportedNativeViewsForTransitionJson", viewTransitions)
}

internal fun parseWebViewUrlResponse(parser: XmlPullParser): GetWebViewUrlResponse =
    GetWebViewUrlResponseParser(::GetWebViewUrlResponse).parse(parser)
