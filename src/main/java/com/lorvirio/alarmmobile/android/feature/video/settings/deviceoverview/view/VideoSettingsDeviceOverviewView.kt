/*
 * Defines the calls the device overview presenter makes to drive its screen. These cover showing
 * the camera's details, settings, automation, signal, device and battery status sections, toggling
 * row visibility, loading and progress indicators, and opening the many sub-settings screens, most
 * of which are keyed by camera id. They also cover alerts for an offline device, an unsupported
 * device, a failure or a locked camera name, and the prompts that start removal or renaming.
 * Implementations only render or navigate; the presenter decides when each call happens.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view

import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewAutomation
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewDeviceDetails
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewSettings
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter.VideoSettingsDeviceOverviewPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The type parameter binds this view to VideoSettingsDeviceOverviewPresenter through AlarmView.
 */
interface VideoSettingsDeviceOverviewView : AlarmView<VideoSettingsDeviceOverviewPresenter> {

    fun showDeviceStatusOfflinePopup()

    fun showDeviceNotSupportedMessage()

    fun setRequiresRefresh()

    fun showConfirmRemoveDevicePrompt()

    /**
     * The device id is a String while the system id is an Int, unlike the Int camera ids used
     * elsewhere here.
     */
    fun launchBleDeviceRecoveryFlow(deviceId: String, systemId: Int)

    fun showEditCameraNameDialog(cameraName: String)

    fun showCameraDetails(cameraId: Int, cameraDetails: DeviceOverviewDeviceDetails)

    fun setReconnectDeviceVisibility(isVisible: Boolean)

    fun setViewUsageReportVisibility(isVisible: Boolean)

    fun setRemoveDeviceVisibility(isVisible: Boolean)

    fun setLoading(isLoading: Boolean)

    fun showSettings(settings: DeviceOverviewSettings)

    fun openGeneralSettings(cameraId: Int)

    fun openNetworkSettings(cameraId: Int)

    fun openVideoSettings(cameraId: Int)

    fun openAlertsSettings(cameraId: Int)

    fun openAudioSettings(cameraId: Int)

    fun openLightsSettings(cameraId: Int)

    fun openPrivacyShutterSettings(cameraId: Int)

    fun openLightsSettingsOverview(cameraId: Int)

    fun openDoorbellCallNotification()

    fun openRecordingRulesCloud()

    fun openOnboardSchedule(cameraId: Int)

    /**
     * recorderId is nullable, so implementations must handle a call that has no recorder id.
     */
    fun openConnectedRecorder(cameraId: Int, recorderId: Int?)

    fun hideAutomation()

    fun showAutomation(details: DeviceOverviewAutomation)

    fun openUsageReport(cameraId: Int)

    fun showSignalStrength(cameraId: Int, details: SignalStrengthUiModel)

    /**
     * This takes the whole camera list item rather than a camera id, as openDeviceStatusView does.
     */
    fun openSignalStrengthView(camera: SettingsCameraListItem)

    fun showDeviceStatus(cameraId: Int, details: DeviceStatusUiModel)

    fun openDeviceStatusView(camera: SettingsCameraListItem)

    /**
     * details may be null, so implementations must handle showing this section without a model.
     */
    fun showBatteryStatus(cameraId: Int, details: BatteryStatusUiModel?)

    fun openBatteryStatusView(cameraId: Int)

    fun finish()

    fun showFailedMessage()

    fun showCameraNameLockedAlert()

    /**
     * This variant of showCameraNameLockedAlert also carries a support phone number to display.
     */
    fun showCameraNameLockedAlertWithSupportPhoneNumber(supportPhoneNumber: String)

    /**
     * The removing and renaming progress dialogs have separate visibility setters, and each is
     * toggled on its own.
     */
    fun setRemovingProgressDialogVisibility(isVisible: Boolean)

    fun setRenamingProgressDialogVisibility(isVisible: Boolean)

    fun clearRefreshing()
}
