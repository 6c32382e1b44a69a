package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.matter.presenter.CollectOnboardingPayloadPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Takes the device's onboarding payload: a scanned QR code, or a manual pairing code typed in the
 * section that expands under it.
 */
interface CollectOnboardingPayloadView : AlarmView<CollectOnboardingPayloadPresenter>, MatterCommissioningWizardNavigatorWrapper {
    fun launchQrCodeScanner()

    fun launchInvalidQrCodeDialog()

    fun toggleExpansionOfManualPairingCodeSection()

    fun expandManualPairingCodeSection()

    fun setNextButtonClickableState(isEnabled: Boolean)

    fun showHideManualPairingCodeError(show: Boolean)

    fun hideKeyboard()
}
