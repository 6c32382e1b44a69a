/*
 * Builds on MvpDashboardCardDelegate by adding a follow-up request: each update from
 * DashboardRequest, when the permission check passes, queues GetSafetyButtonAccountStatusRequest
 * for the selected customer. Updates from that status request are relevant too but start nothing
 * here, so requests do not chain endlessly.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.request.GetSafetyButtonAccountStatusRequest
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The Noonlight card's delegate. The dashboard reply carries no safety button status, so each
 * dashboard reply asks for it (when the user may use the safety button); its reply updates the card.
 */
internal class NoonlightDashboardCardDelegate(
    alarmApplication: AlarmApplication,
    presenterFactory: MvpPresenterFactory<NoonlightCardPresenter>
) : MvpDashboardCardDelegate<NoonlightCardPresenter>(alarmApplication, presenterFactory) {

    /**
     * Canonical class names, the same form the REQUEST_CLASS extra is compared with.
     */
    override val relevantRequests: Set<String> =
        hashSetOf(DashboardRequest::class.java.canonicalName, GetSafetyButtonAccountStatusRequest::class.java.canonicalName)

    override fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle) {
        // A missing REQUEST_CLASS extra is null and matches nothing; a failed permission check
        // also queues nothing.
        if (extraData.getString("REQUEST_CLASS") == DashboardRequest::class.java.canonicalName &&
            MultiSystemAccessManager().hasSufficientPermissions(NoonlightPermissionsChecker())
        ) {
            // Reads the customer selected at the moment the dashboard update is handled.
            val request = GetSafetyButtonAccountStatusRequest(alarmApplication.selectedCustomerId)
            request.listener = BaseModelRequestListener(request, alarmApplication)
            // A new RequestProcessor queues it; this method neither waits for nor reads the reply.
            RequestProcessor().queueRequest(request)
        }
    }
}
