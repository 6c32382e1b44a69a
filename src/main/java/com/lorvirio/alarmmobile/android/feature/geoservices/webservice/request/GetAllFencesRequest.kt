/*
 * Fetches this phone's fences without a session token. The post data carries the device uid, the
 * haiku and the geo password, and the URL is the base URL plus "/GetAllFences". Unlike the
 * customer requests, it extends BaseRequest, so it names its own URL and build config instead of
 * an action, and it reads the reply as a bare list.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import org.xmlpull.v1.XmlPullParser

/**
 * The fences of this phone, asked with the phone's identity and geo password (no session token),
 * like its fence crossings: `<gafr><f id nm lat lon r ih/>…</gafr>`.
 */
class GetAllFencesRequest(deviceUid: String, haiku: String, geoPassword: String) : BaseRequest<GetAllFencesResponse>() {

    init {
        setPostData("MobileDeviceUid", deviceUid)
        setPostData("Haiku", haiku)
        setPostData("GeoPassword", geoPassword)
    }

    override fun getRequestUrl(baseUrl: String): String = "$baseUrl/GetAllFences"

    override fun getBuildConfigHelper(): BuildConfigHelper = AlarmBuildConfig()

    /**
     * The root element holds the "f" elements directly, so the whole parser goes to the
     * ArrayListParser and no shared response fields are read. For example, an "f" element with id
     * 7, nm Home, r 100 and ih true gives fence 7, named Home, with radius 100.0, marked as home
     * and centred at 0.0, 0.0.
     */
    override fun doParseXml(parser: XmlPullParser): GetAllFencesResponse = GetAllFencesResponse(
        object : ArrayListParser<GeoFenceItem>() {
            override fun getListElementName() = "f"

            override fun doParseListElement(parser: XmlPullParser) = GeoFenceItem(
                fenceName = getString(parser, "nm", ""),
                insideRadiusMeters = getDouble(parser, "r", 0.0),
                isHome = getBoolean(parser, "ih", false),
                fenceId = getLong(parser, "id", -1L),
                centerLatitude = getDouble(parser, "lat", 0.0),
                centerLongitude = getDouble(parser, "lon", 0.0),
            )
        }.parse(parser),
    )
}
