/*
 * Shows the model name and image of the device held in the shared commissioning session
 * repository. From there it either reports ConfirmDevice as done to the navigator or pops back. It
 * uses AlarmNoClient, so the screen sends no request, and it starts no flow collection.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.ConfirmDeviceView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * Shows the device LookupDeviceInfo found; confirming goes on to naming it, trying again goes back
 * to the onboarding payload.
 */
class ConfirmDevicePresenterImpl(
    application: AlarmApplication,
    commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
) : BaseInstallationPresenterV2Impl<ConfirmDeviceView, AlarmNoClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().currentlySelectedDevice,
    commissioningSessionDependencyProvider
), ConfirmDevicePresenter {

    override fun initializeFlowCollectionJob() {}

    override fun shouldShowProgressBar() = false

    /**
     * Runs on each start while a view is attached, so the name and image are set again each time.
     * With no view, nothing is shown.
     */
    override fun onStart() {
        super.onStart()
        currentView?.run {
            setProductName(currentlySelectedDevice.modelName)
            loadImage(currentlySelectedDevice.modelImageUrl)
        }
    }

    /**
     * The navigator decides which step follows ConfirmDevice. The presenter only reports that this
     * step is done.
     */
    override fun onConfirmClicked() {
        currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.ConfirmDevice)
    }

    /**
     * Try again and back both pop the back stack, so they behave the same and return to the
     * previous entry.
     */
    override fun onTryAgainClicked() {
        currentView?.navigator?.popBackStack()
    }

    override fun onBackPressed() {
        currentView?.navigator?.popBackStack()
    }
}
