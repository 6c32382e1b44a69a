/*
 * Holds one smart-arming rule as the backend sends it, with each property read from a PascalCase
 * JSON key. Every property has a default, so the object can be built from partial JSON.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter and falls back to the Kotlin defaults for absent keys, so
 * {"RuleId":5} yields ruleId 5, isEnabled false and both icons at BackendImagesEnum.NOT_SET.value.
 */
@JsonClass(generateAdapter = true)
data class SmartArmingRuleItem(
    @Json(name = "RuleId")
    val ruleId: Int = 0,

    @Json(name = "DaysText")
    val daysText: String = "",

    @Json(name = "ArmingStateType")
    val armingStateType: Int = ArmingStateEnum.UNKNOWN.value,

    @Json(name = "Header")
    val header: String = "",

    @Json(name = "RuleSensorActivityDescription")
    val ruleSensorActivityDescription: String = "",

    @Json(name = "RuleDescription")
    val ruleDescription: String = "",

    @Json(name = "IsEnabled")
    val isEnabled: Boolean = false,

    @Json(name = "IsDefaultRule")
    val isDefaultRule: Boolean = false,

    @Json(name = "IsDisarm")
    val isDisarm: Boolean = false,

    @Json(name = "RuleSensorIcon")
    val ruleSensorIcon: Int = BackendImagesEnum.NOT_SET.value,

    @Json(name = "RuleDescriptionIcon")
    val ruleDescriptionIcon: Int = BackendImagesEnum.NOT_SET.value,
)
