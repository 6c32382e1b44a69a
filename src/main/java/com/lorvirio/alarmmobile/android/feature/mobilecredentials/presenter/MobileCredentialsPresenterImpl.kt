package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClient
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClientImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.MobileCredential
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.MobileCredentialsView
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialTransportTypeEnum
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.AuthenticationStatus
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Sets up the phone's badge from a mobile-credentials link and shows it, or what is missing for it
 * to reach the door readers.
 */
class MobileCredentialsPresenterImpl(private val params: MobileCredentialsParams) :
    AlarmPresenterImpl<MobileCredentialsView, MobileCredentialsClient>(params.application, params.msaManager, params.requestProcessor),
    MobileCredentialsPresenter {

    private var isAuthenticating = false

    override fun createClient(): MobileCredentialsClient =
        MobileCredentialsClientImpl(params.application, params.requestProcessor, this, this)

    override fun onScreenOpened(openedFrom: String) {
        params.analyticsLogger.logScreenOpened(openedFrom)
    }

    override fun onAuthenticationRequested(requestToken: String) {
        isAuthenticating = true
        view?.refresh(CredentialsUiState.Loading)
        // The badge goes over NFC where the phone has it, else over Bluetooth.
        val transportType = CredentialTransportTypeEnum.fromNfcState(params.nfcStateDetector.getNfcState())
        params.credentialsSettingsRepository.transportType = transportType
        client?.doMobileCredentialAuthenticationRequest(
            requestToken,
            params.credentialsRepository.getCredential()?.globalMobileCredentialId,
            params.servicesManager.deviceId,
            ANDROID_DEVICE_TYPE,
            transportType.value,
            VersionUtils.getHaiku()
        )
    }

    override fun onScreenResumed() {
        refreshState()
    }

    override fun onSettingsUpdated() {
        refreshState()
    }

    /**
     * Without a badge the user is sent to log in, where a mobile-credentials link can be opened;
     * after another error the screen shows what it can.
     */
    override fun onOkErrorClicked(errorType: CredentialsErrorType) {
        if (errorType == CredentialsErrorType.NO_CREDENTIAL) {
            view?.launchLogin()
        } else {
            refreshState()
        }
    }

    override fun onAuthenticationResponse(response: MobileCredentialAuthenticationResponse) {
        isAuthenticating = false
        params.analyticsLogger.logAuthenticationResult(response.authenticationStatusField)
        if (response.authenticationStatus == AuthenticationStatus.SUCCESS &&
            params.servicesManager.provisionCredential(response.kmd, response.credentialPayload)
        ) {
            params.credentialsRepository.saveCredential(
                MobileCredential(response.globalMobileCredentialId, response.firstName, response.lastName)
            )
            // The account setup the link carried goes on now that the badge is set up.
            params.accountSetupRepository.getAccountSetupData()?.let {
                params.accountSetupRepository.deleteAccountSetupData()
                view?.launchAccountSetup(it.accountSetupUrl)
            }
            refreshState()
        } else {
            params.troubleshootInfoRepository.lastAuthenticationStatus = response.authenticationStatusField
            view?.refresh(CredentialsUiState.Error(CredentialsErrorType.AUTHENTICATION_FAILED))
        }
    }

    override fun onAuthenticationFailed() {
        isAuthenticating = false
        view?.refresh(CredentialsUiState.Error(CredentialsErrorType.REQUEST_FAILED))
    }

    /**
     * Shows the badge, or what it still needs; nothing changes while it is being set up.
     */
    private fun refreshState() {
        if (isAuthenticating) {
            return
        }
        val credential = params.credentialsRepository.getCredential()
        view?.refresh(
            when {
                credential == null -> CredentialsUiState.Error(CredentialsErrorType.NO_CREDENTIAL)
                else -> params.stateManager.getRequiredAction()?.let { CredentialsUiState.ActionRequired(it) }
                    ?: CredentialsUiState.BadgeAvailable(credential.name, null, credential.initials)
            }
        )
    }

    private companion object {
        /**
         * The MobileDeviceType the server is told for an Android phone.
         */
        const val ANDROID_DEVICE_TYPE = 2
    }
}
