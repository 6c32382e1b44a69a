/*
 * Gives the opt-out call a Moshi-decoded reply type that carries only the fields of
 * BaseMwsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PostAlarmAnalyticsOptOutResponse : BaseMwsResponse()
