/*
 * Presents the settings overview for one video device. It resolves the device from the input, or
 * by fetching the settings device list, and holds it in a state flow. The camera details, status,
 * signal strength, battery, settings and automation sections are all derived from that flow. The
 * status, signal and battery flows each start with a value built from caches, then follow a
 * replay-one shared flow that the response callbacks and refresh feed. The view collects these
 * flows in viewScope each time it is created, while the first network info and status requests go
 * out once from presenterScope after the device resolves. Click handlers wait for the resolved
 * device before routing to the view, and rename and delete run their request in presenterScope,
 * then patch the app's cached camera list responses.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.permission.CameraPrivacyModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.util.BatteryPoweredVideoSettingsDeviceUtils
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client.VideoSettingsDeviceOverviewClient
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client.VideoSettingsDeviceOverviewClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewAutomation
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewDeviceDetails
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewInput
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewSettings
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewView
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request.GetNetworkInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.LightCameraType
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalHealth
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrength
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthResponse
import com.lorvirio.alarmmobile.android.permission.BleVideoDeviceRecoveryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ShowDeleteCameraLinkPermissionChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsBatteryStatusInAppPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsWritePermissionsChecker
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.getResponseCheckSuccess
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import java.util.concurrent.CancellationException

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * The constructor takes the input that names the device and the cache that the cached status,
 * signal strength and popup flag are read from and written to.
 */
class VideoSettingsDeviceOverviewPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    permissions: Permissions,
    private val input: DeviceOverviewInput,
    private val cache: VideoSettingsCache,
) : AlarmPresenterImpl<VideoSettingsDeviceOverviewView, VideoSettingsDeviceOverviewClient>(
    application,
    msaManager,
    requestProcessor
), VideoSettingsDeviceOverviewPresenter {

    /**
     * Groups the permission checkers so each can be replaced when the presenter is built; every
     * field defaults to a new checker instance.
     */
    data class Permissions(
        val videoSettingsBatteryStatusInAppPermissionsChecker: VideoSettingsBatteryStatusInAppPermissionsChecker = VideoSettingsBatteryStatusInAppPermissionsChecker(),
        val editCameraSettingsPermissionsChecker: ViewChangeVideoSettingsWritePermissionsChecker = ViewChangeVideoSettingsWritePermissionsChecker(),
        val showDeleteCameraLinkPermissionChecker: ShowDeleteCameraLinkPermissionChecker = ShowDeleteCameraLinkPermissionChecker(),
        val bleVideoDeviceRecoveryPermissionsChecker: BleVideoDeviceRecoveryPermissionsChecker = BleVideoDeviceRecoveryPermissionsChecker()
    )

    /**
     * Set after the first onViewCreated, so the initial network info and device status requests
     * are not sent again when the view is recreated.
     */
    private var isViewCreatedInitially = false

    /**
     * Taken from the input, so it is known before the device itself resolves; requests, view calls
     * and the onUpdate filter all use it.
     */
    internal val deviceId = input.deviceId

    /**
     * Unpacked from permissions so they can be passed to hasSufficientPermissions directly.
     */
    private val videoSettingsBatteryStatusInAppPermissionsChecker = permissions.videoSettingsBatteryStatusInAppPermissionsChecker
    private val editCameraSettingsPermissionsChecker = permissions.editCameraSettingsPermissionsChecker
    private val showDeleteCameraLinkPermissionChecker = permissions.showDeleteCameraLinkPermissionChecker
    private val bleVideoDeviceRecoveryPermissionsChecker = permissions.bleVideoDeviceRecoveryPermissionsChecker

    /**
     * Single holder of the device state. It starts as Loading, becomes Device or Error in
     * setUpDevice, and is replaced through emitDevice after a rename or new network info. As a
     * StateFlow it hands a new collector the current value and does not redeliver a value equal to
     * the current one.
     */
    private val wrappedDevice = MutableStateFlow<WrappedDevice>(WrappedDevice.Loading)
    /**
     * Ignores Loading and Error, so every derived flow and withDevice waits until a device is
     * present and never runs for a failed lookup.
     */
    internal val device = wrappedDevice.filterIsInstance<WrappedDevice.Device>().map { it.device }
    /**
     * Maps every device emission, so a rename or a network info update also refreshes the header.
     */
    private val cameraDetails = device.map { createDeviceOverviewCameraDetails(it) }

    // Cached value first, then live updates once the cached flow completes normally
    private val deviceStatus = device
        .take(1)
        .map { getCachedDeviceStatus(input) }
        .onCompletion {
            // The cause is null only on normal completion; on cancellation or an exception the
            // live updates are not joined. The flow is cold, so each collector does its own cache
            // lookup before joining the replayed updates.
            if (it == null) {
                emitAll(deviceStatusUpdates)
            }
        }
    /**
     * Emits Unit each time the check holds. showDeviceOfflinePopup writes the shown flag to the
     * cache, so later status values fail the check and the popup appears at most once per device
     * id while the cache keeps that flag. Because device is taken once, a re-emitted device does
     * not re-run the check with new device data.
     */
    private val showDeviceStatusOfflinePopup = device.take(1).combine(deviceStatus) { device, deviceStatus ->
        device.shouldShowDeviceOfflinePopup(deviceStatus)
    }.filter { it }.map { }

    /**
     * Same shape as deviceStatus. Example: a device whose cached network info says Ethernet starts
     * as Ethernet, and a later value in signalStrengthUpdates can still replace it.
     */
    private val signalStrength = device
        .take(1)
        .map { getCachedSignalStrength(it) }
        .onCompletion {
            if (it == null) {
                emitAll(signalStrengthUpdates)
            }
        }
    /**
     * Starts with the value computed from the cached dashboard issues, then follows
     * batteryStatusUpdates; the view collector drops NotSupported values.
     */
    private val batteryStatus = device
        .take(1)
        .map { getBatteryStatus(it) }
        .onCompletion {
            if (it == null) {
                emitAll(batteryStatusUpdates)
            }
        }

    /**
     * These two are recomputed on every device emission, and the permission checks inside them run
     * again each time.
     */
    private val deviceOverviewSettings = device.map { createDeviceOverviewSettings(it) }
    private val deviceOverviewAutomation = device.map { createDeviceOverviewAutomation(it) }

    /**
     * Example: a status with a lastUpdate whose isOnline is false, on a device that supports BLE
     * recovery, with the recovery permission held, gives true. A Loading status with no lastUpdate
     * gives false, so the button stays hidden until a status is known.
     */
    private val showReconnectDeviceButton = device.take(1).combine(
        deviceStatus
    ) { device, deviceStatus ->
        (deviceStatus.lastUpdate != null)
                && !(deviceStatus.lastUpdate!!.isOnline)
                && device.supportsBleDeviceRecovery
                && hasBleVideoDeviceRecoveryPermissions()
    }

    /**
     * Passes this presenter as the client's listener and the VideoSettingsCacheImpl object as the
     * client's cache.
     */
    override fun createClient(): VideoSettingsDeviceOverviewClient {
        return VideoSettingsDeviceOverviewClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            listener = this,
            videoSettingsCache = VideoSettingsCacheImpl,
        )
    }

    override fun onCreate() {
        super.onCreate()

        // Device resolution starts before any view exists, so the state flow may already hold
        // Device or Error when the view's collectors start.
        setUpDevice()
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // The collectors live in viewScope, so they stop with the view and start afresh for each
        // new one; the state and replayed flows then restore its content.
        viewScope?.launch {
            observeUiData(this)
        }

        // Only the first view triggers these requests. They run in presenterScope once the device
        // resolves, so they still go out if the view goes away first.
        if (!isViewCreatedInitially) {
            device.take(1).onEach {
                client?.getNetworkInfo(deviceId = deviceId)
                client?.getDeviceStatus(deviceId = deviceId)
            }.launchIn(presenterScope)

            isViewCreatedInitially = true
        }
    }

    /**
     * Each launchIn starts an independent collection, so the cold status, signal and battery flows
     * each do their own cache lookup for every view.
     */
    private fun observeUiData(coroutineScope: CoroutineScope) {
        cameraDetails.onEach { result ->
            view?.showCameraDetails(deviceId, result)
        }.launchIn(coroutineScope)

        deviceStatus.onEach { result ->
            view?.showDeviceStatus(deviceId, result)
        }.launchIn(coroutineScope)

        showDeviceStatusOfflinePopup.onEach {
            showDeviceOfflinePopup(deviceId)
        }.launchIn(coroutineScope)

        signalStrength.onEach { result ->
            view?.showSignalStrength(deviceId, result)
        }.launchIn(coroutineScope)

        showReconnectDeviceButton.onEach { shouldShow ->
            view?.setReconnectDeviceVisibility(shouldShow)
        }.launchIn(coroutineScope)

        // A device without battery power or without the battery permission gives NotSupported, and
        // the view then receives no battery call at all.
        batteryStatus.onEach { result ->
            if (result is BatteryStatusUiModel.NotSupported) return@onEach
            view?.showBatteryStatus(deviceId, result)
        }.launchIn(coroutineScope)

        deviceOverviewSettings.onEach { result ->
            view?.showSettings(result)
        }.launchIn(coroutineScope)

        deviceOverviewAutomation.onEach { result ->
            updateAutomationSectionUi(result)
        }.launchIn(coroutineScope)

        // True only while the device is Loading; Device and Error both end the loading state.
        isLoading.onEach {
            view?.setLoading(it)
        }.launchIn(coroutineScope)

        // Runs once per view, on the first resolved device. The remove option needs both the edit
        // permission and the delete link permission.
        device.take(1).onEach { result ->
            view?.setViewUsageReportVisibility(
                isVisible = result.supportsViewUsageReport
            )

            val canEditCamera = hasSufficientPermissions(editCameraSettingsPermissionsChecker)
            val canDeleteCamera = hasSufficientPermissions(showDeleteCameraLinkPermissionChecker)

            view?.setRemoveDeviceVisibility(
                isVisible = canEditCamera && canDeleteCamera
            )
        }.launchIn(coroutineScope)

        // Collects the raw state rather than device so that errors reach the view; a recreated
        // view receives a stored Error again, because the StateFlow replays its current value.
        wrappedDevice.onEach { result ->
            if (result is WrappedDevice.Error) {
                when (result.cause) {
                    // The screen stays open after this message; only RequestError finishes it
                    // here.
                    WrappedDevice.Error.Cause.DeviceNotFound -> {
                        view?.showDeviceNotSupportedMessage()
                    }
                    // A failed lookup closes the screen right after the message.
                    WrappedDevice.Error.Cause.RequestError -> {
                        view?.showFailedMessage()
                        view?.finish()
                    }
                }
            }
        }.launchIn(coroutineScope)
    }

    override fun onDeviceNotSupportedAcknowledged() {
        view?.finish()
    }

    /**
     * A null address or a negative id is logged and dropped, so the recovery flow starts only when
     * both values are usable.
     */
    override fun onNetworkInfoSettingsResult(macAddress: String?, deviceId: Int) {
        if (macAddress == null) {
            BaseLogger.d("onNetworkInfoSettingsResult macAddress is null")
            return
        }

        if (deviceId < 0) {
            BaseLogger.d("onNetworkInfoSettingsResult invalid device Id: $deviceId")
            return
        }

        view?.launchBleDeviceRecoveryFlow(macAddress, deviceId)
    }

    /**
     * A successful reconnect refreshes status and network info; a failed one changes nothing here.
     */
    override fun onDeviceNetworkConnectResult(isConnected: Boolean) {
        if (isConnected) {
            doRefreshCalled()
        }
    }

    private fun updateAutomationSectionUi(automation: DeviceOverviewAutomation) {
        if (automation.shouldShowAutomationSection()) {
            view?.showAutomation(automation)
        } else {
            view?.hideAutomation()
        }
    }

    private fun setUpDevice() {
        presenterScope.launch {
            // A device carried in the input is used as is, with no request; otherwise it is looked
            // up by deviceId in the fetched settings device list.
            val device = input

            if (device is DeviceOverviewInput.Device) {
                wrappedDevice.emit(WrappedDevice.Device(device.device))
            }
            else {
                try {
                    val result = client?.getSettingsDeviceList()
                    // A null client, a null result or an unsuccessful result all leave devices
                    // null, which is reported below as RequestError.
                    val devices = if (result?.isSuccess == true) {
                        result.cameras
                    } else {
                        null
                    }
                    // The first item whose id matches deviceId; if the list holds duplicates, the
                    // earliest one wins.
                    val deviceData = devices?.firstOrNull { it.id == deviceId }

                    // Example: for deviceId 12, a failed fetch gives RequestError, a successful
                    // list without id 12 gives DeviceNotFound, and a list containing it emits that
                    // item.
                    if (devices == null) {
                        wrappedDevice.emit(WrappedDevice.Error(WrappedDevice.Error.Cause.RequestError))
                    }
                    else if (deviceData == null) {
                        wrappedDevice.emit(WrappedDevice.Error(WrappedDevice.Error.Cause.DeviceNotFound))
                    }
                    else {
                        wrappedDevice.emit(WrappedDevice.Device(deviceData))
                    }
                }
                catch (e: CancellationException) {
                    // Leaves the Loading state before the cancellation is rethrown, so the
                    // collectors stop showing loading. The rethrow keeps the coroutine's
                    // cancellation intact.
                    wrappedDevice.emit(WrappedDevice.Error(WrappedDevice.Error.Cause.RequestError))
                    throw e
                }
            }
        }
    }

    /**
     * Requests fresh status and network info, then pushes Loading states so the view shows
     * progress while the responses are pending.
     */
    override fun doRefreshCalled() {
        client?.getDeviceStatus(deviceId)
        client?.getNetworkInfo(deviceId)
        presenterScope.launch {
            // first() takes the first value of a new collection, the one built from the cache, so
            // this Loading keeps the cached last update rather than the newest live one. It also
            // suspends until the device resolves.
            deviceStatusUpdates.emit(DeviceStatusUiModel.Loading(deviceStatus.first().lastUpdate))
            signalStrengthUpdates.emit(SignalStrengthUiModel.Loading(signalStrength.first().lastUpdate))
        }
        // Called without waiting for the requests or for the Loading values launched above.
        view?.clearRefreshing()
    }

    /**
     * The states of wrappedDevice. Error records why the device could not be shown and is acted on
     * in observeUiData.
     */
    sealed class WrappedDevice {
        data class Device(val device: SettingsCameraListItem) : WrappedDevice()
        data object Loading : WrappedDevice()
        data class Error(val cause: Cause) : WrappedDevice() {
            enum class Cause {
                DeviceNotFound,
                RequestError
            }
        }
    }

    /**
     * Only the entry's data is read. Without an entry or data, Loading carries a null lastUpdate,
     * which keeps the offline popup and the reconnect button hidden.
     */
    internal fun getCachedDeviceStatus(input: DeviceOverviewInput) : DeviceStatusUiModel {
        val data = cache.getDeviceStatus(input.deviceId)?.data
        return DeviceStatusUiModel.Loading(data?.toUpdate())
    }

    /**
     * Example: the popup not yet shown, BLE recovery supported, the permission held and a status
     * whose isOnline is false gives true. Any missing condition, or a status without a lastUpdate,
     * gives false.
     */
    private fun SettingsCameraListItem.shouldShowDeviceOfflinePopup(deviceStatusUiModel: DeviceStatusUiModel) : Boolean {
        if (cache.getHasPopupBeenShown(id)) {
            return false
        }
        else {
            if (supportsBleDeviceRecovery && hasBleVideoDeviceRecoveryPermissions()) {
                val lastUpdate = deviceStatusUiModel.lastUpdate ?: return false

                if (!lastUpdate.isOnline) {
                    return true
                }
            }
        }

        return false
    }

    private fun hasBleVideoDeviceRecoveryPermissions() : Boolean {
        return hasSufficientPermissions(bleVideoDeviceRecoveryPermissionsChecker)
    }

    private fun showDeviceOfflinePopup(deviceId: Int) {
        // The flag is stored before the popup is shown, so the next status value already sees it
        // as shown.
        cache.cacheHasPopupBeenShown(deviceId, true)
        view?.showDeviceStatusOfflinePopup()
    }

    /**
     * Replay of one hands the latest update to each new collection that reaches emitAll, such as a
     * recreated view's collectors. The field is read only when a flow is collected, after all
     * initializers have run.
     */
    private val deviceStatusUpdates = MutableSharedFlow<DeviceStatusUiModel>(replay = 1)

    /**
     * Fed by the network info and signal strength responses, by the failures of those requests,
     * and by doRefreshCalled.
     */
    internal val signalStrengthUpdates = MutableSharedFlow<SignalStrengthUiModel>(replay = 1)

    /**
     * Replays its latest value to each new batteryStatus collection, after the initial computed
     * value.
     */
    private val batteryStatusUpdates = MutableSharedFlow<BatteryStatusUiModel>(replay = 1)

    /**
     * Permission and battery power are checked first. Without cached dashboard issues, the status
     * is computed from an empty trouble list.
     */
    internal fun getBatteryStatus(device: SettingsCameraListItem) : BatteryStatusUiModel {
        if (!canViewBatteryStatus(device)) {
            return BatteryStatusUiModel.NotSupported
        }

        val response = mAlarmApplication.getCachedResponse(DashboardIssuesResponse::class.java)
        val issueList = response?.troubleItems ?: emptyList()

        return BatteryPoweredVideoSettingsDeviceUtils.computeBatteryStatusUiModel(
            videoSettingsDevice = device,
            troubleItems = issueList
        )
    }

    private fun canViewBatteryStatus(device: SettingsCameraListItem) : Boolean {
        return hasSufficientPermissions(videoSettingsBatteryStatusInAppPermissionsChecker) &&
                BatteryPoweredVideoSettingsDeviceUtils.isBatteryPowered(device)
    }

    /**
     * Ethernet devices skip the cache. Otherwise only a Success entry contributes a last update;
     * any other entry, or none, gives Loading with null.
     */
    internal fun getCachedSignalStrength(device: SettingsCameraListItem) : SignalStrengthUiModel {
        val cached = when {
            device.networkInfo?.connectivityState == NetworkInfo.ConnectivityState.Ethernet -> {
                SignalStrengthUiModel.Ethernet
            }
            else -> {
                val data = (cache.getSignalStrength(device.id) as? VideoSettingsCache.Entry.Success<SignalStrength>)?.data

                SignalStrengthUiModel.Loading(data?.toUpdate())
            }
        }
        return cached
    }

    override fun onGeneralClicked() {
        view?.openGeneralSettings(deviceId)
    }

    override fun onNetworkClicked() {
        view?.openNetworkSettings(deviceId)
    }

    /**
     * Patches each cached response that lists the device so that other screens show the new name
     * without a refetch. Nothing is written back unless at least one list actually changed.
     */
    internal fun updateCacheAfterRenaming(newName: String) {
        val dashboardResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
        val cameraListResponse =
            mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)
        val doorbellListResponse =
            mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
        val videoSettingsCameraListResponse = mAlarmApplication.getCachedResponse(
            GetVideoSettingsCameraListResponse::class.java
        )
        val cameraItems = dashboardResponse?.cameraItems
        val doorbellCameraItems = dashboardResponse?.doorbellCameraItems

        var hasUpdatedCache = false
        if (cameraItems != null) {
            // updateDeviceName mutates the dashboard list in place and returns it, and the same
            // list instance is then set on the camera list response. Example: renaming device 5 to
            // Porch, where its dashboard item reads Front, updates that item; if it already reads
            // Porch, null comes back and nothing is flagged.
            val updatedCameraList = cameraItems.updateDeviceName(deviceId, newName)
            if (updatedCameraList != null) {
                // dashboardResponse is known to be non-null here because cameraItems was read from
                // it.
                dashboardResponse.cameraItems = updatedCameraList
                cameraListResponse?.cameraList = updatedCameraList
                hasUpdatedCache = true
            }
        }

        if (doorbellCameraItems != null) {
            val updatedDoorbellList = doorbellCameraItems.updateDeviceName(deviceId, newName)
            if (updatedDoorbellList != null) {
                dashboardResponse.doorbellCameraItems = updatedDoorbellList
                doorbellListResponse?.cameraList = updatedDoorbellList
                hasUpdatedCache = true
            }
        }

        // Unlike the dashboard lists, this list is rebuilt with a copy of the item that differs
        // only in its name, rather than mutated.
        val shouldUpdateCache = if (videoSettingsCameraListResponse?.cameras != null) {
            val cameraIndex = videoSettingsCameraListResponse.cameras.indexOfFirst { it.id == deviceId }
            if (cameraIndex != -1) {
                val camera = videoSettingsCameraListResponse.cameras[cameraIndex]
                val updatedCamera = camera.copy(name = newName)
                val updatedList = videoSettingsCameraListResponse.cameras.toMutableList()
                updatedList[cameraIndex] = updatedCamera
                videoSettingsCameraListResponse.cameras = updatedList
                true
            }
            else {
                false
            }
        }
        else {
            false
        }

        // Once anything changed, every non-null response is cached again, including ones that were
        // not modified.
        if (hasUpdatedCache || shouldUpdateCache) {
            if (dashboardResponse != null) {
                mAlarmApplication.cacheResponse(dashboardResponse)
            }
            if (cameraListResponse != null) {
                mAlarmApplication.cacheResponse(cameraListResponse)
            }

            if (doorbellListResponse != null) {
                mAlarmApplication.cacheResponse(doorbellListResponse)
            }

            if (videoSettingsCameraListResponse != null) {
                mAlarmApplication.cacheResponse(videoSettingsCameraListResponse)
            }
        }
    }

    override fun onVideoClicked() {
        view?.openVideoSettings(deviceId)
    }

    override fun onAudioClicked() {
        view?.openAudioSettings(deviceId)
    }

    override fun onPrivacyShutterClicked() {
        view?.openPrivacyShutterSettings(deviceId)
    }

    override fun onAlertsClicked() {
        view?.openAlertsSettings(deviceId)
    }

    /**
     * The privacy shutter row needs both device support and the privacy mode read permission; the
     * lights row shows for any light type except NONE.
     */
    internal fun createDeviceOverviewSettings(device: SettingsCameraListItem): DeviceOverviewSettings {
        return DeviceOverviewSettings(
            showVideo = device.hasVideoSettings,
            showNetwork = device.hasNetworkSettings,
            showAudio = device.supportsTwoWayAudio,
            showPrivacyShutter = device.supportsPrivacyMode && hasSufficientPermissions(CameraPrivacyModeReadPermissionChecker()),
            showLights = device.lightCameraType != LightCameraType.NONE,
            showAlerts = device.isAlertCamera,
        )
    }

    override fun onRecordingRulesClicked() {
        view?.openRecordingRulesCloud()
    }

    override fun onOnboardScheduleClicked() {
        view?.openOnboardSchedule(deviceId)
    }

    override fun onSetupDoorbellCallNotificationClicked() {
        view?.openDoorbellCallNotification()
    }

    /**
     * Any one entry is enough to show the section; a device with none of them hides it.
     */
    private fun DeviceOverviewAutomation.shouldShowAutomationSection(): Boolean {
        return showRecordingRules || showOnboardSchedule || showSetupDoorbellCallNotification || (connectedRecorder != null)
    }

    /**
     * The doorbell call notification row also requires the edit permission. The values are passed
     * by position, so their order must match the DeviceOverviewAutomation constructor.
     */
    internal fun createDeviceOverviewAutomation(item: SettingsCameraListItem) : DeviceOverviewAutomation {
        val connectedRecorder = item.connectedSvr?.let {
            DeviceOverviewAutomation.ConnectedRecorder(it.recorderName)
        }
        val showSetupDoorbellCallNotification = hasSufficientPermissions(editCameraSettingsPermissionsChecker) &&
                item.isDoorbellCamera

        return DeviceOverviewAutomation(
            connectedRecorder,
            showSetupDoorbellCallNotification,
            item.supportsSdCardRecording,
            item.supportsRecordingRules,
        )
    }

    override fun onViewUsageReportClicked() {
        view?.openUsageReport(deviceId)
    }

    /**
     * Without the edit permission the click is ignored and no prompt appears.
     */
    override fun onRemoveThisDeviceClicked() {
        if (hasSufficientPermissions(editCameraSettingsPermissionsChecker)) {
            view?.showConfirmRemoveDevicePrompt()
        }
    }

    /**
     * The dialog is shown before the request and hidden once the response has been handled.
     */
    override fun onRemoveDeviceConfirmed() {
        view?.setRemovingProgressDialogVisibility(true)

        presenterScope.launch {
            val response = client?.deleteDevice(deviceId)
            response?.getResponseCheckSuccess(
                success = { onDeviceDeletedSuccessfully() },
                e = { _, _ -> view?.showFailedMessage() }
            )
            // On success this runs only after onDeviceDeletedSuccessfully has returned, and it is
            // not reached if that call throws.
            view?.setRemovingProgressDialogVisibility(false)
        }
    }

    /**
     * The three lists are fetched in parallel inside coroutineScope, so a failure in one cancels
     * the others and is rethrown here. The view is marked for refresh and finished in both
     * outcomes; the failure path does this before rethrowing and skips updateCacheAfterDeleting.
     */
    internal suspend fun onDeviceDeletedSuccessfully() {
        try {
            coroutineScope {
                listOf(
                    async { client?.getCameraList() },
                    async { client?.getDoorbellList() },
                    async { client?.getSettingsDeviceList() },
                ).awaitAll()
            }
            updateCacheAfterDeleting()
        } catch (throwable: Throwable) {
            view?.setRequiresRefresh()
            view?.finish()
            throw throwable
        }

        view?.setRequiresRefresh()
        view?.finish()
    }

    /**
     * Without the edit permission the save is ignored before any dialog or request.
     */
    override fun onSetCameraNameSaveClicked(newCameraName: String) {
        if (!hasSufficientPermissions(editCameraSettingsPermissionsChecker)) return

        view?.setRenamingProgressDialogVisibility(true)

        presenterScope.launch {
            val response = client?.doSetCameraNameRequest(deviceId, newCameraName)
            response?.getResponseCheckSuccess(
                success = {
                    // The cache is updated first; then the latest device is re-emitted as a copy
                    // with only its name changed, and the refresh is requested last.
                    updateCacheAfterRenaming(newCameraName)
                    emitDevice(device.first().copy(name = newCameraName))
                    view?.setRequiresRefresh()
                },
                // The cache and the device flow stay unchanged.
                e = { _, _ -> view?.showFailedMessage() }
            )
            // Hidden in both outcomes, after the success block has updated the cache and the
            // device.
            view?.setRenamingProgressDialogVisibility(false)
        }
    }

    /**
     * The device is re-emitted with the fresh network info before any signal strength update is
     * sent. Ethernet is checked first, so a wired camera shows Ethernet even when
     * supportsSignalStrength is false; a wireless camera fetches its signal strength only if it is
     * supported. Any other state shows Error, as does a failed response.
     */
    private fun GetNetworkInfoResponse.onNetworkInfoResponse() {
        if (isSuccess) {
            withDevice { device ->
                val networkInfo = toModel()
                // Replacing the device updates the header, settings and automation sections. The
                // status, signal and battery flows took only the first device and are not
                // restarted.
                emitDevice(device.copy(networkInfo = networkInfo))
                if (networkInfo.connectivityState == NetworkInfo.ConnectivityState.Ethernet) {
                    signalStrengthUpdates.emit(SignalStrengthUiModel.Ethernet)
                } else if (!networkInfo.supportsSignalStrength) {
                    signalStrengthUpdates.emit(SignalStrengthUiModel.NotSupported)
                } else if (networkInfo.connectivityState == NetworkInfo.ConnectivityState.Wireless) {
                    client?.getSignalStrength(deviceId)
                } else {
                    signalStrengthUpdates.emit(SignalStrengthUiModel.Error)
                }
            }
        }
        else {
            // This branch runs outside any coroutine, so the non-suspending tryEmit is used.
            signalStrengthUpdates.tryEmit(SignalStrengthUiModel.Error)
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, b: Bundle?) {
        // Ignore updates that belong to a different device
        if (b != null && b.containsKey("deviceId")) {
            // Example: for a presenter on device 5, a bundle carrying 7 is ignored, while 5, -1 or
            // a missing key lets the response through.
            val deviceIdData = b.getInt("deviceId", -1)
            if (deviceIdData != -1 && deviceIdData != this.deviceId) {
                return
            }
        }

        // Response types not listed here are ignored.
        when (response) {
            is GetSignalStrengthResponse -> response.handleGetSignalStrengthResponse()
            is GetDeviceStatusResponse -> response.handleGetDeviceStatusResponse()
            is GetNetworkInfoResponse -> response.onNetworkInfoResponse()
        }
    }

    /**
     * A failed network info request also ends in a signal strength Error, since signal strength is
     * requested only after network info succeeds.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        super.onRequestFailed(request, e)
        when (request) {
            is GetDeviceStatusRequest -> deviceStatusUpdates.tryEmit(DeviceStatusUiModel.Error)
            is GetSignalStrengthRequest, is GetNetworkInfoRequest -> signalStrengthUpdates.tryEmit(SignalStrengthUiModel.Error)
        }
    }

    /**
     * Rebuilds the cached dashboard from the camera and doorbell lists cached after the refetch.
     * Without a cached dashboard nothing is written, and a missing list leaves that part of the
     * dashboard as it was.
     */
    private fun updateCacheAfterDeleting() {
        val dashboardResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java) ?: return
        val cameraListResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)
        val doorbellListResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)

        if (cameraListResponse != null) {
            dashboardResponse.cameraItems = cameraListResponse.cameraList
            dashboardResponse.cameraGroupItems = cameraListResponse.cameraGroupItemList
        }

        if (doorbellListResponse != null) {
            dashboardResponse.doorbellCameraItems = doorbellListResponse.doorbellCameraList
            dashboardResponse.doorbellRecoveryInfo = doorbellListResponse.doorbellRecoveryInfo
        }

        mAlarmApplication.cacheResponse(dashboardResponse)
    }

    /**
     * Header data. Editing the name is offered only with the edit permission.
     */
    internal fun createDeviceOverviewCameraDetails(item: SettingsCameraListItem): DeviceOverviewDeviceDetails {
        return DeviceOverviewDeviceDetails(
            deviceImageUrl = item.largeImageUrl,
            deviceName = item.name,
            canEditDeviceName = hasSufficientPermissions(editCameraSettingsPermissionsChecker),
            deviceModel = item.model,
            macAddress = item.macAddress,
        )
    }

    /**
     * A successful response replaces the signal section with Content built from it; a failed one
     * shows Error.
     */
    private fun GetSignalStrengthResponse.handleGetSignalStrengthResponse() {
        if (!isSuccess) {
            signalStrengthUpdates.tryEmit(SignalStrengthUiModel.Error)
            return
        }

        val strength = toModel()
        signalStrengthUpdates.tryEmit(SignalStrengthUiModel.Content(strength.toUpdate()))
    }

    /**
     * Same pattern for status: Content with the online flag and formatted time, or Error on
     * failure.
     */
    private fun GetDeviceStatusResponse.handleGetDeviceStatusResponse() {
        if (!isSuccess) {
            deviceStatusUpdates.tryEmit(DeviceStatusUiModel.Error)
            return
        }

        val status = toModel()
        deviceStatusUpdates.tryEmit(DeviceStatusUiModel.Content(status.toUpdate()))
    }

    /**
     * Collected only from observeUiData, by which time this initializer has run.
     */
    private val isLoading = wrappedDevice.map { it is WrappedDevice.Loading }

    /**
     * Health is looked up in SignalHealth using the same strength value.
     */
    private fun SignalStrength.toUpdate() = SignalStrengthUiModel.Update(
        strength = signalStrength,
        health = SignalHealth[signalStrength],
        lastUpdate = formatDateTime(lastUpdatedUtcTimestamp),
    )

    /**
     * Passes a 12-hour pattern with AM/PM and a 24-hour pattern, each with the date on the first
     * line and the time and zone on the second; AlarmDateUtils.formatDateTime decides which one is
     * used.
     */
    private fun formatDateTime(utcTimestamp: Long): String {
        return AlarmDateUtils.formatDateTime(
            mAlarmApplication.context,
            "M/d/yyyy\nhh:mm a (z)",
            "M/d/yyyy\nHH:mm (z)",
            utcTimestamp
        )
    }

    private fun DeviceStatus.toUpdate() = DeviceStatusUiModel.Update(
        isOnline = isOnline,
        lastUpdated = formatDateTime(lastUpdatedUtcTimestamp),
    )

    /**
     * Returns the same list after changing the first matching item in place. Returns null when no
     * item has this deviceId with a different description, so an unchanged name reports no update.
     */
    private fun ArrayList<CameraListItem>.updateDeviceName(deviceId: Int, newName: String) : ArrayList<CameraListItem>? {
        val camera = find {
            it.deviceId == deviceId &&
                    it.videoDeviceInfo.cameraDescription != newName
        } ?: return null

        camera.videoDeviceInfo = camera.videoDeviceInfo.copy(cameraDescription = newName)
        return this
    }

    /** When connectedSvr is null, the click does nothing. */
    override fun onConnectedRecorderClicked() {
        withDevice { device ->
            device.connectedSvr?.let {
                view?.openConnectedRecorder(it.recorderId, it.recorderChannel)
            }
        }
    }

    /**
     * The locked-with-phone case is checked before the plain locked case, or the support number
     * would never be shown. An empty number falls back to the plain alert.
     */
    override fun onEditCameraNameClicked() {
        withDevice { device ->
            if (device.isCameraNameLocked && device.formattedSupportPhoneNumber.isNotEmpty()) {
                view?.showCameraNameLockedAlertWithSupportPhoneNumber(device.formattedSupportPhoneNumber)
            } else if (device.isCameraNameLocked) {
                view?.showCameraNameLockedAlert()
            } else {
                view?.showEditCameraNameDialog(device.name)
            }
        }
    }

    /**
     * Floodlights open the lights overview and spotlights the single lights settings screen. Any
     * other light type does nothing on click.
     */
    override fun onLightsClicked() {
        withDevice { device ->
            if (device.lightCameraType == LightCameraType.FLOODLIGHT) {
                view?.openLightsSettingsOverview(deviceId)
            } else if (device.lightCameraType == LightCameraType.SPOTLIGHT) {
                view?.openLightsSettings(deviceId)
            }
        }
    }

    /** Battery status opens only when the device reports battery information. */
    override fun onOpenBatteryStatusClicked() {
        withDevice { device ->
            if (device.batteryInformation != null) {
                view?.openBatteryStatusView(deviceId)
            }
        }
    }

    override fun onOpenDeviceStatusClicked() {
        withDevice { device ->
            view?.openDeviceStatusView(device)
        }
    }

    override fun onOpenSignalStrengthClicked() {
        // A null networkInfo does not count as Ethernet, so the screen opens in that case.
        withDevice { device ->
            if (device.networkInfo?.connectivityState != NetworkInfo.ConnectivityState.Ethernet) {
                view?.openSignalStrengthView(device)
            }
        }
    }

    /** Recovery needs a known MAC address; with an empty one nothing happens. */
    override fun onReconnectDeviceClicked() {
        withDevice { device ->
            device.macAddress.takeIf { it.isNotEmpty() }?.let { macAddress ->
                view?.launchBleDeviceRecoveryFlow(macAddress, deviceId)
            }
        }
    }

    /**
     * Runs [block] in presenterScope with the device, once it has resolved.
     */
    private fun withDevice(block: suspend (SettingsCameraListItem) -> Unit) {
        // first() suspends until the device resolves. If the lookup ends in Error, the block never
        // runs and stays waiting in presenterScope.
        presenterScope.launch {
            block(device.first())
        }
    }

    /**
     * The StateFlow does not redeliver a value equal to the current one, so re-emitting an
     * identical device triggers no downstream work.
     */
    internal suspend fun emitDevice(device: SettingsCameraListItem) {
        wrappedDevice.emit(WrappedDevice.Device(device))
    }

    companion object
}
