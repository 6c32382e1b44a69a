/*
 * Keeps the escalated-events data of the cancel/verify video card current. The delegate queues a
 * fresh fetch after every dashboard reply and after an answer the server reports as processed.
 * requestEscalatedEvents queues the fetch only when the user has write permission and the
 * cancel/verify micro API is listed among the loaded endpoints.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.permission.CancelVerifyVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.CancelVerifyEscalatedEventsRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.CancelVerifyEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsRequest
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The cancel/verify video card's delegate: after each dashboard reply, and after an answer the
 * server processed, it asks for the escalated events the card shows.
 */
internal class CancelVerifyVideoDashboardCardDelegate(private val alarmApplication: AlarmApplication) : DashboardCardDelegate() {
    /**
     * Replies are matched by the canonical class name of their request.
     */
    override val relevantRequests: Set<String> = hashSetOf(
        DashboardRequest::class.java.canonicalName,
        GetEscalatedEventsRequest::class.java.canonicalName,
        CancelVerifyEscalatedEventsRequest::class.java.canonicalName
    )

    override fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle) {
        // A reply to GetEscalatedEventsRequest is in the relevant set but fails this check, so a
        // fetched list never queues another fetch. A cancel/verify reply whose actionProcessed is
        // false or missing also leaves the list as it is.
        if (extraData.getString("REQUEST_CLASS") == DashboardRequest::class.java.canonicalName ||
            (response as? CancelVerifyEscalatedEventsResponse)?.actionProcessed == true
        ) {
            requestEscalatedEvents(alarmApplication)
        }
    }
}

/**
 * Queues the escalated events request of the selected system, when the user may answer them and
 * the system's routing names the cancel/verify micro API.
 */
internal fun requestEscalatedEvents(alarmApplication: AlarmApplication) {
    val msaManager = MultiSystemAccessManager()
    // Each of the three checks alone stops the fetch: no write permission, endpoints not LOADED,
    // or no available API whose microApiEnum matches CancelVerify.
    if (!msaManager.hasSufficientPermissions(CancelVerifyVideoWritePermissionChecker()) ||
        msaManager.microApiAvailability != MicroApiAvailability.LOADED ||
        msaManager.microApiAvailableEndpoints.availableApis.none { it.microApiEnum == MicroApiEnum.CancelVerify.value }
    ) {
        return
    }
    val request = GetEscalatedEventsRequest()
    // The micro API listener is attached before the request is queued.
    request.listener = BaseMicroApiRequestListener(request, alarmApplication)
    RequestProcessor().queueRequest(request)
}
