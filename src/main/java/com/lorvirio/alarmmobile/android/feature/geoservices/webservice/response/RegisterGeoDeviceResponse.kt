/*
 * Registration reply read through Moshi's generated adapter, which fills the fence id and password
 * from their JSON keys.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterGeoDeviceResponse : BaseMwsResponse() {

    @Json(name = "GeoFenceId")
    var geoFenceId: Long = -1

    /**
     * The JSON key GeoFencePassword fills geoDevicePassword, so the two names differ.
     */
    @Json(name = "GeoFencePassword")
    var geoDevicePassword: String = ""

}
