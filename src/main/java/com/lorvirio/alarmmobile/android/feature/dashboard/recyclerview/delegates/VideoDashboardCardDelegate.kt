/*
 * Routes results that reach a video dashboard card. Activity results for the Google sign-in
 * request code and all permission results go to the multiple-live-video presenter. Web view
 * results tagged for this card may open a BLE camera recovery fragment. That fragment starts at
 * once when the card layout exists; otherwise the request is stored and started later in
 * onDashboardCardAttached. The stored initializer is the only mutable state the two paths share.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent
import android.os.Bundle
import com.lorvirio.alarmmobile.android.activity.BackStackIdentifier
import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.BleRecoveryFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.BleRecoveryFlowManager.BleRecoveryLazyFragmentInitializer
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.permission.BleVideoDeviceRecoveryPermissionsChecker
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * Dashboard card delegate for the video card.
 */
class VideoDashboardCardDelegate(
    alarmApplication: AlarmApplication,
    presenterFactory: MvpPresenterFactory<MultipleLiveVideoPresenter>,
    private val tag: String?,
    private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
) : MvpDashboardCardDelegate<MultipleLiveVideoPresenter>(alarmApplication, presenterFactory) {
    /**
     * Holds at most one pending recovery request; a second result before attachment replaces the
     * first.
     */
    private var lazyFragmentInitializer: BleRecoveryLazyFragmentInitializer? = null

    override fun onNestedActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only request code 777 is handled; any other code is just logged.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            presenter.onGoogleSignInActivityResult()
        } else {
            BaseLogger.d("VideoDashboardCardDelegate.onNestedActivityResult the resultCodes did not match")
        }
    }

    /**
     * Passes every permission result to the presenter unchanged, with no filtering by request
     * code.
     */
    override fun onNestedRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        presenter.onNestedRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onWebViewResult(appCode: WebViewAppCodeEnum, appMessage: String, cardType: String, bundle: Bundle?) {
        super.onWebViewResult(appCode, appMessage, cardType, bundle)

        // Results for other cards only get the base handling; the tag must equal the card type
        // exactly, and a null tag never matches a non-null card type.
        if (cardType == tag) {
            // A null bundle makes this null and a missing key gives -1, so neither matches the
            // trouble-condition value.
            val webViewItemEnum = bundle?.getInt(EXTRA_WEB_VIEW_URL_ENUM_RESULT, -1)
            if (webViewItemEnum == WebViewItemEnum.EMBER_TROUBLE_CONDITION.value) {
                val macAddress = bundle?.getString(EXTRA_EMBER_WEB_VIEW_MAC_ADDRESS_RESULT)
                // Falls back to -1 when the bundle or key is missing, which the check below then
                // rejects.
                val deviceId = bundle?.getInt(EXTRA_EMBER_WEB_VIEW_DEVICE_ID_RESULT, DEFAULT_DEVICE_ID) ?: DEFAULT_DEVICE_ID

                // Both a non-empty MAC address and a real device ID are required; otherwise the
                // result is dropped.
                if (!macAddress.isNullOrEmpty() && deviceId != DEFAULT_DEVICE_ID) {
                    handleTroubleshootWebViewResult(macAddress, deviceId)
                }
            }
        }
    }

    private fun handleTroubleshootWebViewResult(macAddress: String, deviceId: Int) {
        // Without the recovery permissions the request is dropped, not stored for later.
        if (!msaManager.hasSufficientPermissions(BleVideoDeviceRecoveryPermissionsChecker())) {
            return
        }

        // The home back stack for the selected customer is where the recovery fragment is placed.
        val backStackIdentifier = BackStackIdentifier(alarmApplication.selectedCustomerId)
        // The card layout comes from the base delegate and is null until the card is attached.
        val fragment = cardLayout
        if (fragment != null) {
            // If the card layout exists, then just start the new fragment
            fragment.startNewFragment(
                BleRecoveryFlowManager.getBleCameraRecoveryFragment(
                    alarmApplication.selectedCustomerId,
                    macAddress,
                    backStackIdentifier.homeBackStack,
                    deviceId
                ),
                true
            )
        } else {
            // If the card layout doesn't exist, create a lazy fragment initializer to start
            // the fragment when the card layout is attached.
            lazyFragmentInitializer = BleRecoveryLazyFragmentInitializer(
                alarmApplication.selectedCustomerId,
                macAddress,
                backStackIdentifier.homeBackStack,
                deviceId
            )
        }
    }

    override fun onDashboardCardAttached(cardLayout: AlarmCardLayout<*>) {
        super.onDashboardCardAttached(cardLayout)
        val fragmentInitializer = lazyFragmentInitializer
        if (fragmentInitializer != null) {
            // Clearing the field before starting ensures a pending recovery runs once, even if the
            // card attaches again.
            lazyFragmentInitializer = null
            cardLayout.startNewFragment(fragmentInitializer)
        }
    }

    private companion object {
        const val GOOGLE_SIGN_IN_REQUEST_CODE = 777
        const val DEFAULT_DEVICE_ID = -1
        const val EXTRA_WEB_VIEW_URL_ENUM_RESULT = "EXTRA_WEB_VIEW_URL_ENUM_RESULT"
        const val EXTRA_EMBER_WEB_VIEW_MAC_ADDRESS_RESULT = "EXTRA_EMBER_WEB_VIEW_MAC_ADDRESS_RESULT"
        const val EXTRA_EMBER_WEB_VIEW_DEVICE_ID_RESULT = "EXTRA_EMBER_WEB_VIEW_DEVICE_ID_RESULT"
    }
}
