/*
 * Adds a follow-up request: each update from DashboardRequest, when the drone video permission
 * check passes, queues GetDroneListRequest for the selected customer. Drone list updates are
 * relevant too but start nothing here, so requests do not chain endlessly.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.drone.common.permission.ViewVideoDronePermissionChecker
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneListRequest
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The drone card's delegate. The dashboard reply carries no drones, so each dashboard reply asks
 * for the drone list (when the user may see drones), whose reply gives the card its data.
 */
class DroneDashboardCardDelegate(private val alarmApplication: AlarmApplication) : DashboardCardDelegate() {
    /**
     * Canonical class names, matching the form of the REQUEST_CLASS extra.
     */
    override val relevantRequests: Set<String> =
        hashSetOf(DashboardRequest::class.java.canonicalName, GetDroneListRequest::class.java.canonicalName)

    override fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle) {
        // Compares the REQUEST_CLASS extra, not the response type; a missing extra is null and
        // never matches.
        if (extraData.getString("REQUEST_CLASS") == DashboardRequest::class.java.canonicalName &&
            MultiSystemAccessManager().hasSufficientPermissions(ViewVideoDronePermissionChecker())
        ) {
            // Uses the customer selected when the update is handled.
            val request = GetDroneListRequest(alarmApplication.selectedCustomerId)
            request.listener = BaseModelRequestListener(request, alarmApplication)
            // Queued on a new RequestProcessor; the reply goes to the BaseModelRequestListener,
            // not back into this method directly.
            RequestProcessor().queueRequest(request)
        }
    }
}
