/*
 * Handles the issues card's silence-trouble-beeps dialog and the result of its troubleshooting web
 * view, which can lead into a camera recovery flow. A confirmed dialog queues an acknowledge
 * request for the selected customer. A web view result marked as the trouble-condition page,
 * carrying a MAC address and device id, opens the recovery fragment when permissions allow. It
 * opens at once if the card layout is attached; otherwise a lazy initializer is stored, which
 * onDashboardCardAttached starts and clears. That stored initializer is the state shared between
 * the web view path and the attach callback.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent
import android.os.Bundle
import com.lorvirio.alarmmobile.android.activity.BackStackIdentifier
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.silencetroublebeeps.webservice.AcknowledgeTroubleBeepRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.BleRecoveryFlowManager
import com.lorvirio.alarmmobile.android.permission.BleVideoDeviceRecoveryPermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.util.LazyFragmentInitializer

/**
 * Handles the response data and callbacks for the application's issues card
 */
internal class IssuesDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val tag: String?,
    private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : DashboardCardDelegate() {


    /**
     * Pending recovery fragment waiting for the card to attach; null when nothing is pending. A
     * second qualifying result before attaching replaces the first.
     */
    private var lazyFragmentInitializer: LazyFragmentInitializer? = null

    override val relevantRequests: Set<String> = hashSetOf(GetGeoLocationSettingsRequest::class.java.canonicalName)

    /**
     * Unlike the other delegates' checks, no intent is needed: any result with the matching code
     * and result 1 queues the request.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) {
        if (targetCard == tag) {
            // 10015: silence trouble beeps dialog, 1: positive button clicked
            if (requestCode == 10015
                && resultCode == 1
            ) {
                val request = AcknowledgeTroubleBeepRequest(alarmApplication.selectedCustomerId)
                // An empty Bundle is given to the listener as its extra data.
                request.listener = BaseModelRequestListener(request, alarmApplication, Bundle())
                RequestProcessor().queueRequest(request)
            }
        }
    }

    override fun onWebViewResult(appCode: WebViewAppCodeEnum, appMessage: String, cardType: String, bundle: Bundle?) {
        // The base handling runs for every result, before the tag filter, including results meant
        // for other cards.
        super.onWebViewResult(appCode, appMessage, cardType, bundle)

        if (cardType != tag) return

        // A null bundle makes the left side null, so the comparison is false and nothing happens;
        // this check also lets bundle be used as non-null below.
        if (bundle?.getInt("EXTRA_WEB_VIEW_URL_ENUM_RESULT", -1) == WebViewItemEnum.EMBER_TROUBLE_CONDITION.value) {

            val macAddress = bundle.getString("EXTRA_EMBER_WEB_VIEW_MAC_ADDRESS_RESULT")
            val deviceId = bundle.getInt("EXTRA_EMBER_WEB_VIEW_DEVICE_ID_RESULT", -1)

            // Both values are required: a null or empty MAC address, or the -1 fallback for a
            // missing device id, ends the flow without any feedback.
            if (!macAddress.isNullOrEmpty() && deviceId != -1) {
                handleTroubleshootWebViewResult(macAddress, deviceId)
            }
        }
    }

    private fun handleTroubleshootWebViewResult(macAddress: String, deviceId: Int) {

        // Without sufficient permissions the result is dropped and nothing is stored for later.
        if (msaManager.hasSufficientPermissions(BleVideoDeviceRecoveryPermissionsChecker())) {
            val backStackIdentifier = BackStackIdentifier(alarmApplication.selectedCustomerId)
            // Copied to a local so the null check and the call below see the same layout.
            val layout = cardLayout

            if (layout != null) {
                layout.startNewFragment(
                    BleRecoveryFlowManager.getBleCameraRecoveryFragment(alarmApplication.selectedCustomerId, macAddress, backStackIdentifier.homeBackStack, deviceId),
                    true
                )
            } else {
                // The card is not attached yet; start the fragment once it is
                lazyFragmentInitializer = BleRecoveryFlowManager.BleRecoveryLazyFragmentInitializer(
                    alarmApplication.selectedCustomerId, macAddress, backStackIdentifier.homeBackStack, deviceId
                )
            }
        }
    }

    override fun onDashboardCardAttached(cardLayout: AlarmCardLayout<*>) {
        super.onDashboardCardAttached(cardLayout)
        // Cleared before starting, so the pending fragment is started at most once even if the
        // card attaches again.
        lazyFragmentInitializer?.let {
            lazyFragmentInitializer = null
            cardLayout.startNewFragment(it)
        }
    }

    private companion object
}
