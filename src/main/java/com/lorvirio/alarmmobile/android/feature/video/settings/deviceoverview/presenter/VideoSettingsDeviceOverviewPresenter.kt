/*
 * Declares the presenter contract for a video device overview settings screen. The view reports
 * each user tap through the no-argument click callbacks, while the methods ending in Result
 * receive an outcome as their arguments. It builds on AlarmPresenter typed to this screen's view
 * and client, and also takes on the camera-name and remove-device action sheet listener contracts,
 * so one implementation handles both screen events and sheet events.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client.VideoSettingsDeviceOverviewClient
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice.RemoveDeviceActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname.SetCameraNameActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * An implementer must supply every inherited action sheet listener callback as well as the methods
 * declared here.
 */
interface VideoSettingsDeviceOverviewPresenter :
    AlarmPresenter<VideoSettingsDeviceOverviewView, VideoSettingsDeviceOverviewClient>,
    SetCameraNameActionSheetListener,
    RemoveDeviceActionSheetListener {

    fun onReconnectDeviceClicked()
    fun onOpenBatteryStatusClicked()
    fun onEditCameraNameClicked()
    fun onSetupDoorbellCallNotificationClicked()
    fun onOpenSignalStrengthClicked()
    fun onViewUsageReportClicked()
    fun onNetworkClicked()
    fun onGeneralClicked()
    fun onVideoClicked()
    fun onAudioClicked()
    fun onPrivacyShutterClicked()
    fun onLightsClicked()
    fun onRecordingRulesClicked()
    fun onRemoveThisDeviceClicked()
    fun onOnboardScheduleClicked()
    fun onAlertsClicked()
    fun onOpenDeviceStatusClicked()
    /**
     * The outcome arrives only as a Boolean, so no error detail is available here.
     */
    fun onDeviceNetworkConnectResult(isConnected: Boolean)
    /**
     * networkName is nullable, so an implementer must handle a missing name; resultCode is a raw
     * Int.
     */
    fun onNetworkInfoSettingsResult(networkName: String?, resultCode: Int)
    fun onDeviceNotSupportedAcknowledged()
    fun onConnectedRecorderClicked()
}
