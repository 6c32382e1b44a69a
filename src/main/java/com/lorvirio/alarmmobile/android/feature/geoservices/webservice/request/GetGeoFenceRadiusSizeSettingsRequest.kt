/*
 * Requests the geofence radius limits for one account. The token base request carries accountId,
 * getAction names the call, and doParseXml turns the XML reply into a
 * GetGeoFenceRadiusSizeSettingsResponse through its parser.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetGeoFenceRadiusSizeSettingsResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class GetGeoFenceRadiusSizeSettingsRequest(accountId: Int) : BaseTokenRequest<GetGeoFenceRadiusSizeSettingsResponse>(
    accountId
) {
    override fun doParseXml(parser: XmlPullParser): GetGeoFenceRadiusSizeSettingsResponse {
        return GetGeoFenceRadiusSizeSettingsResponseParser().parse(parser) as GetGeoFenceRadiusSizeSettingsResponse
    }

    override fun getAction(): String = "GetGeoFenceRadiusSizeSettings"
}
