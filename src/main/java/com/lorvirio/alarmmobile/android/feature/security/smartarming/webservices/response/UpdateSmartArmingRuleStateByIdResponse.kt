/*
 * Moshi-mapped reply to a rule state update. It adds to the BaseMwsResponse fields a former rule
 * id and the updated rule item, which start as 0 and null until set.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateSmartArmingRuleStateByIdResponse : BaseMwsResponse() {
    @Json(name = "FormerRuleId")
    var formerRuleId: Int = 0

    @Json(name = "SmartArmingRuleItem")
    var smartArmingRuleItem: SmartArmingRuleItem? = null
}
