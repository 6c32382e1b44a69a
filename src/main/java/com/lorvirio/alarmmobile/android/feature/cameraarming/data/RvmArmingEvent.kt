/*
 * Moshi model of an upcoming arming event. Every key has a default, so an empty object parses to
 * no cameras, a null time and the NONE status change.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RvmArmingEvent(
    @Json(name = "Cameras")
    val cameras: List<RvmCamera> = listOf(),
    @Json(name = "Time")
    val eventTime: String? = null,
    @Json(name = "StatusChange")
    val statusChange: Int = RuleArmingStatusChangeTypeEnum.NONE.value
    )
