/*
 * Reacts to the irrigation card's web view closing and to its stop-watering dialog by showing a
 * dialog or queuing irrigation web requests. A web view closed on error shows a dismissible dialog
 * with the returned message. A normal close queues a request to initialize all irrigation
 * controllers for the selected customer. A confirmed stop-watering dialog queues a stop request
 * for the controller id carried in the dialog's arguments. Each path first checks that the
 * callback's card type matches this card's tag, and each request gets its listener before it is
 * queued.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.webservice.listener.InitializeAllIrrigationControllersRequestListener
import com.lorvirio.alarmmobile.android.webservice.listener.StopIrrigationWateringRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest
import com.lorvirio.alarmmobile.android.webservice.request.InitializeAllIrrigationControllersRequest
import com.lorvirio.alarmmobile.android.webservice.request.StopIrrigationWateringRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

internal class IrrigationDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    private val tag: String?
) : DashboardCardDelegate() {
    override val relevantRequests: Set<String> = hashSetOf(GetIrrigationDetailsRequest::class.java.canonicalName)

    override fun onWebViewResult(appCode: WebViewAppCodeEnum, appMessage: String, cardType: String, bundle: Bundle?) {
        if (cardType != tag) return

        // Only CLOSE_ON_ERROR and CLOSE lead to work; every other app code is ignored.
        when (appCode) {
            WebViewAppCodeEnum.CLOSE_ON_ERROR -> doHandleWebViewClosedOnError(appMessage)
            WebViewAppCodeEnum.CLOSE -> doHandleWebViewClosed()
            else -> {
                // do nothing
            }
        }
    }

    private fun doHandleWebViewClosedOnError(appMessage: String) {
        // The helper is cast to Fragment to build the dialog, so this path needs a helper that is
        // a Fragment; any other implementation throws ClassCastException here.
        AlarmDialogFragmentNew.Builder(dashboardCardDelegateHelper as Fragment, -1)
            .message(appMessage)
            .positiveButton(R.string.generic_dialog_dismiss)
            .build().apply {
                dashboardCardDelegateHelper.showFragmentDialog(this, tag)
            }
    }

    private fun doHandleWebViewClosed() {
        // Uses the customer selected at the moment the web view closes, with false as the second
        // argument.
        val request = InitializeAllIrrigationControllersRequest(alarmApplication.selectedCustomerId, false)
        // The listener is attached before queuing so it is in place once the request is processed.
        request.listener = InitializeAllIrrigationControllersRequestListener(request, alarmApplication, "Dashboard")
        RequestProcessor().queueRequest(request)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) {
        if (targetCard == tag) {
            // 10014: stop watering dialog, 1: positive button clicked
            if (requestCode == 10014
                && resultCode == 1 && intent != null
            ) {
                // Without the extra_args bundle nothing is sent. A bundle lacking CONTROLLER_ID
                // yields 0 from getInt, so a stop request for controller 0 is queued.
                intent.getBundleExtra("extra_args")?.let {
                    val id = it.getInt("CONTROLLER_ID")
                    val request = StopIrrigationWateringRequest(alarmApplication.selectedCustomerId, id)
                    request.listener = StopIrrigationWateringRequestListener(
                        request, alarmApplication, id, "Dashboard"
                    )
                    RequestProcessor().queueRequest(request)
                }
            }
        }
    }
}
