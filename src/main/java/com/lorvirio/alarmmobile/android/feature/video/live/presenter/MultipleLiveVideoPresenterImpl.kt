/*
 * Drives the live cameras list. onViewCreated shows the cached camera list first, then
 * requestCameras asks the server for the cameras and, as permissions allow, for siren states,
 * privacy modes, associated devices and preload properties. onUpdate sorts each reply by type into
 * the shared maps and the cameras list, then redraws the view. Per-camera replies reach camera
 * presenters through presentersShowing, which reads the pages map that onBindViewHolder fills,
 * plus the full screen view. A page therefore must be bound before its camera's replies can reach
 * it. The device, MAC and one-camera filters take effect at the next camera list reply.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.common.util.ICameraAssociatedDevicesManager
import com.lorvirio.alarmmobile.android.feature.video.databases.OneTimeDialogConditions
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util.SystemActionsHelper
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response.GetCameraLightStateResponse
import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response.SetCameraLightStateResponse
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistedStream
import com.lorvirio.alarmmobile.android.feature.video.live.permission.DoorbellsInVideoCardPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.live.permission.LiveVideoReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeInfo
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.permission.CameraPrivacyModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.permission.CameraPrivacyModeReadWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.GetAllCameraPrivacyModeInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.SetCameraPrivacyModeStateResponse
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.model.CameraSirenStatus
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.CameraSirenInfoDTO
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.GetAllSirenDeviceResponse
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.StartSirenResponse
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.StopSirenResponse
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.FullscreenLiveCameraFragmentView
import com.lorvirio.alarmmobile.android.feature.video.preloading.permissions.StreamPreloadingPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response.GetStreamPreloadPropertiesResponse
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsBatteryStatusInAppPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.BaseVideoPageViewHolder
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestDeviceRequests
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.util.FloatTriplet
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import org.json.JSONObject

/**
 * Presenter of the live cameras list (the video card and the live view). It keeps the system's
 * cameras (from the cached camera list, then from the server), their siren and privacy-mode
 * states, and sends the cameras' requests through [MultipleLiveVideoClient]. The per-camera stream
 * is played by each card's own live video presenter, which calls back here as its
 * [LiveVideoPresenterListener].
 */
class MultipleLiveVideoPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val tag: String,
    private val mobileStreamLogUploadManager: MobileStreamLogUploadManager? = null,
    private val googleSignInManager: GoogleSignInManager = GoogleSignInManager
) : AlarmPresenterImpl<MultipleLiveVideoView, MultipleLiveVideoClient>(application, msaManager, requestProcessor),
    MultipleLiveVideoPresenter {

    /**
     * setCameras replaces this list as a whole at each camera list reply. lastCameraPosition and
     * play-all positions index into it, and every reply handler looks cameras up here. A reply for
     * a camera no longer listed is therefore dropped.
     */
    private var cameras: List<CameraMemberModel> = emptyList()
    /**
     * Siren states by device id. They are merged from each all-sirens reply and toggled by start
     * and stop replies. Entries are overwritten but never removed, so a camera missing from a
     * later reply keeps its old state.
     */
    private val sirenInfo = HashMap<Int, CameraSirenInfoDTO>()
    /**
     * Privacy-mode info by device id. It is filled from the all-cameras reply and overwritten by
     * each set reply. getCameraPrivacyModeInfo returns null for a camera with no entry yet.
     */
    private val privacyModeInfo = HashMap<Int, CameraPrivacyModeInfo>()
    /**
     * Index into cameras of the camera last picked by swipe, snap, spinner, play, grid tap or
     * presets. getLastCameraMemberModel and pan-tilt presets act on this camera.
     */
    private var lastCameraPosition = 0
    /**
     * True while the grid is forced; isSingleViewMode answers the opposite.
     */
    private var shouldForceGridView = false
    /**
     * When true, setCameras keeps only the first camera that passes the other filters, and
     * supportsMultiVideo answers false.
     */
    private var isLimitedToOneCamera = false
    /**
     * Null means no MAC filter; otherwise setCameras keeps only the camera with this MAC address.
     */
    private var macAddress: String? = null
    /**
     * NO_DEVICE means no device filter; any other value keeps only that device's entries.
     */
    private var deviceId = NO_DEVICE
    private var isLaunchedFromShortcut = false
    /**
     * The last associated-items reply. It is null until that reply arrives, and until then
     * getSystemDevicesOfType yields no readers.
     */
    private var associatedItems: GetDoorbellAssociatedItemsResponse? = null
    /**
     * The page or full screen view that last asked for the microphone. Each new request replaces
     * it, so only the latest asker receives the permission result.
     */
    private var micPermissionAsker: LiveVideoView? = null
    /** The OESP stream properties last received, by camera MAC address. */
    private val oespProperties = HashMap<String, GetOpenEyeStreamPropertiesResponse>()
    /** The pages bound, with their camera: a camera's stream reply goes to its page. */
    private val pages = LinkedHashMap<BaseVideoPageViewHolder, Int>()

    /**
     * The client is built with this presenter, the application and the request processor.
     */
    override fun createClient(): MultipleLiveVideoClient = MultipleLiveVideoClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * Read anew at each use, so every request goes to the system that is selected when it is sent.
     */
    private val systemId: Int
        get() = mAlarmApplication.selectedCustomerId

    override fun onViewCreated() {
        super.onViewCreated()
        // When a cached list exists, it fills the screen before the server answers. With no cache,
        // the list stays empty until the reply arrives.
        mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.let { setCameras(it) }
        requestCameras()
    }

    /**
     * Does nothing when there is no client. Refresh, camera list updates, token expiry, Google
     * sign-in and camera filter results all come through here. Each of them therefore reloads
     * every list below, not only the cameras.
     */
    private fun requestCameras() {
        val client = client ?: return
        client.doCameraListRequest(systemId, tag, false)
        // Privacy modes and sirens are asked for only when their permission reads true. Otherwise
        // their maps stay empty and their buttons get no state from them.
        if (hasCameraPrivacyModeReadPermission()) client.doGetAllCameraPrivacyModeInfoRequest(systemId)
        if (hasCameraSirenPermission()) client.doGetAllSirenInfoForUnitRequest(systemId, tag)
        // Associated devices are needed only when lock or access-control write is allowed; the
        // same check decides getSystemActionsHelper's use.
        if (supportsSystemActions()) client.doGetAssociatedDevicesRequest(systemId)
        // The Live page asks how to preload the cameras streamed lately (the reply preloads them).
        if (view is LiveMultipleCamerasFragment && hasSufficientPermissions(StreamPreloadingPermissionChecker())) {
            // The recently streamed MAC addresses are copied into a new ArrayList for the request.
            client.doGetStreamPreloadPropertiesRequest(systemId, ArrayList(MultipleLiveVideoDependencyProvider().provideVideoStreamPreloaderCache().getRecentlyStreamedMacAddresses()))
        }
    }

    /**
     * The cameras, then the cached doorbells (DOORBELL pages: their presenter asks the doorbell-in-card permission
     * itself). A doorbell in both lists shows once, as a doorbell; one only in the camera list needs the permission.
     */
    private fun setCameras(response: GetCameraListResponse) {
        // Empty when no doorbell list is cached, in which case only the camera list counts.
        val doorbells = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)?.doorbellCameraList.orEmpty()
        // Worked example: cameras A(1) and B(2) with cached doorbells B'(2) and C(3) give A, B',
        // C, because device 2's camera entry is dropped and the doorbells are appended. A doorbell
        // camera then stays only as a DOORBELL page or with the doorbell-in-card permission. With
        // deviceId 3, only C remains. The one-camera limit keeps the first camera left after all
        // filters.
        cameras = (response.cameraList.filter { camera -> doorbells.none { it.deviceId == camera.deviceId } } + doorbells)
            .filter { !it.isDoorbellCamera || it.viewType == VideoViewHolderTypeEnum.DOORBELL || hasDoorbellInVideoCardPermission() }
            .filter { deviceId == NO_DEVICE || it.deviceId == deviceId }
            .filter { macAddress == null || it.macAddress == macAddress }
            .map { CameraMemberModel(it) }
            .let { if (isLimitedToOneCamera) it.take(1) else it }
        // With no view, the new list is still stored in cameras; it just is not shown.
        onDisplayList(view ?: return)
    }

    /**
     * The when takes the first matching branch. The BaseMwsResponse branch therefore only gets
     * replies that none of the earlier types matched, and a reply matching no branch is ignored.
     */
    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle?) {
        when (response) {
            is GetCameraListResponse -> setCameras(response)
            is GetAllSirenDeviceResponse -> {
                // Merges the reply, so cameras absent from it keep their earlier entry. Then every
                // camera in the list is redrawn; showSirenState skips those without an entry.
                response.camerasSirenInfo?.forEach { sirenInfo[it.deviceId] = it }
                cameras.forEach(::showSirenState)
            }
            // Start and stop carry no state: the camera's siren sounds or not as asked.
            is StartSirenResponse, is StopSirenResponse -> cameras.firstOrNull { it.deviceId == extraData?.getInt("device_id") }?.let {
                // The camera comes from the device_id extra, and with no extras nothing matches.
                // If the camera has no siren entry, nothing changes and showSirenState draws
                // nothing.
                sirenInfo[it.deviceId]?.isActive = response is StartSirenResponse
                showSirenState(it)
            }
            // Each page (and the full screen view) showing the camera shows its shutter, as the siren's state.
            is GetAllCameraPrivacyModeInfoResponse -> response.allCameraPrivacyModeInfo.forEach {
                // Stored first, so anything that reads getCameraPrivacyModeInfo afterwards gets
                // the new info.
                privacyModeInfo[it.deviceId] = it
                presentersShowing(it.deviceId).forEach(LiveVideoPresenter::updatePrivacyModeState)
            }
            is SetCameraPrivacyModeStateResponse -> response.cameraPrivacyModeInfo.let { info ->
                privacyModeInfo[info.deviceId] = info
                // The presenters showing the camera get the whole reply, after the map already
                // holds the new info.
                presentersShowing(info.deviceId).forEach { it.onSetCameraPrivacyModeResponse(response) }
            }
            is GetDoorbellAssociatedItemsResponse -> {
                associatedItems = response
                // The view is told only after associatedItems holds the reply, so
                // getSystemDevicesOfType already sees the new readers.
                view?.onAssociatedItemsUpdated()
            }
            is GetCameraLightStateResponse -> showCameraLightState(extraData, response.isOn)
            is SetCameraLightStateResponse -> showCameraLightState(extraData, extraData?.getBoolean("ARG_NEW_CAMERA_LIGHT_STATE ") == true)
            is GetLiveVideoStreamResponse -> if (extraData?.getString("tag_from_view") == tag) startStream(extraData.getInt("device_id"), response)
            is GetOpenEyeStreamPropertiesResponse -> if (extraData?.getString("tag_from_view") == tag) startOespStream(extraData.getString("MAC_ADDRESS"), response)
            is GetStreamPreloadPropertiesResponse ->
                MultipleLiveVideoDependencyProvider().provideVideoStreamPreloadHelper(mAlarmApplication).handleGetStreamPreloadPropertiesResponse(response)
            is BaseMwsResponse -> showEnhancedMode(response, extraData)
        }
    }

    /** The camera presenters that show the camera [deviceId]: its pages' and the full screen view's. */
    private fun presentersShowing(deviceId: Int): List<LiveVideoPresenter> =
        pages.filterValues { it == deviceId }.keys.map { it.presenter } +
            listOfNotNull((view as? FullscreenLiveCameraFragmentView)?.livePresenter?.takeIf { it.currentlySelectedCamera?.deviceId == deviceId })

    /** The reply names the camera (device_id) whose page (or full screen view) asked for it; that page's presenter plays it. */
    private fun startStream(deviceId: Int, response: GetLiveVideoStreamResponse) {
        // Dropped when the camera is no longer in the list, for example after a filter or a reload
        // removed it.
        val camera = cameras.firstOrNull { it.deviceId == deviceId } ?: return
        // Every presenter showing the camera receives the reply, so a page and the full screen
        // view of the same camera both start.
        presentersShowing(deviceId).forEach { it.startStreamFromLiveVideoStreamResponse(camera, response) }
    }

    /** Kept for the camera (MAC_ADDRESS) whose page or full screen view asked; that view's presenter plays it. */
    private fun startOespStream(mac: String?, response: GetOpenEyeStreamPropertiesResponse) {
        // The reply is matched by MAC address; with no match it is dropped and not stored.
        val camera = cameras.firstOrNull { it.macAddress == mac } ?: return
        // Stored before the presenters start, so isOESPValidForCamera and
        // getOpenEyeStreamProperties already see it.
        oespProperties[camera.macAddress] = response
        presentersShowing(camera.deviceId).forEach { it.startStreamFromOpenEyeStreamPropertiesResponse(camera, response) }
    }

    /**
     * Enhance and unenhance replies are bare; the key their camera's MAC address travels under tells
     * them apart. Success marks the camera (un)enhanced, failure shows the request error; either way
     * the camera's page shows its enhance button again.
     */
    private fun showEnhancedMode(response: BaseMwsResponse, extraData: Bundle?) {
        // The key that is present decides the direction. A bare reply with neither key returns
        // here and changes nothing.
        val enhancedMac = extraData?.getString("ENHANCE_MAC_ADDRESS")
        val mac = enhancedMac ?: extraData?.getString("UNENHANCE_MAC_ADDRESS") ?: return
        val camera = cameras.firstOrNull { it.macAddress == mac } ?: return
        // Example: a successful reply keyed ENHANCE_MAC_ADDRESS sets isInEnhancedMode true, and
        // one keyed UNENHANCE_MAC_ADDRESS sets it false. A failure leaves the flag unchanged and
        // shows the generic error.
        if (response.isSuccess) camera.isInEnhancedMode = enhancedMac != null else showRequestErrorToast()
        view?.showCameraEnhancedMode(camera)
    }

    /** The light button is offered only on the fullscreen view, which is itself the camera's view. */
    private fun showCameraLightState(extraData: Bundle?, isOn: Boolean) {
        // A device_id that is unknown or missing gives a null camera, which is still passed to the
        // view.
        val camera = cameras.firstOrNull { it.deviceId == extraData?.getInt("device_id") }
        (view as? LiveVideoView)?.updateCameraLightState(camera, if (isOn) CameraLightUiState.Visible.LightTurnedOn else CameraLightUiState.Visible.LightTurnedOff)
    }

    /** The camera's siren button shows whether its siren sounds. */
    private fun showSirenState(camera: CameraMemberModel) {
        // Cameras the siren list never named show no siren state.
        val siren = sirenInfo[camera.deviceId] ?: return
        view?.showCameraSirenState(camera, if (siren.isActive) SirenUiState.Active else SirenUiState.Inactive)
    }

    override fun onDisplayList(view: MultipleLiveVideoView) {
        // Each camera is wrapped as its own group, which onBindViewHolder reads back with
        // getSingleMember.
        view.showCameras(cameras.map { it.toCameraGroup() })
    }

    /**
     * A refresh reloads the same lists as the first load.
     */
    override fun doRefreshCalled() {
        requestCameras()
    }

    override fun doRefreshCalled(view: MultipleLiveVideoView) = doRefreshCalled()

    /**
     * The device id is not used; any camera list change reloads everything.
     */
    override fun onCameraListUpdated(view: MultipleLiveVideoView, deviceId: Int) = requestCameras()

    override fun getMultipleLiveVideoView(): MultipleLiveVideoView? = view

    override fun getNumberOfCameras(): Int = cameras.size

    /**
     * False with zero or one camera, or under the one-camera limit. For example, three cameras
     * limited to one give false.
     */
    override fun supportsMultiVideo(): Boolean = cameras.size > 1 && !isLimitedToOneCamera

    /**
     * The grid is offered exactly when multi-video is.
     */
    override fun getSupportsGridView(): Boolean = supportsMultiVideo()

    override fun isSingleViewMode(): Boolean = !shouldForceGridView

    override fun setShouldForceGridView(shouldForceGridView: Boolean) {
        this.shouldForceGridView = shouldForceGridView
    }

    override fun setLimitToOneCamera(isLimitedToOneCamera: Boolean) {
        this.isLimitedToOneCamera = isLimitedToOneCamera
    }

    override fun setMacAddress(macAddress: String?) {
        this.macAddress = macAddress
    }

    override fun setIsLaunchedFromShortcut(isLaunchedFromShortcut: Boolean) {
        this.isLaunchedFromShortcut = isLaunchedFromShortcut
    }

    override fun setDeviceId(deviceId: Int) {
        this.deviceId = deviceId
    }

    /**
     * getOrNull gives null when the position is past the end, for example after the list shrank.
     */
    override fun getLastCameraMemberModel(): CameraMemberModel? = cameras.getOrNull(lastCameraPosition)

    override fun getLastSelectedSingleCameraPosition(): Int = lastCameraPosition

    /**
     * Swipes, snaps, spinner picks and play taps only record the position here; nothing else
     * happens in this presenter.
     */
    override fun onPageSwipeEnded(view: MultipleLiveVideoView, lastCameraPosition: Int, from: CameraSelectionOriginatedFrom) {
        this.lastCameraPosition = lastCameraPosition
    }

    override fun onPageSnapped(view: MultipleLiveVideoView, position: Int) {
        lastCameraPosition = position
    }

    override fun onSpinnerItemSelected(view: MultipleLiveVideoView, position: Int, fromView: CameraSelectionOriginatedFrom) {
        lastCameraPosition = position
    }

    override fun playButtonClicked(cameraMemberModel: CameraMemberModel, cameraPosition: Int, playVideoOnSelect: Boolean) {
        lastCameraPosition = cameraPosition
    }

    override fun showErrorMessage(stringId: Int) {
        view?.showErrorMessage(stringId)
    }

    /**
     * Shows the generic unexpected-error message.
     */
    override fun showRequestErrorToast() = showErrorMessage(R.string.generic_unexpected_error)

    // Requests of the cards, sent for the selected system.

    override fun sendGetLiveVideoStreamRequest(cameraId: Int, liveVideoDeviceEnum: LiveVideoDeviceEnum) {
        // The tag goes with the request. onUpdate plays a stream reply only when its tag_from_view
        // equals this presenter's tag, so presenters with other tags ignore it.
        client?.doGetLiveVideoStreamRequest(systemId, cameraId, liveVideoDeviceEnum, tag)
    }

    override fun sendStartFullDuplexRequest(cameraId: Int) {
        client?.doStartFullDuplexRequest(systemId, cameraId)
    }

    override fun sendEndFullDuplexRequest(id: Int) {
        client?.doEndFullDuplexRequest(systemId, id)
    }

    override fun doStopSirenRequest(camera: CameraMemberModel) {
        client?.doStopSirenRequest(systemId, camera.deviceId)
    }

    override fun confirmCameraSirenActivation(camera: CameraMemberModel) {
        view?.confirmCameraSiren(camera)
    }

    override fun onCameraSirenOkDialogButtonClicked(view: MultipleLiveVideoView, macAddress: String) {
        // The dialog names the camera by MAC address, while the siren request needs its device id.
        // An unknown MAC sends nothing.
        cameras.firstOrNull { it.macAddress == macAddress }?.let { client?.doStartSirenRequest(systemId, it.deviceId) }
    }

    /** Null for a camera the siren list does not name (it has no siren). */
    override fun getCameraSirenStatus(cameraId: Int): CameraSirenStatus? =
        sirenInfo[cameraId]?.let { CameraSirenStatus(it.isWarningSoundEnabled || it.isWarningLightEnabled) }

    /**
     * The status is not used; the siren button is simply redrawn from sirenInfo.
     */
    override fun checkAndHandleActiveSiren(camera: CameraMemberModel, cameraSirenStatus: CameraSirenStatus) = showSirenState(camera)

    override fun doSetCameraLightStateRequest(id: Int, isOn: Boolean) {
        // onUpdate's light branches find the camera from the reply's device_id extra.
        client?.doSetCameraLightStateRequest(systemId, id, tag, isOn)
    }

    override fun doGetCameraLightStateRequest(id: Int) {
        client?.doGetCameraLightStateRequest(systemId, id, tag)
    }

    override fun setCameraPrivacyMode(cameraMemberModel: CameraMemberModel, isChecked: Boolean) {
        // The map changes only when the set reply arrives, not when the switch is flipped.
        client?.doSetCameraPrivacyModeRequest(systemId, cameraMemberModel.deviceId, isChecked)
    }

    override fun getCameraPrivacyModeInfo(camera: CameraMemberModel): CameraPrivacyModeInfo? = privacyModeInfo[camera.deviceId]

    override fun doReaderBuzzOpenRequest(readerId: Int) {
        client?.sendReaderBuzzOpenRequest(readerId)
    }

    override fun doLockReaderRequest(readerId: Int) {
        // A single reader unlock carries the selected system id; the buzz-open and lock requests
        // carry none.
        client?.sendReaderRequest(systemId, readerId)
    }

    override fun doLockRequest(unitId: Int, lockId: Int) {
        client?.sendLockRequest(unitId, lockId)
    }

    override fun onLockClickedFromAssociatedDevicesDialog(unitId: Int, deviceIdList: List<Int>) {
        // Locks every listed device of the unit in one request; unlock sends the same kind of list
        // as a readers request.
        client?.sendLocksRequest(deviceIdList, unitId)
    }

    override fun onUnlockClickedFromAssociatedDevicesDialog(unitId: Int, deviceIdList: List<Int>) {
        client?.sendReadersRequest(deviceIdList, unitId)
    }

    override fun onBuzzOpenClickedFromAssociatedDevicesDialog(systemId: Int, deviceId: Int) {
        client?.sendReaderBuzzOpenRequest(deviceId)
    }

    override fun disarmThenTriggerSelectedItems(disarmPartitions: List<Int>, unitId: Int, devicesToTrigger: ArrayList<Int>, disarmRequired: Boolean) {
        // Partitions are disarmed first when needed, and the readers request follows either way.
        if (disarmRequired) client?.doDisarmSystemPartitions(disarmPartitions)
        triggerSelectedItems(unitId, devicesToTrigger, false)
    }

    override fun triggerSelectedItems(unitId: Int, devicesToTrigger: ArrayList<Int>, fromWearable: Boolean) {
        // All listed devices of the unit go out in one readers request.
        client?.sendReadersRequest(devicesToTrigger, unitId)
    }

    override fun presetDialogSelected(text: String?, selected: Boolean, pantiltPreset: PanTiltPreset) {
        // Presets act on the last selected camera. With no such camera, or when the dialog reports
        // unselected, nothing is sent.
        val camera = getLastCameraMemberModel() ?: return
        if (selected) client?.doPanTiltPresetRequest(systemId, camera.macAddress, pantiltPreset, tag)
    }

    override fun recordNowOkDialogButtonClicked(view: MultipleLiveVideoView, deviceName: String) {
        // The device name from the dialog identifies the camera to record.
        client?.doRecordNowRequest(systemId, deviceName)
    }

    override fun doUnenhanceCameraRequest(unitId: String, streamingToken: Int) {
        client?.doUnenhanceCameraRequest(systemId, unitId, streamingToken, tag)
    }

    override fun doEnhanceCameraRequest(unitId: String, streamingToken: Int, startCoordinates: FloatTriplet) {
        // The tag travels with the request, as it does for the stream requests.
        client?.doEnhanceCameraRequest(systemId, unitId, streamingToken, startCoordinates, tag)
    }

    override fun doSeasonalOverlayDataRequest(cameraName: String, cameraId: Int) {
        client?.doGetSeasonalOverlayDataRequest(systemId, cameraName, cameraId, tag)
    }

    override fun onLongPressed(cameraMemberModel: CameraMemberModel, x: Int, y: Int) {
        // The pressed point's x and y go with the camera's MAC address.
        client?.doCenterCameraRequest(systemId, cameraMemberModel.macAddress, x, y)
    }

    override fun startGoogleSignInActivity(camera: CameraMemberModel) {
        // The camera is not used, and sign-in starts with null arguments. Its result reloads the
        // lists through onGoogleSignInActivityResult.
        googleSignInManager.startGoogleSignInActivity(null, null)
    }

    // Permissions of the selected system.

    override fun hasStreamingPermission(): Boolean = hasSufficientPermissions(LiveVideoReadPermissionChecker())

    /**
     * setCameras reads this at each camera list reply. Like the other checks here, it builds a new
     * checker on every call, so no answer is cached.
     */
    override fun hasDoorbellInVideoCardPermission(): Boolean = hasSufficientPermissions(DoorbellsInVideoCardPermissionChecker())

    override fun hasCameraPrivacyModeReadPermission(): Boolean = hasSufficientPermissions(CameraPrivacyModeReadPermissionChecker())

    override fun hasCameraPrivacyModeWritePermission(): Boolean = hasSufficientPermissions(CameraPrivacyModeReadWritePermissionChecker())

    override fun hasLockWritePermission(): Boolean = hasSufficientPermissions(LocksInAppWritePermissionsChecker())

    override fun hasAccessControlWritePermission(): Boolean = hasSufficientPermissions(AccessControlWritePermissionChecker())

    override fun hasAccessControlDoorWritePermission(): Boolean = hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())

    /**
     * Door control from live video needs the same permission as writing access-control doors.
     */
    override fun hasLiveVideoDoorControlWritePermission(): Boolean = hasAccessControlDoorWritePermission()

    /**
     * Asks the application whether a network is connected at the moment of the call.
     */
    override fun hasConnectivity(): Boolean = mAlarmApplication.isConnectedToNetwork

    override fun hasRecordMobileStreamStatsPermission(): Boolean = hasSufficientPermissions(ReadPermissionsChecker(PermissionEnum.RECORD_MOBILE_STREAM_STATS))

    override fun hasDirectStreamingPermissions(): Boolean = hasSufficientPermissions(ReadPermissionsChecker(PermissionEnum.DIRECT_STREAMING))

    /** Sounding a camera's siren is a live video write (a guess: nothing names the siren's permission). */
    override fun hasCameraSirenPermission(): Boolean = hasSufficientPermissions(LiveVideoWritePermissionChecker())

    override fun hasStateOfChargePermission(): Boolean = hasSufficientPermissions(VideoSettingsBatteryStatusInAppPermissionsChecker())

    /**
     * An Android runtime grant of the app, unlike the system permissions above.
     */
    override fun hasRecordAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(mAlarmApplication.context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    // No handed-off streams, no drone.

    /** As the live camera screen's view reports it (the lists are not full screen). */
    override fun isFullscreen(): Boolean = (view as? FullscreenLiveCameraFragmentView)?.isFullscreen ?: false

    override fun hasFullscreenButton(): Boolean = true

    /** The camera installation's peek-in step shows its camera through a presenter of this tag. */
    override fun isPeekInTag(): Boolean = tag == "peek_in_fragment"

    /**
     * This list keeps no registry of active streams and never autoplays. The answers from here
     * through shouldAutoStartWhenSwiping are fixed.
     */
    override fun isDroneCamera(): Boolean = false

    override fun isAnyCameraActive(): Boolean = false

    override fun unregisterActiveStream(cameraMemberModel: CameraMemberModel): PersistedStream? = null

    override fun unregisterNestMediaSessionId(identifier: Identifier<*>): String? = null

    override fun hasRefreshedCameraSessionTokens(): Boolean = false

    override fun shouldAutoplayVideo(): Boolean = false

    override fun shouldAutoStartWhenSwiping(): Boolean = false

    override fun shouldDisplayCameraNameOverlay(): Boolean = true

    override fun shouldShowSeasonalOverlay(cameraMemberModel: CameraMemberModel): Boolean = false

    /**
     * Play-all appears on every camera whenever the list supports multiple videos.
     */
    override fun shouldShowPlayAllButton(cameraMemberModel: CameraMemberModel): Boolean = supportsMultiVideo()

    override fun shouldRefreshCard(): Boolean = true

    /** Valid while the camera's properties were received and their proxy token needs no refresh. */
    override fun isOESPValidForCamera(cameraMemberModel: CameraMemberModel): Boolean =
        oespProperties[cameraMemberModel.macAddress]?.shouldRefreshProxyToken() == false

    /**
     * Null until a properties reply for the camera's MAC address has been handled.
     */
    override fun getOpenEyeStreamProperties(camera: CameraMemberModel): GetOpenEyeStreamPropertiesResponse? = oespProperties[camera.macAddress]

    override fun viewSupportsTwoWayAudio(): Boolean = true

    /**
     * Either write permission is enough. The same check decides whether requestCameras asks for
     * associated devices.
     */
    override fun supportsSystemActions(): Boolean = hasAccessControlWritePermission() || hasLockWritePermission()

    /** The system's associated items of a device type: its door readers (73). */
    override fun getSystemDevicesOfType(systemTypeId: Int): List<MultiStateItem> =
        if (systemTypeId == READER_DEVICE_TYPE) associatedItems?.readerItemList.orEmpty() else emptyList()

    /**
     * The enhanced-mode animation uses the brand orange color from resources.
     */
    override fun getEnhancedModeAnimColor(): Int = mAlarmApplication.context.getColor(R.color.adc_brand_orange)

    /**
     * The location reported is the presenter's tag.
     */
    override fun getLocation(): String = tag

    override fun getTag(): String = tag

    override fun getMobileStreamLogUploadManager(): MobileStreamLogUploadManager? = mobileStreamLogUploadManager

    private val cameraAssociatedDevicesManager: ICameraAssociatedDevicesManager by lazy {
        // Built at first use with the managers available at that moment, then kept for this
        // presenter's life.
        MultipleLiveVideoDependencyProvider().provideCameraAssociatedDevicesManager(mMsaManager, mAlarmApplication.uberPollingManager)
    }

    override fun getAssociatedDevicesManager(): ICameraAssociatedDevicesManager = cameraAssociatedDevicesManager

    /**
     * Built once, as the live view's dependency provider builds it: reader and lock resources with
     * factories tied to the matching write permissions.
     */
    private val actionsHelper: SystemActionsHelper by lazy {
        // The write permissions are read once, when the helper is first built. A later permission
        // change does not rebuild the factories.
        SystemActionsHelper(
            this,
            ItemResourceUtils.getReaderResources(mAlarmApplication.context),
            PresentableFactoryUtils.getReaderPresentableFactory(mAlarmApplication, hasAccessControlWritePermission()),
            ItemResourceUtils.getLockResources(mAlarmApplication.context),
            PresentableFactoryUtils.getLockPresentableFactory(mAlarmApplication, hasLockWritePermission())
        )
    }

    override fun getSystemActionsHelper(): SystemActionsHelper = actionsHelper

    // Screen events that the list itself does not act on.

    /** Null: the page's grid button (the cameras in a grid); a camera: one tapped in the grid (single view, on that camera). */
    override fun gridViewToggleButtonClicked(cameraMemberModel: CameraMemberModel?) {
        shouldForceGridView = cameraMemberModel == null
        // Example: a null camera forces the grid and keeps the position. A camera at index 2
        // leaves the grid and sets position 2. A camera not in the list gives an index of -1,
        // which becomes 0.
        cameraMemberModel?.let { lastCameraPosition = cameras.indexOf(it).coerceAtLeast(0) }
        // The view gets both the mode and the position to show.
        view?.showGridView(shouldForceGridView, lastCameraPosition)
    }
    /** A grid page's play-all (its [cameras] are the page's own): every camera of the list not yet playing starts. */
    override fun playAllButtonClicked(cameras: List<CameraMemberModel>) = this.cameras.forEachIndexed { position, camera ->
        presentersShowing(camera.deviceId).filter { !it.isVideoStreamerStreaming(camera) && !it.isVideoStreamerConnecting(camera) }
            .forEach { it.playVideoButtonClicked(camera, position, false) }
    }
    // The camera's MAC and device id; nothing gives the request's other two numbers, which go as 0.
    override fun doGetOpenEyeStreamPropertiesRequest(unitId: String, streamingToken: Int) = client?.doGetOpenEyeStreamPropertiesRequest(systemId, unitId, streamingToken, tag, 0, 0) ?: Unit
    override fun startVideoModalActivity(cameraId: Int) {
        // The MAC address is null for a camera not in the list.
        view?.openRecordings(cameraId, cameras.firstOrNull { it.deviceId == cameraId }?.macAddress)
    }
    override fun keepScreenOn(isLiveVideo: Boolean) { view?.keepScreenOn(isLiveVideo) }
    override fun requestRecordAudioPermission(videoContainerView: LiveVideoView, id: Int) {
        // Remembered so onNestedRequestPermissionsResult can hand the answer back to this view.
        micPermissionAsker = videoContainerView
        view?.requestRecordAudioPermission(id)
    }
    override fun showUpstreamAudioStreamErrorDialog(icLiveVideoSpeakerDenied: Int) = showErrorMessage(icLiveVideoSpeakerDenied)
    /**
     * The list does not handle audio setup, activity results or overlays, so these do nothing.
     */
    override fun setFullDuplexAudio() = Unit
    override fun resetAudio() = Unit
    override fun unregisterAudioFocus() = Unit
    override fun setFullscreenActivityResultOk() = Unit
    override fun onSpeakerEnabled(enabled: Boolean, camera: CameraMemberModel) = Unit
    override fun showGeneralOverlay(isPortrait: Boolean) = Unit
    override fun showItemDecoration(show: Boolean) = Unit
    override fun setActivityResultCancelled() = Unit
    override fun openVideoDeviceOverviewSettings(cameraId: Int) {
        // Opens the device overview for the camera id given.
        view?.openVideoDeviceOverview(cameraId)
    }
    override fun pttButtonPushed(pushed: Boolean) = Unit
    override fun webrtcButtonClicked(camera: CameraMemberModel, parameters: WebRTCAudioParameters, signalingServerParameters: SignalingServerParameters) = Unit
    override fun rtspButtonClicked(camera: CameraMemberModel, rtspProperties: RtspStreamProperties) = Unit
    override fun presetsButtonClicked(cameraMemberModel: CameraMemberModel) {
        // The position is recorded first, because presetDialogSelected later sends the chosen
        // preset to the last selected camera.
        lastCameraPosition = cameras.indexOf(cameraMemberModel)
        view?.showPanTiltPresets(cameraMemberModel)
    }
    override fun fullscreenButtonClicked(cameraMemberModel: CameraMemberModel) {
        // The view opens the full screen player for the tapped camera.
        view?.openFullscreen(cameraMemberModel)
    }
    /**
     * Talkback is a Nest command carrying the media session and the pushed flag; its reply and
     * errors are ignored.
     */
    override fun doNestTalkBackRequest(pushed: Boolean, camera: CameraMemberModel, mediaSessionId: String?) =
        nestCommand(camera, "SetTalkback", JSONObject().put("mediaSessionId", mediaSessionId).put("talkbackEnabled", pushed))
    override fun recordNowButtonClicked(cameraMemberModel: CameraMemberModel) {
        view?.confirmRecordNow(cameraMemberModel)
    }
    override fun showTroubleItemActionSheet(troubleItemActionSheetItem: TroubleItemActionSheetItem, cameraPosition: Int) {
        view?.showTroubleItemActionSheet(troubleItemActionSheetItem, cameraPosition)
    }
    override fun onTroubleshootClicked(camera: CameraMemberModel) = Unit
    override fun streamConnected(cameraMemberModel: CameraMemberModel, oneTimeDialogConditions: OneTimeDialogConditions) = Unit
    /**
     * An expired token reloads all lists, just as a refresh does.
     */
    override fun onTokenExpired() = requestCameras()
    override fun updateOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState: OpenEyeStreamPttButtonState) = Unit
    override fun showExternalTalkButton(liveVideoView: LiveVideoView, showMicrophoneButton: Boolean, talkButtonEnabledState: TwoWayAudioType?) {
        // Passes the page and its talk button state on to the view unchanged.
        view?.showExternalTalkButton(liveVideoView, showMicrophoneButton, talkButtonEnabledState)
    }
    /** A Nest camera's Connectivity trait, sent with the system's Nest token; the camera's presenters show it. */
    override fun doNestConnectivityStatusRequest(camera: CameraMemberModel) = nestDeviceRequests.getConnectivityStatus(camera.macAddress,
        { status, videoEnabled -> presentersShowing(camera.deviceId).forEach { it.onNestConnectivityStatusResponse(camera, status, videoEnabled) } },
        { presentersShowing(camera.deviceId).forEach { it.onNestNoConnection(camera) } })
    /**
     * Without a view, nothing opens.
     */
    override fun startDoorbellStream(cameraId: Int) = view?.openDoorbellStream(cameraId) ?: Unit
    override fun startDragAndDropFragment(camera: CameraMemberModel) = Unit
    override fun showAssociatedDevicesDialog(devices: List<Parcelable>, ids: List<Int>, BOTH_BATTERY_POWERED_AND_ALWAYS_POWERED: Int, tag: String?) {
        // The view takes the power-type value first, then the devices and their ids; the tag is
        // not passed on.
        view?.showAssociatedDevicesDialog(BOTH_BATTERY_POWERED_AND_ALWAYS_POWERED, devices, ids)
    }
    /** The camera presenter hands its SDP offer (as [cameraId]); the answer, or the error's status, goes back to it. */
    override fun doGenerateWebRTCStreamRequest(cameraMemberModel: CameraMemberModel, cameraId: String?) =
        nestCommand(cameraMemberModel, "GenerateWebRtcStream", JSONObject().put("offerSdp", cameraId), { results ->
            presentersShowing(cameraMemberModel.deviceId).forEach { it.onGenerateWebRTCStreamResponse(cameraMemberModel, results.optString("answerSdp"), results.optString("mediaSessionId")) }
        }) { status -> presentersShowing(cameraMemberModel.deviceId).forEach { it.onNestErrorReceived(cameraMemberModel, status) } }
    /**
     * Stopping sends only the session id; the reply and any error are ignored.
     */
    override fun doStopWebRTCStreamRequest(cameraMemberModel: CameraMemberModel, mediaSessionId: String?) =
        nestCommand(cameraMemberModel, "StopWebRtcStream", JSONObject().put("mediaSessionId", mediaSessionId))
    /**
     * Built at the first Nest request.
     */
    private val nestDeviceRequests by lazy { NestDeviceRequests(NestPropertiesManager) }
    /**
     * The default callbacks drop the reply and the error. Only WebRTC stream generation passes
     * callbacks of its own.
     */
    private fun nestCommand(camera: CameraMemberModel, command: String, params: JSONObject, onReply: (JSONObject) -> Unit = {}, onError: (Int) -> Unit = {}) =
        nestDeviceRequests.executeCommand(camera.macAddress, command, params, onReply, onError)
    override fun updateRestartLayoutState(view: MultipleLiveVideoView, show: Boolean, displayText: Boolean) = Unit
    override fun readTalkbackText(view: MultipleLiveVideoView, numberOfCards: Int, speed: Int) = Unit
    override fun onBindViewHolder(holder: LiveVideoView, model: CameraGroupModel) {
        (holder as? BaseVideoPageViewHolder)?.let {
            // Recorded before binding and keyed by the holder. A recycled holder that rebinds to
            // another camera overwrites its entry, so replies follow the camera it shows now.
            pages[it] = model.getSingleMember().deviceId
            it.bind(model, null)
        }
    }
    /**
     * Only page view holders are told of the detach; other views are ignored.
     */
    override fun onViewDetachedFromWindow(holder: LiveVideoView) {
        (holder as? BaseVideoPageViewHolder)?.onViewDetachedFromWindow()
    }
    override fun scrollStateChangedStateIdle(view: MultipleLiveVideoView) = Unit
    override fun scrollStateChangedStateDragging(view: MultipleLiveVideoView) = Unit
    override fun cardHeaderOuterButtonClicked(view: MultipleLiveVideoView) = Unit
    override fun cardFullScreenButtonClicked(view: MultipleLiveVideoView) = Unit
    /**
     * Opening settings from a page does the same as the menu item.
     */
    override fun onOpenSettingsClicked() = settingsMenuItemClicked()
    /** The settings button is enabled as on the saved clips page: with the video settings write permission. */
    override fun onCreateOptionsMenu() { view?.enableSettingsMenu(hasSufficientPermissions(ViewChangeVideoSettingsWritePermissionsChecker())) }
    /**
     * Opens the video settings through the view, when there is one.
     */
    override fun settingsMenuItemClicked() { view?.openVideoSettings() }
    /**
     * The result goes to the last asker, whether it is a page or the full screen view; the
     * permissions are copied into a new array for the call.
     */
    override fun onNestedRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        (micPermissionAsker as? BaseVideoPageViewHolder)?.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
        (micPermissionAsker as? FullscreenLiveCameraFragmentView)?.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }
    /**
     * Sign-in, and the camera filter result below, reload all lists.
     */
    override fun onGoogleSignInActivityResult() = requestCameras()
    /**
     * The trouble sheet's settings button opens the device overview.
     */
    override fun onTroubleItemActionSheetSettingsButtonClicked(unitId: Int) = openVideoDeviceOverviewSettings(unitId)
    override fun onMVTUCameraFilteringResult() = requestCameras()
    override fun audioFocusLoss(view: MultipleLiveVideoView) = Unit
    override fun clearHandoffHelper() = Unit

    private companion object {
        /**
         * The device filter value that means no filter.
         */
        const val NO_DEVICE = -1
        const val READER_DEVICE_TYPE = 73
    }
}
