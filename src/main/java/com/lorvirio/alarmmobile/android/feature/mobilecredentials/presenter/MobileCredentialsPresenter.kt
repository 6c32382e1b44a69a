package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClient
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.MobileCredentialsView
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface MobileCredentialsPresenter : AlarmPresenter<MobileCredentialsView, MobileCredentialsClient> {

    /**
     * [openedFrom] is a CredentialsFragment.OpenedFrom name.
     */
    fun onScreenOpened(openedFrom: String)

    /**
     * Sets up the badge with the token of a mobile-credentials link.
     */
    fun onAuthenticationRequested(requestToken: String)

    fun onScreenResumed()

    /**
     * NFC, Bluetooth or location was turned on or off.
     */
    fun onSettingsUpdated()

    fun onOkErrorClicked(errorType: CredentialsErrorType)

    fun onAuthenticationResponse(response: MobileCredentialAuthenticationResponse)

    fun onAuthenticationFailed()
}
