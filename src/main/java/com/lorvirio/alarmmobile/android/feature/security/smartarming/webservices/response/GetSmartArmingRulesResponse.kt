/*
 * Holds the rule list reply on top of the shared base fields: whether multiple schedules are
 * supported, the page text and the rule items.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSmartArmingRulesResponse : BaseMwsResponse() {
    @Json(name="SupportsMultipleSchedules")
    var supportsMultipleSchedules: Boolean = false
    @Json(name="PageTitle")
    var pageTitle: String = ""
    @Json(name="Description")
    var description: String = ""
    /**
     * Starts empty, so readers need no null check when the reply leaves out the list.
     */
    @Json(name="SmartArmingRules")
    var smartArmingRules: List<SmartArmingRuleItem> = ArrayList()
}
