/*
 * Response holding the ids of refreshing devices as one semicolon-separated string, which
 * getRefreshingDeviceIdList turns into ints when asked.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetLatestDeviceStatusV2Response(
    @Json(name = "RefreshingDeviceIdList") val refreshingDeviceIdListRaw: String = ""
) : BaseMwsResponse() {
    fun getRefreshingDeviceIdList(): List<Int> {
        return if (refreshingDeviceIdListRaw.isNotEmpty()) {
            // "12;7" gives [12, 7]; any piece that is not an integer throws NumberFormatException.
            refreshingDeviceIdListRaw.split(";").map { it.toInt() }.toList()
        } else {
            mutableListOf()
        }
    }
}
