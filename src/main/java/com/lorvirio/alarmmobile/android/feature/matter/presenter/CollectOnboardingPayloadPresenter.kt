/*
 * Declares the presenter the onboarding payload fragment forwards its events to. It covers both
 * ways of entering the payload: a scanned QR code and a typed manual pairing code.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.matter.client.CollectOnboardingPayloadClient
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.CollectOnboardingPayloadView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CollectOnboardingPayloadPresenter : AlarmPresenter<CollectOnboardingPayloadView, CollectOnboardingPayloadClient> {
    fun onBackPressed()

    fun scanQrCodeClicked()

    fun onQrCodeScanned(qrCode: String)

    fun manualPairingCodeExpanderClicked()

    fun onManualPairingCodeChanged(manualPairingCode: String)

    fun onManualPairingCodeSubmitted(manualPairingCode: String)

    /**
     * The fragment calls this after its view state is restored, passing the text the input field
     * holds at that point.
     */
    fun onManualPairingCodeReloaded(manualPairingCode: String)
}
