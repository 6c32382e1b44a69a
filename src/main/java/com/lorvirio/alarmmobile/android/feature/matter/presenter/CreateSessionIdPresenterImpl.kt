/*
 * Drives the loading screen that opens a commissioning session with the server before the Matter
 * wizard continues. When the view is created, it asks its client for a session id, but only if the
 * repository holds no session yet. The matching response becomes a commissioning session in the
 * shared repository, with its timeouts converted to milliseconds and the optional multi-admin
 * device attached. The wizard step is then reported complete, either at once or after a delay.
 * Back asks for exit confirmation.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterMultiAdminDevice
import com.lorvirio.alarmmobile.android.feature.matter.client.CreateSessionIdClient
import com.lorvirio.alarmmobile.android.feature.matter.client.CreateSessionIdClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterBaseLoadingView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.CreateSessionIdResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Presents logic for the Matter Loading Screen for Create Session Id
 */
internal class CreateSessionIdPresenterImpl(
    application: AlarmApplication,
    private val multiAdminDevice: MatterMultiAdminDevice?,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) : BaseInstallationPresenterV2Impl<MatterBaseLoadingView, CreateSessionIdClient>(
    application = application,
    networkDeviceInfo = commissioningSessionDependencyProvider.provideCommissioningSessionRepository().currentlySelectedDevice,
    commissioningSessionDependencyProvider = commissioningSessionDependencyProvider
), MatterBaseLoadingPresenter {

    /**
     * Looked up from the provider on each access rather than cached, so every read sees the
     * repository the provider returns at that moment.
     */
    private val repository: CommissioningSessionRepository
        get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()

    override fun initializeFlowCollectionJob() {
        // Not collecting flow for this screen
    }

    override fun createClient(): CreateSessionIdClientImpl {
        return CreateSessionIdClientImpl(
            alarmApplication = mAlarmApplication,
            requestProcessor = mRequestProcessor,
            presenter = this
        )
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Only create session if one doesn't already exist
        if (repository.commissioningSession == null) {
            getCurrentClient()?.createSessionId()
        }
    }

    override fun onStart() {
        super.onStart()
        getCurrentView()?.run {
            setTitleText(R.string.matter_preparing_system)
            setDescriptionText(R.string.matter_loading_screen_description)
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T?, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // The base class handles the response first; only a CreateSessionIdResponse is acted on
        // here, and any other type is ignored.
        if (response is CreateSessionIdResponse) {
            handleCreateSessionIdResponse(response)
        }
    }

    /**
     * Converts the server's second values to milliseconds, so an expiration of 300 seconds is
     * stored as 300000. The multi-admin device passed to the constructor travels with the session,
     * where the Wi-Fi credentials screen checks it to skip user input.
     */
    private fun handleCreateSessionIdResponse(response: CreateSessionIdResponse) {
        // Create CommissioningSession in repository
        repository.createCommissioningSession(
            sessionId = response.sessionId,
            commissioningExpirationMillis = response.commissioningExpirationInSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
            asyncMessageTimeoutMillis = response.asyncMessageTimeoutSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
            isDebugEnabled = response.isInternal,
            multiAdminDevice = multiAdminDevice
        )

        // With auto-progress on, completion is reported after 3000 ms, so the loading screen stays
        // visible for that time; otherwise it is reported at once.
        if (Utils.isMatterCommissioningAutoProgressEnabled()) {
            getCurrentView()?.run {
                navigator?.notifyStepCompleted(
                    MatterCommissioningWizardStep.CreateSessionId,
                    delay = 3000L
                )
            }
        } else {
            getCurrentView()?.run {
                navigator?.notifyStepCompleted(MatterCommissioningWizardStep.CreateSessionId)
            }
        }
    }
    override fun onBackPressed() {
        getCurrentView()?.run {
            navigator?.showExitConfirmationDialog()
        }
    }
    /**
     * The base class's progress bar is turned off for this screen.
     */
    override fun shouldShowProgressBar(): Boolean = false
}
