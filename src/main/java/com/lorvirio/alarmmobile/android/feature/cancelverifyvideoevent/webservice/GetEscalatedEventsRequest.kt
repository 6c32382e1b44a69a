package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

/**
 * Asks the cancel/verify micro API for the incident whose video events were escalated.
 */
class GetEscalatedEventsRequest : MicroApiRequest<GetEscalatedEventsResponse>() {
    override val microApiType = MicroApiEnum.CancelVerify
    override val requestMethod = RequestMethodEnum.GET
    override val requestPath = "api/v1/cancelVerify/escalatedEvents"
}
