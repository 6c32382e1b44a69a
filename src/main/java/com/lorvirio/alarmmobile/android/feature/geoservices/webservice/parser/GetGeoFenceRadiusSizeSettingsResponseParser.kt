/*
 * Turns the radius-settings reply into a GetGeoFenceRadiusSizeSettingsResponse. doParse creates
 * the object and hands it to the base parseResponse with the element name. parseAttributes fills
 * in the three radii from that element's attributes.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads `<ggfrssr dr=".." maxr=".." minr=".." .../>`: the default, largest and smallest fence
 * radius, in meters.
 */
class GetGeoFenceRadiusSizeSettingsResponseParser : BaseResponseParser<GetGeoFenceRadiusSizeSettingsResponse>() {

    override fun doParse(parser: XmlPullParser): GetGeoFenceRadiusSizeSettingsResponse {
        val responseObj = GetGeoFenceRadiusSizeSettingsResponse()
        parseResponse("ggfrssr", responseObj, parser)
        return responseObj
    }

    override fun parseAttributes(responseObject: GetGeoFenceRadiusSizeSettingsResponse, parser: XmlPullParser) {
        // The base class's attributes are read first, then the radius fields.
        super.parseAttributes(responseObject, parser)
        // 0.0 is the fallback for each attribute, so a missing dr, maxr or minr yields a zero
        // value.
        responseObject.defaultRadius = getDouble(parser, "dr", 0.0)
        responseObject.maxRadius = getDouble(parser, "maxr", 0.0)
        responseObject.minRadius = getDouble(parser, "minr", 0.0)
    }
}
