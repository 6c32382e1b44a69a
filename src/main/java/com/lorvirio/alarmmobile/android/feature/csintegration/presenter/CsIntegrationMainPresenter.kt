/*
 * Declares the central-station screen's presenter, paired with CsIntegrationMainView and
 * CsSystemTestModeClient: one callback per sub-section row, plus failure callbacks; the fragment
 * calls onSetSystemOnTestRequestFailure right after showing its failure dialog.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsIntegrationMainView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CsIntegrationMainPresenter : AlarmPresenter<CsIntegrationMainView, CsSystemTestModeClient> {
    fun onLocationPhoneNumbersClick()
    fun onEmergencyContactsClick()
    fun onVerbalPassCodeClick()
    fun onSystemTestModeClick()
    fun onSetSystemOnTestRequestFailureRetry()
    fun onSetSystemOnTestRequestFailure()
    fun onSaveContactClick()
}
