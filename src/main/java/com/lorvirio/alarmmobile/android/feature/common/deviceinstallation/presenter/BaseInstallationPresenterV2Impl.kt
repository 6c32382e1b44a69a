package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.Job

/**
 * Base presenter of a guided installation page. It holds the device being installed, takes the
 * app's services from the page's dependency provider, and keeps one flow collection job, which
 * the page starts in [initializeFlowCollectionJob] when its view is created and which closing
 * cancels.
 */
abstract class BaseInstallationPresenterV2Impl<V : BaseInstallationViewV2, C : AlarmClient>(
    application: AlarmApplication,
    networkDeviceInfo: CurrentlySelectedDevice,
    commissioningSessionDependencyProvider: CoreDependencyProvider
) : AlarmPresenterImpl<V, C>(
    application,
    commissioningSessionDependencyProvider.getMultiSystemAccessManager(),
    commissioningSessionDependencyProvider.getRequestProcessor(),
    commissioningSessionDependencyProvider.getDispatchersProvider()
), BaseInstallationPresenterV2 {

    protected val currentlySelectedDevice: CurrentlySelectedDevice = networkDeviceInfo

    private var flowCollectionJob: Job? = null

    @get:JvmName("currentViewProperty")
    val currentView: V?
        get() = view

    fun getCurrentView(): V? = view

    @get:JvmName("currentClientProperty")
    val currentClient: C?
        get() = client

    fun getCurrentClient(): C? = client

    /**
     * A page that sends no requests keeps this client, which sends nothing; a page with requests
     * builds its own.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createClient(): C = AlarmNoClientImpl() as C

    /**
     * Starts the page's collection of flows, through [setFlowCollectionJob] when it has any.
     */
    abstract fun initializeFlowCollectionJob()

    fun setFlowCollectionJob(job: Job) {
        flowCollectionJob = job
    }

    fun getFlowCollectionJob(): Job = flowCollectionJob ?: Job().also { flowCollectionJob = it }

    fun getModelName(): String = currentlySelectedDevice.modelName.orEmpty()

    /**
     * A view created again while the collection still runs does not start a second one.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        if (flowCollectionJob?.isActive != true) {
            initializeFlowCollectionJob()
        }
    }

    /**
     * Ends the installation of the current device, stops the collection and leaves the page.
     */
    override fun onCloseButtonClicked() {
        currentlySelectedDevice.resetInstallingDevice()
        cleanUp()
        currentView?.onCloseButtonClicked(null)
    }

    protected fun cleanUp() {
        flowCollectionJob?.cancel()
    }

    override fun shouldShowBackArrow(): Boolean = true

    override fun shouldShowProgressBar(): Boolean = true

    override fun onDestroyView() {}

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {}
}
