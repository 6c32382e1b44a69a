package com.lorvirio.alarmmobile.android.feature.gates.businessobject

import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem

/**
 * A gate of the system [customerId]: its name, its state ([status]: 2 closed, 3 open, 13 in
 * malfunction), whether it is in malfunction, whether it can be closed remotely and the trouble
 * condition it reports (0 for none).
 */
data class GateItem(
    val id: Int,
    val customerId: Int,
    val description: String = "",
    val status: Int = 0,
    val isInMalfunction: Boolean = false,
    val supportsRemoteClose: Boolean = false,
    val troubleConditionType: Int = 0
) {

    /** The gate's trouble condition as a trouble item, or null when it reports none. */
    fun getTroubleItem(): TroubleItem? =
        if (troubleConditionType > 0) TroubleItem().apply {
            setDeviceId(id)
            setTroubleConditionType(troubleConditionType)
        } else null
}
