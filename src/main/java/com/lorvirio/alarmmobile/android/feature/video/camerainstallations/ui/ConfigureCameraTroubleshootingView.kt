/*
 * The calls the troubleshooting presenter makes on its view: setting error texts and the camera
 * name, showing or hiding Retry and Restart, tracking, and routing to the Wi-Fi or Ethernet
 * tutorial, the MAC entry page or a Bluetooth installation flow.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraTroubleshootingPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ConfigureCameraTroubleshootingView : AlarmView<ConfigureCameraTroubleshootingPresenter> {
    fun trackTroubleshooting(troubleshootingName: String)
    fun setErrorText(text: String)
    fun setErrorHandlingText(text: String)
    fun setCameraName(cameraModelName: String)
    fun setRetryVisibility(visible: Boolean)
    fun setRestartVisibility(visible: Boolean)
    fun goToWifiTutorial(cameraConstraints: InstallableModel)
    fun goToEthernetTutorial(url: String)
    fun goToEnterMacPage(cameraSettings: InstallableModel)
    fun goToExistingBleInstallationFlow()
    /**
     * Lets the presenter read the names of the back stack entries.
     */
    fun getBackStackEntryNames(): List<String>
    fun launchNewBleInstallationFlow(modelType: InstallableModelType)
}
