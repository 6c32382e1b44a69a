package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * Whether the event message was dismissed ([isSuccess]).
 */
class DismissEventMessageResponse : BaseMwsResponse()
