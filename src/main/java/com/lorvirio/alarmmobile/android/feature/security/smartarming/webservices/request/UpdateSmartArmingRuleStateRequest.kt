package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Turns the legacy wake-up rule ([isWakeUpRule]) or goodnight rule on or off. The reply is JSON.
 */
class UpdateSmartArmingRuleStateRequest(id: Int, isWakeUpRule: Boolean, isEnabled: Boolean) :
    BaseTokenRequest<UpdateSmartArmingRuleStateResponse>(id) {

    init {
        setPostData("IsWakeUpRule", isWakeUpRule.toString())
        setPostData("IsEnabled", isEnabled.toString())
    }

    override fun getAction(): String = "UpdateSmartArmingRuleState"

    override fun useJson(): Boolean = true
}
