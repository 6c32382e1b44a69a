/*
 * Event history reply with one extra flag on top of the base fields; the flag defaults to false.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEnterpriseActivityHistoryResponse(
    @Json(name = "ShouldHideTimeZonePill")
    val shouldHideTimeZonePill: Boolean = false,

    ) : BaseGetEnterpriseActivityHistoryResponse()
