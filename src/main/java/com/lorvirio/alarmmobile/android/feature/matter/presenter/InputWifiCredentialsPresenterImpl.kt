/*
 * Runs the Matter screen where the user enters Wi-Fi credentials, which are sent together with the
 * session's setup data to start commissioning the device. Field edits update validity flags that
 * enable the Next button. Next shows the loading screen, caches the credentials on the view and
 * asks the client to start commissioning under the current session id. The response stores fabric
 * and node ids on the shared session and marks it started, which lets a later resume go straight
 * to navigation. A multi-admin session, or cached credentials on the view, makes resume submit
 * without user input.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.StartCommissioningDeviceRequestBody
import com.lorvirio.alarmmobile.android.feature.matter.client.InputWifiCredentialsClient
import com.lorvirio.alarmmobile.android.feature.matter.client.InputWifiCredentialsClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.InputWifiCredentialsView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.StartCommissioningDeviceResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Implementation of [InputWifiCredentialsPresenter]
 * presents logic for the Matter Input Wifi Credentials screen
 */
internal class InputWifiCredentialsPresenterImpl(
    application: AlarmApplication,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) : BaseInstallationPresenterV2Impl<InputWifiCredentialsView, InputWifiCredentialsClient>(
    application = application,
    networkDeviceInfo = commissioningSessionDependencyProvider.provideCommissioningSessionRepository().currentlySelectedDevice,
    commissioningSessionDependencyProvider = commissioningSessionDependencyProvider

),
    InputWifiCredentialsPresenter {
    /**
     * These start false for the SSID and true for the password, so the Next button stays disabled
     * until a non-blank SSID is typed.
     */
    private var hasValidSsid = false
    private var hasValidPassword = true  // Default valid as empty password is allowed
    private var isLoading = false
    /**
     * Set once any SSID text has been entered; it lets clearing the field show an error without
     * flagging a field the user has not touched.
     */
    private var hasEnteredAnySsid = false
    private val repository: CommissioningSessionRepository
        get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()

    override fun initializeFlowCollectionJob() {
        // Not collecting flow for this screen
    }

    override fun <T : BaseResponse?> onUpdate(response: T?, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        when (response) {
            is StartCommissioningDeviceResponse -> {
                // Update CommissioningSession with fabricId and nodeId from response
                updateCommissioningSessionOnResponse(
                    response.fabricId,
                    response.nodeId
                )
                handleNavigator()
            }
            else -> {
                // Do nothing here
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Order matters: a started session only reruns navigation, so commissioning is not
        // requested twice, and a multi-admin session submits fixed credentials before cached view
        // values are considered.
        if (repository.commissioningSession?.hasStarted == true) {
            handleNavigator()
        } else if (repository.commissioningSession?.multiAdminDevice != null) {
            // Multi-admin device: proceed without waiting for user input
            onNextButtonClicked("PLACEHOLDER_SSID", "")
        } else {
            val ssid = getCurrentView()?.getCachedSsid()
            val password = getCurrentView()?.getCachedPassword()
            // Cached credentials are resubmitted only with a non-blank SSID and a non-null
            // password, which may be empty.
            if (!ssid.isNullOrBlank() && password != null) {
                onNextButtonClicked(ssid, password)
            }
        }
    }

    override fun createClient(): InputWifiCredentialsClientImpl {
        return InputWifiCredentialsClientImpl(
            alarmApplication = mAlarmApplication,
            requestProcessor = mRequestProcessor,
            presenter = this
        )
    }

    override fun onSsidChanged(ssid: String) {
        // Holds true when the trimmed SSID has text. For example, "home" hides the error, "   "
        // shows it, and an empty field shows it only after earlier input.
        val isSsidEmpty = ssid.trim().isNotEmpty()
        hasValidSsid = isSsidEmpty

        if (isSsidEmpty) {
            getCurrentView()?.hideSsidError()
            hasEnteredAnySsid = true
        } else if (ssid.isNotEmpty()) {
            getCurrentView()?.showSsidError()
            hasEnteredAnySsid = true
        } else if (hasEnteredAnySsid) {
            getCurrentView()?.showSsidError()
        }

        shouldEnableNextButton()
    }

    override fun onPasswordChanged(password: String) {
        // Empty password is valid, only the length is checked
        val isValidLength = password.length <= MAX_WIFI_PASSWORD_LENGTH
        hasValidPassword = isValidLength
        if (isValidLength) {
            getCurrentView()?.hidePasswordError()
        } else {
            getCurrentView()?.showPasswordError()
        }
        shouldEnableNextButton()
    }

    override fun onNextButtonClicked(ssid: String, password: String) {
        isLoading = true
        getCurrentView()?.showLoadingScreen()
        // Caching here is what lets onResume resubmit the same credentials when the screen comes
        // back.
        getCurrentView()?.setCachedWifiCredentials(ssid, password)

        // Without a session, no request is sent, although the loading screen is already shown.
        if (repository.commissioningSession != null) {
            getCurrentClient()?.startCommissioningDevice(
                sessionId = repository.commissioningSession?.sessionId ?: "0",
                requestBody = createRequestBody(ssid, password)
            )
        }
    }

    /**
     * Once a submission has begun, back asks to confirm exiting; before that, it only pops this
     * screen.
     */
    override fun onBackPressed() {
        if (isLoading) {
            getCurrentView()?.navigator?.showExitConfirmationDialog()
        } else {
            getCurrentView()?.navigator?.popBackStack()
        }
    }

    /**
     * Updates the existing CommissioningSession with data from StartCommissioningDeviceResponse
     */
    private fun updateCommissioningSessionOnResponse(fabricId: String, nodeId: String) {
        // Does nothing when no session exists; setting hasStarted is what sends a later onResume
        // down the navigation-only branch.
        repository.commissioningSession?.apply {
            this.fabricId = fabricId
            this.nodeId = nodeId
            this.hasStarted = true
        }
    }

    private fun handleNavigator() {
        if (Utils.isMatterCommissioningAutoProgressEnabled()) {
            getCurrentView()?.run {
                navigator?.notifyStepCompleted(
                    MatterCommissioningWizardStep.InputWifiCredentials,
                    delay = 3000L
                )
            }
        } else {
            getCurrentView()?.run {
                // Without auto-progress, the step is not reported complete here; only its timeout
                // timer is started.
                navigator?.startTimeoutTimerForStep(MatterCommissioningWizardStep.InputWifiCredentials)
            }
        }
    }

    /**
     * Enables Next button if conditions are met
     */
    private fun shouldEnableNextButton() {
        getCurrentView()?.setNextButtonClickableState(
            hasValidSsid && hasValidPassword
        )
    }

    /**
     * Generates request body params required for start commissioning flow
     */
    private fun createRequestBody(ssid: String, password: String): StartCommissioningDeviceRequestBody {
        // Missing session values fall back to defaults. The timeout defaults to 600000 ms, which
        // is sent as 600 seconds; a stored 90000 ms would be sent as 90.
        val fabricId = repository.commissioningSession?.fabricId ?: "0"
        val setupCode = repository.commissioningSession?.onboardingPayload ?: ""
        val deviceName = repository.commissioningSession?.deviceName ?: ""
        val commissioningTimeoutSeconds: Int = (repository.commissioningSession?.commissioningTimeoutMillis
            ?: 600000L).toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt()

        return StartCommissioningDeviceRequestBody(
            fabricId = fabricId,
            onboardingPayload = setupCode,
            ssid = ssid,
            password = password,
            deviceName = deviceName,
            expirationInSeconds = commissioningTimeoutSeconds
        )
    }

    companion object {
        private const val MAX_WIFI_PASSWORD_LENGTH = 64
    }
}
