/*
 * The delete reply carries only the shared base fields; DeleteSmartArmingRuleResponseJsonAdapter
 * reads and writes it.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeleteSmartArmingRuleResponse : BaseMwsResponse()
