/*
 * Moshi model of one camera arming rule. Every key except NextEvent must be present in the JSON.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraArmingRule(
    @Json(name = "RuleName")
    val ruleName: String,
    @Json(name = "RuleId")
    val ruleId: String,
    @Json(name = "CameraName")
    val cameraName: String,
    @Json(name = "ArmingStatus")
    val status: Int,
    @Json(name = "NextEvent")
    val nextEvent: RvmArmingEvent? = null,
)
