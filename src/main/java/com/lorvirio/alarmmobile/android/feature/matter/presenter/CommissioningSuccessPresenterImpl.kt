/*
 * Runs the final success screen of the Matter wizard. It needs no web client and marks the
 * session's commissioning as completed once the view is created. Adding another Matter device
 * restarts the wizard. Adding another device, pressing done and pressing back all report the
 * Success step as completed, leaving the next move to the navigator.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.CommissioningSuccessView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class CommissioningSuccessPresenterImpl(
    application: AlarmApplication,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) :
    BaseInstallationPresenterV2Impl<CommissioningSuccessView, AlarmNoClient>(
        application,
        commissioningSessionDependencyProvider.provideCommissioningSessionRepository().currentlySelectedDevice,
        commissioningSessionDependencyProvider
    ), CommissioningSuccessPresenter {

    override fun initializeFlowCollectionJob() {}

    override fun onViewCreated() {
        super.onViewCreated()
        // If no session exists, nothing is marked completed.
        commissioningSessionDependencyProvider.provideCommissioningSessionRepository().commissioningSession?.isCommissioningCompleted = true
    }

    override fun onAddAnotherMatterDeviceButtonClicked() {
        // Unlike the other actions, this one restarts the wizard instead of reporting this step as
        // completed.
        currentView?.navigator?.restartWizard()
    }

    override fun onAddAnotherDeviceButtonClicked() {
        currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.Success)
    }

    override fun onDoneButtonClicked() {
        currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.Success)
    }

    override fun onBackPressed() {
        // Back reports completion like done does, so it never returns to earlier steps.
        currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.Success)
    }
}
