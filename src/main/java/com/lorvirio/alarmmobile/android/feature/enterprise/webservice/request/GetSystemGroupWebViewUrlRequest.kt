/*
 * Builds the token request that asks for one system group's web view page and parses the reply
 * into a GetWebViewUrlResponse with the shared web view URL helper. The constructor posts the item
 * enum, dark-mode flag and primary colour. The WebViewUrlRequest hooks let extras and native
 * bridge features be posted later, through the same shared helpers.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request

import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest
import com.lorvirio.alarmmobile.android.webservice.request.parseWebViewUrlResponse
import com.lorvirio.alarmmobile.android.webservice.request.postNativeBridgeFeatures
import com.lorvirio.alarmmobile.android.webservice.request.postWebViewExtras
import com.lorvirio.alarmmobile.android.webservice.request.postWebViewItem
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks the GetSystemGroupWebViewUrl action for a web view item's page of a system group, drawn in
 * the branding colour ([primaryColor], hex without alpha).
 */
class GetSystemGroupWebViewUrlRequest(
    webViewUrlEnum: Int,
    systemGroupId: Int,
    isDarkModeEnabled: Boolean,
    primaryColor: String
) : SystemGroupRequest<GetWebViewUrlResponse>(systemGroupId), WebViewUrlRequest<GetWebViewUrlResponse> {

    init {
        // Posted in init, so every instance carries the item and colour from construction onward;
        // later hooks only add to this post data.
        postWebViewItem(webViewUrlEnum, isDarkModeEnabled)
        setPostData("PrimaryColor", primaryColor)
    }

    override fun getAction(): String = "GetSystemGroupWebViewUrl"

    override fun doParseXml(parser: XmlPullParser): GetWebViewUrlResponse = parseWebViewUrlResponse(parser)

    /**
     * Returns this same object, so the token request handed out shares the post data set in init
     * and by the hooks.
     */
    override fun getTokenRequest(): BaseTokenRequest<GetWebViewUrlResponse> = this

    override fun setWebViewExtras(extras: String) = postWebViewExtras(extras)

    override fun setNativeBridgeFeatures(trackingAction: String, trackingCategory: String) =
        postNativeBridgeFeatures(trackingAction, trackingCategory)
}
