/*
 * Attaches the partitions, the target arming state and the view location to the listener's extra
 * data. The model delegates receive them alongside the returned security system list.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.listener

import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Hands the security system list an arming command returns to the model delegates, telling them
 * which partitions were sent to which state and from where.
 */
class SendArmingCommandForPartitionsRequestListener(
    request: SendArmingCommandForPartitionsRequest,
    delegate: ModelRequestListenerDelegate,
    partitionIds: ArrayList<Int>,
    desiredArmingState: ArmingStateEnum,
    viewMetricLocation: String
) : BaseModelRequestListener<GetSecuritySystemListResponse>(request, delegate) {

    /**
     * mExtraData is inherited from the base listener. Whatever is put there travels with the reply
     * to the delegates.
     */
    init {
        mExtraData.putIntegerArrayList(EXTRA_PARTITION_IDS, partitionIds)
        // The state is stored as its int value, so readers must map it back through that value.
        mExtraData.putInt(EXTRA_DESIRED_ARMING_STATE, desiredArmingState.value)
        mExtraData.putString(EXTRA_VIEW_LOCATION, viewMetricLocation)
    }

    /**
     * Public keys, so code reading the extras uses the same names that were written here.
     */
    companion object {
        const val EXTRA_PARTITION_IDS = "PARTITION_IDS"
        const val EXTRA_DESIRED_ARMING_STATE = "DESIRED_ARMING_STATE"
        const val EXTRA_VIEW_LOCATION = "VIEW_LOCATION"
    }
}
