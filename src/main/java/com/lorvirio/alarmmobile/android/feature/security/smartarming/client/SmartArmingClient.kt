/*
 * Declares the smart arming operations a client offers on top of AlarmClient: loading a
 * partition's rules, switching a rule on or off either by its kind or by its id, and deleting a
 * rule. Every listener defaults to null, so a caller can issue a request without a callback.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.client

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.DeleteSmartArmingRuleResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateByIdResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface SmartArmingClient : AlarmClient {

    fun doGetSmartArmingRulesRequest(partitionId: Int, listener: BaseModelRequestListener<GetSmartArmingRulesResponse>? = null)

    /**
     * Picks the rule by kind rather than by id. Named arguments at call sites typed as this
     * interface must use these parameter names, even though an implementation may name them
     * differently.
     */
    fun doUpdateRuleStateRequest(selectedCustomerId: Int, isWakeUpRule: Boolean, enabled: Boolean, listener: BaseModelRequestListener<UpdateSmartArmingRuleStateResponse>? = null)

    /**
     * Same switch as above, but the rule is chosen by its id.
     */
    fun doUpdateRuleStateByIdRequest(selectedCustomerId: Int, smartArmingRuleId: Int, enabled: Boolean, listener: BaseModelRequestListener<UpdateSmartArmingRuleStateByIdResponse>? = null)

    fun doDeleteSmartArmingRuleRequest(partitionId: Int, ruleId: Int, listener: BaseModelRequestListener<DeleteSmartArmingRuleResponse>? = null)

}
