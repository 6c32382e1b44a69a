package com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request

import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

/**
 * The presence state the socket last reported.
 */
data class GetPresenceStateNullResponse(
    var presenceState: GlobalPresenceStateEnum = GlobalPresenceStateEnum.UNKNOWN
) : NullResponse()
