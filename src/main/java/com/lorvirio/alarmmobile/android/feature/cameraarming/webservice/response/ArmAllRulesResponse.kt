/*
 * Moshi-parsed reply to arming all rules. It adds nothing to the fields it inherits from
 * BaseMwsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ArmAllRulesResponse : BaseMwsResponse()
