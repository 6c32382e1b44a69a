package com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.response

import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The household's presence state.
 */
class GetGlobalPresenceStateResponse(
    var presenceState: GlobalPresenceStateEnum = GlobalPresenceStateEnum.UNKNOWN
) : BaseMwsResponse()
