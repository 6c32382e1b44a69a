/*
 * Implements SmartArmingClient by having SmartArmingRulesRequestProvider build each request object
 * and passing it, with the caller's listener, to queueBaseModelRequest inherited from
 * AlarmClientImpl. The provider is a constructor parameter with a default instance, so a different
 * one can be passed in. isUpdateRelevant tells which request types belong to this client by
 * matching their canonical class names.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.client

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.DeleteSmartArmingRuleRequest
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.GetSmartArmingRulesRequest
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.SmartArmingRulesRequestProvider
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.UpdateSmartArmingRuleStateByIdRequest
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.UpdateSmartArmingRuleStateRequest
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.DeleteSmartArmingRuleResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateByIdResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class SmartArmingClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor,
                          listener: AlarmClient.AlarmClientListener,
                          private val smartArmingRulesRequestProvider: SmartArmingRulesRequestProvider = SmartArmingRulesRequestProvider()
) : AlarmClientImpl(application, requestProcessor, listener), SmartArmingClient {

    /**
     * Holds the canonical names of the four request classes this client issues. It is typed
     * String? because Class.canonicalName can return null. A request class missing from this list
     * makes isUpdateRelevant return false for its type.
     */
    private val relevantRequests: List<String?> =
            listOf(GetSmartArmingRulesRequest::class.java.canonicalName,
                   UpdateSmartArmingRuleStateRequest::class.java.canonicalName,
                   UpdateSmartArmingRuleStateByIdRequest::class.java.canonicalName,
                   DeleteSmartArmingRuleRequest::class.java.canonicalName)

    /**
     * A null or unlisted type returns false. List.contains compares whole strings exactly, so a
     * bare simple name such as "GetSmartArmingRulesRequest" without its package does not match.
     */
    override fun isUpdateRelevant(type: String?): Boolean = relevantRequests.contains(type)

    /**
     * Nothing is returned here, so any outcome can reach the caller only through the listener.
     */
    override fun doGetSmartArmingRulesRequest(partitionId: Int, listener: BaseModelRequestListener<GetSmartArmingRulesResponse>?){
        queueBaseModelRequest(smartArmingRulesRequestProvider.getGetSmartArmingRulesRequest(partitionId), listener)
    }

    /**
     * The interface's selectedCustomerId and isWakeUpRule arrive as partitionId and ruleType, and
     * they go unchanged to the provider.
     */
    override fun doUpdateRuleStateRequest(partitionId: Int, ruleType: Boolean, enabled: Boolean, listener: BaseModelRequestListener<UpdateSmartArmingRuleStateResponse>?) {
        queueBaseModelRequest(smartArmingRulesRequestProvider.getUpdateRuleStateRequest(partitionId, ruleType, enabled), listener)
    }

    /**
     * The interface's selectedCustomerId and smartArmingRuleId arrive here as partitionId and
     * ruleId.
     */
    override fun doUpdateRuleStateByIdRequest(partitionId: Int, ruleId: Int, enabled: Boolean, listener: BaseModelRequestListener<UpdateSmartArmingRuleStateByIdResponse>?) {
        queueBaseModelRequest(smartArmingRulesRequestProvider.getUpdateRuleStateByIdRequest(partitionId, ruleId, enabled), listener)
    }

    /**
     * Both ids pass straight to the provider without any checks in this class.
     */
    override fun doDeleteSmartArmingRuleRequest(partitionId: Int, ruleId: Int, listener: BaseModelRequestListener<DeleteSmartArmingRuleResponse>?) {
        queueBaseModelRequest(smartArmingRulesRequestProvider.getDeleteSmartArmingRuleRequest(partitionId, ruleId), listener)
    }


}
