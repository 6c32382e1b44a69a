/*
 * Moshi model wrapping the list of camera arming rules. RulesList has no default, so a reply
 * without it fails to parse.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.CameraArmingRule
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRulesArmingStateResponse(
    @Json(name = "RulesList")
    val rulesList: List<CameraArmingRule>
) : BaseMwsResponse()
