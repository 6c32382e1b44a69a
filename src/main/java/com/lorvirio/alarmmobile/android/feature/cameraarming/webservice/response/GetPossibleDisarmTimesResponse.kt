/*
 * Moshi model of the disarm times the server offers, as a list of integers. DisarmTimes has no
 * default, so a reply without it fails to parse.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPossibleDisarmTimesResponse(
    @Json(name = "DisarmTimes")
    val disarmTimes: List<Int>
) : BaseMwsResponse()
