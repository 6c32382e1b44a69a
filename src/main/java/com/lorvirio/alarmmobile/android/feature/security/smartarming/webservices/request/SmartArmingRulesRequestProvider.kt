/*
 * Creates the smart arming web requests, passing the request id and arguments straight to each
 * constructor; it holds no state, so one instance can serve every call.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request

class SmartArmingRulesRequestProvider  {
    fun getGetSmartArmingRulesRequest(requestId: Int): GetSmartArmingRulesRequest {
        return GetSmartArmingRulesRequest(requestId)
    }

    /**
     * Chooses the rule by kind, wake-up or not, where the next method chooses it by id.
     */
    fun getUpdateRuleStateRequest(requestId: Int, isWakeUpRule: Boolean, isEnabled: Boolean): UpdateSmartArmingRuleStateRequest {
        return UpdateSmartArmingRuleStateRequest(requestId, isWakeUpRule, isEnabled)
    }

    fun getUpdateRuleStateByIdRequest(requestId: Int, ruleId: Int, isEnabled: Boolean): UpdateSmartArmingRuleStateByIdRequest {
        return UpdateSmartArmingRuleStateByIdRequest(requestId, ruleId, isEnabled)
    }

    fun getDeleteSmartArmingRuleRequest(requestId: Int, ruleId: Int): DeleteSmartArmingRuleRequest {
        return DeleteSmartArmingRuleRequest(requestId, ruleId)
    }
}
