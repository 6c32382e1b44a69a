/*
 * Implements the arming client on top of the shared alarm client base. sendArmingCommand builds a
 * partition arming request through the injected builder and queues it with the base class.
 * isUpdateRelevant tells the base which finished requests this client's listener should hear
 * about. The view metric location is copied onto the base class's field once, during construction.
 */
package com.lorvirio.alarmmobile.android.feature.security.client

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.ArmingRequestBuilder
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingNoDisarmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Sends arming commands built by [armingRequestBuilder]; the security system list and the
 * commands' replies concern it.
 */
class ArmingClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    viewMetricLocation: String?,
    private val armingRequestBuilder: ArmingRequestBuilder
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), ArmingClient {

    /**
     * Secondary constructor for callers with no view metric location; it passes null, so the base
     * field stays null.
     */
    constructor(
        appNetworkInterface: AppNetworkInterface,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        armingRequestBuilder: ArmingRequestBuilder
    ) : this(appNetworkInterface, requestProcessor, listener, null, armingRequestBuilder)

    init {
        // The location lives in the inherited mViewMetricLocation field, so it is assigned here
        // rather than kept as a property of this class.
        mViewMetricLocation = viewMetricLocation
    }

    /**
     * Matches the finished request's canonical class name against three request types. Replies to
     * any other request are treated as not relevant to this client.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == SecuritySystemListRequest::class.java.canonicalName ||
            className == SendArmingCommandForPartitionsRequest::class.java.canonicalName ||
            className == SendArmingNoDisarmingCommandForPartitionsRequest::class.java.canonicalName

    override fun sendArmingCommand(
        customerId: Int,
        armingState: ArmingStateEnum,
        options: Set<ArmingOptionEnum>,
        partitionIds: List<Int>,
        viewMetricLocation: String
    ) {
        // The builder takes partitionIds before armingState, which is a different order from this
        // method's parameters. Keep that order if either signature changes.
        queueBaseModelRequest(
            armingRequestBuilder.buildSendArmingCommandForPartitionsRequest(customerId, partitionIds, armingState, options)
        )
    }
}
