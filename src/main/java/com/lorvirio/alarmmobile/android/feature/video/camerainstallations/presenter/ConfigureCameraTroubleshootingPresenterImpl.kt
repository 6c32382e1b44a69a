/*
 * Shows the troubleshooting page for one installing device taken from the cached installation
 * progress reply. The device is picked once, at construction, by its position among the reply's
 * installing cameras. Retry and Back only record the action. Restart reads the picked model from
 * the flow manager's current installing camera and chooses the page to restart from by its
 * installation mode.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.installModeTypes
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraTroubleshootingView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.NameVideoDeviceFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The troubleshooting page of the installing camera at [cameraPosition] of the last installation
 * progress reply: its error, what to do about it, and Retry/Restart as the reply allows.
 */
class ConfigureCameraTroubleshootingPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val cameraPosition: Int,
) : AlarmPresenterImpl<ConfigureCameraTroubleshootingView, AlarmNoClient>(application, msaManager, requestProcessor),
    ConfigureCameraTroubleshootingPresenter {

    /**
     * The device is looked up by its index in the map's values, in the map's iteration order. It
     * is null when no reply is cached or when cameraPosition is out of range.
     */
    private val installingDevice = mAlarmApplication.getCachedResponse(GetCameraInstallationProgressResponse::class.java)
        ?.installingCameras?.values?.toList()?.getOrNull(cameraPosition)

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun onViewCreated() {
        super.onViewCreated()
        // With no device found, the page keeps its defaults.
        val device = installingDevice ?: return
        view?.apply {
            // When the model name is empty, the device name is shown instead.
            setCameraName(device.modelName.ifEmpty { device.deviceName })
            setErrorText(device.statusMessage)
            setErrorHandlingText(device.errorMessage)
            setRetryVisibility(device.canRetryInstallation)
            setRestartVisibility(device.canRestartInstallation)
            // The status message is recorded as the troubleshooting reason.
            trackTroubleshooting(device.statusMessage)
        }
    }

    override fun onRetryButtonClicked() {
        view?.trackTroubleshooting("Retry")
    }

    override fun onBackPressed() {
        view?.trackTroubleshooting("Back")
    }

    override fun onRestartButtonClicked() {
        // The action is recorded even when no model is set and nothing else happens.
        view?.trackTroubleshooting("Restart")
        val model = CameraInstallationFlowManager.getSharedInstallingCamerasHelper(mAlarmApplication.selectedCustomerId)
            .currentInstallingCamera.installableModel ?: return
        // The mode comes from the model's first install method, and AP is used when there is none;
        // for example, a first InstallMethod of 2 gives BLE_MODE.
        when (model.installModeTypes()) {
            InstallationModeEnum.VPN_MODE -> view?.goToEthernetTutorial(model.modelName)
            InstallationModeEnum.AP_MODE ->
                if (model.installableModelType == InstallableModelType.CHIME) view?.goToEnterMacPage(model) else view?.goToWifiTutorial(model)
            InstallationModeEnum.BLE_MODE ->
                if (view?.getBackStackEntryNames()?.contains(NameVideoDeviceFragment::class.java.canonicalName) == true) {
                    view?.goToExistingBleInstallationFlow()
                } else {
                    view?.launchNewBleInstallationFlow(model.installableModelType)
                }
        }
    }
}
