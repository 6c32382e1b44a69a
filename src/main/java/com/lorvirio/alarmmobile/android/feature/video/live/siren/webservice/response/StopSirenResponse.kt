/*
 * Response to stopping a siren; it adds no fields, so only inherited BaseMwsResponse ones are
 * parsed.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StopSirenResponse : BaseMwsResponse()
