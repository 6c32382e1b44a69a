/*
 * Builds the FenceCrossed web-service request that reports a device crossing a fence. The
 * constructor passes the device uid, the haiku string, the geo password and the crossing time to
 * BaseFenceCrossedRequest. The init block then adds every other post field from
 * FenceCrossedRequestData, along with build, device, battery and Play services details. The XML
 * reply becomes a FenceCrossedResponse in doParseXml.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.FenceCrossedResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.geoservices.request.BaseFenceCrossedRequest
import com.lorvirio.alarmmobile.geoservices.request.FenceCrossedRequestData

import java.util.TimeZone

import org.xmlpull.v1.XmlPullParser

/**
 * The base class receives the crossing time together with the key "CrossingTimeUtc". The second
 * timestamp, RequestSentTimeUtc, is formatted in init.
 */
class FenceCrossedRequest(
    alarmApplication: AlarmApplication,
    geoPassword: String?,
    fenceCrossedRequestData: FenceCrossedRequestData,
) : BaseFenceCrossedRequest<FenceCrossedResponse>(
    VersionUtils.getDeviceUid(alarmApplication),
    VersionUtils.getHaiku(),
    geoPassword,
    fenceCrossedRequestData.crossingTime,
    "CrossingTimeUtc"
) {

    init {
        super.setPostData("Direction", fenceCrossedRequestData.direction.toString())
        super.setPostData("FenceId", fenceCrossedRequestData.fenceId.toString())
        super.setPostData("LatitudeAtCrossing", fenceCrossedRequestData.latitudeAtCrossing.toString())
        super.setPostData("LongitudeAtCrossing", fenceCrossedRequestData.longitudeAtCrossing.toString())
        super.setPostData(
            "LocationPrecisionAtCrossingMeters",
            fenceCrossedRequestData.locationPrecisionAtCrossingMeters.toString()
        )
        // A fenceType of -1 is treated as unset, so the FenceType field is left out of the post
        // data rather than sent as "-1".
        if (fenceCrossedRequestData.fenceType != -1) {
            super.setPostData("FenceType", fenceCrossedRequestData.fenceType.toString())
        }
        // The time zone is set to UTC before formatting so that the value matches its
        // RequestSentTimeUtc key. This assignment changes the BaseDateUtils formatter instance
        // itself.
        val sdf = BaseDateUtils.GMT_DATE_FORMAT
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val strDate: String = sdf.format(fenceCrossedRequestData.requestSentTime)
        super.setPostData("RequestSentTimeUtc", strDate)
        super.setPostData(
            "ApplicationBuildNumber",
            VersionUtils.getBuildString()
        )
        super.setPostData("MobileDeviceOsVersion", BaseVersionUtils.getSdk())
        super.setPostData("MobileDeviceModel", BaseVersionUtils.getModel())
        super.setPostData("MobileManufacturer", BaseVersionUtils.getManufacturer())
        // A new AndroidServiceManager is made from the application context only to read the
        // battery optimization flag, which is sent as "true" or "false".
        super.setPostData(
            "BatteryOptimizationEnabled", AndroidServiceManager(alarmApplication.context)
                .isBatteryOptimizationOnForApp.toString()
        )
        super.setPostData(
            "PlayServicesVersion",
            BaseVersionUtils.getPlayServicesVersion(alarmApplication.context).toString()
        )
    }

    override val action: String
        get() = "FenceCrossed"

    override fun doParseXml(parser: XmlPullParser): FenceCrossedResponse {
        // The parser result is cast, so any other return type throws ClassCastException.
        return FenceCrossedResponseParser().parse(parser) as FenceCrossedResponse
    }

    override fun getBuildConfigHelper(): BuildConfigHelper {
        return AlarmBuildConfig()
    }
}
