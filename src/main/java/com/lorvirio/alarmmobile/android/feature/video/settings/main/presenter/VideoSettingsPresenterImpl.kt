/*
 * Drives the video settings screen. It decides which settings entries to show by using permission
 * checkers and cached responses, and it turns the camera list response into device rows, some with
 * battery status. onViewCreated asks for the camera list and pushes the settings overview to the
 * view. The device list starts as Loading and is replaced whenever onUpdate or onRefreshRequired
 * handles a GetVideoSettingsCameraListResponse, and each camera handled is also kept in an
 * id-keyed cache that device clicks read from. A camera installation result asks for the list
 * again only when it reports an installed camera that was not installed before.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstallationsResult
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.util.BatteryPoweredVideoSettingsDeviceUtils
import com.lorvirio.alarmmobile.android.feature.video.settings.main.client.VideoSettingsClient
import com.lorvirio.alarmmobile.android.feature.video.settings.main.client.VideoSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.main.dependencyprovider.VideoSettingsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsDevices
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsOverview
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsView
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDeviceUiModel
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class VideoSettingsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    videoSettingsDependencyProvider: VideoSettingsDependencyProvider
) : AlarmPresenterImpl<VideoSettingsView, VideoSettingsClient>(application, msaManager, requestProcessor),
    VideoSettingsPresenter {

    /**
     * Holds the previous installation result for onCameraInstallationResult to compare against;
     * while it is null, any result with at least one installed camera causes a reload.
     */
    private var lastCameraInstallationsResult: CameraInstallationsResult? = null

    private val autoplayVideoHelper = videoSettingsDependencyProvider.provideAutoplayVideoHelper()
    private val multiVideoDebugPermissionsChecker = videoSettingsDependencyProvider.provideMultiVideoDebugPermissionsChecker()
    private val streamVideoToPanelPermissionsChecker = videoSettingsDependencyProvider.provideStreamVideoToPanelPermissionsChecker()
    private val familiarObjectClassificationBetaPermissionsChecker = videoSettingsDependencyProvider.provideFamiliarObjectClassificationBetaPermissionsChecker()
    private val familiarFaceClassificationPermissionsChecker = videoSettingsDependencyProvider.provideFamiliarFaceClassificationPermissionsChecker()
    private val videoSettingsBatteryStatusInAppPermissionsChecker = videoSettingsDependencyProvider.provideVideoSettingsBatteryStatusInAppPermissionsChecker()
    private val broadsightAnythingSearchPermissionChecker = videoSettingsDependencyProvider.provideBroadsightAnythingSearchPermissionChecker()
    private val viewSavedClipsPermissionsChecker = videoSettingsDependencyProvider.provideViewSavedClipsPermissionChecker()

    /**
     * All six flags stay false until onViewCreated computes the real values.
     */
    private var videoSettingsOverview = VideoSettingsOverview(false, false, false, false, false, false)
    /**
     * Starts as Loading, so the view shows a loading state until a camera list response is
     * handled.
     */
    private var videoSettingsDevices: VideoSettingsDevices = VideoSettingsDevices.Loading

    /**
     * Keyed by camera id; each response overwrites entries but never removes them, so a camera
     * dropped from a later response can still be found by id.
     */
    private val videoSettingsDevicesCache = hashMapOf<Int, SettingsCameraListItem>()

    /**
     * Stores the state even when no view is attached, so it is not lost while the view is absent.
     */
    private fun setVideoSettingsOverview(videoSettingsOverview: VideoSettingsOverview) {
        this.videoSettingsOverview = videoSettingsOverview
        view?.showSettings(videoSettingsOverview)
    }

    /**
     * Keeps the latest device state so onViewCreated can show it again to a newly created view.
     */
    private fun setVideoSettingsDevices(videoSettingsDevices: VideoSettingsDevices) {
        this.videoSettingsDevices = videoSettingsDevices
        view?.showVideoDevices(videoSettingsDevices)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // The request only starts here; its answer comes back later through onUpdate.
        client?.doGetSimpleCameraListRequest()

        setVideoSettingsOverview(
            VideoSettingsOverview(
                showAutoplay = autoplayVideoHelper.shouldShowAutoplayVideoSettings(mMsaManager),
                showRecordingRules = true,
                showStreamVideoToPanel = hasSufficientPermissions(streamVideoToPanelPermissionsChecker),
                showCameraGroups = shouldShowCameraGroups(),
                showFamiliarSubjectsButton = shouldShowFamiliarSubjectsButton(),
                showAiVideoFeatures = shouldShowAiVideoFeatures()
            )
        )

        // Shows whatever device state is current, either Loading or a list handled before this
        // view was created.
        view?.showVideoDevices(videoSettingsDevices)
    }

    override fun createClient(): VideoSettingsClientImpl =
        VideoSettingsClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onRecordingRulesClicked() {
        view?.navigateToRecordingRules()
    }

    override fun onStreamVideoToPanelClicked() {
        view?.navigateToStreamVideoToPanel()
    }

    override fun onAutoplayClicked() {
        view?.navigateToAutoplay()
    }

    override fun onCameraGroupsClicked() {
        view?.navigateToCameraGroups()
    }

    override fun onFamiliarSubjectsButtonClicked() {
        view?.navigateToFamiliarSubjectsWebView()
    }

    override fun onAiVideoFeaturesClicked() {
        view?.navigateToAiVideoFeatures()
    }

    override fun onVideoDeviceClicked(id: Int) {
        // A click on an id that no response has cached yet is ignored.
        val videoSettingsDeviceUiModel = videoSettingsDevicesCache[id] ?: return
        view?.navigateToDeviceOverview(videoSettingsDeviceUiModel)
    }

    override fun onAddDeviceClicked() {
        view?.navigateToAddDevice()
    }

    /**
     * Example: the previous result had A installed and B not installed, and the new one has both
     * installed; B fails the check, all returns false, and the list is requested. If the new
     * result has no installed cameras, takeIf gives null and nothing is requested.
     */
    override fun onCameraInstallationResult(result: CameraInstallationsResult) {
        // Reload the camera list only when some installed camera was not installed in the previous result
        result.cameras
            .filter { it.isInstalled }
            .takeIf { it.isNotEmpty() }
            ?.all { camera ->
                lastCameraInstallationsResult?.cameras?.firstOrNull { it.identifier == camera.identifier }?.isInstalled == true
            }
            ?.takeIf { allPreviouslyInstalled -> !allPreviouslyInstalled }
            ?.let {
                client?.doGetSimpleCameraListRequest()
            }

        // Saved after the comparison and whether or not a reload happened, so the next result is
        // compared with this one.
        lastCameraInstallationsResult = result
    }

    override fun onRefreshRequired() {
        // Rebuilds the device rows from the cached response without any network call; if nothing
        // is cached, the view is left unchanged.
        mAlarmApplication.getCachedResponse(GetVideoSettingsCameraListResponse::class.java)
            ?.let { handleGetVideoSettingsCameraListResponse(response = it) }
    }


    /**
     * Needs both the permission and a cached GetCameraListResponse with at least one camera; with
     * no cached response it returns false.
     */
    private fun shouldShowCameraGroups(): Boolean {
        val hasSufficientPermissions = hasSufficientPermissions(multiVideoDebugPermissionsChecker)

        val cameraListResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)
        val hasCameras = cameraListResponse?.cameraList?.isNotEmpty() == true

        return hasSufficientPermissions && hasCameras
    }

    /**
     * Passing either of the two checkers is enough to show the button.
     */
    private fun shouldShowFamiliarSubjectsButton(): Boolean =
        hasSufficientPermissions(familiarObjectClassificationBetaPermissionsChecker) ||
            hasSufficientPermissions(familiarFaceClassificationPermissionsChecker)

    /**
     * Unlike the familiar subjects button, this needs both checkers to pass.
     */
    private fun shouldShowAiVideoFeatures(): Boolean = hasAllPermissions(
        listOf(broadsightAnythingSearchPermissionChecker, viewSavedClipsPermissionsChecker)
    )

    /**
     * The base class handles the response first; response types other than the camera list are not
     * handled here.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        if (response is GetVideoSettingsCameraListResponse) {
            handleGetVideoSettingsCameraListResponse(response = response)
        }
    }

    /**
     * Fills the id cache as a side effect of mapping, so the cache and the rows on screen come
     * from the same response.
     */
    private fun handleGetVideoSettingsCameraListResponse(response: GetVideoSettingsCameraListResponse) {
        val uiModels = response.cameras.map { settingsCameraListItem ->
            videoSettingsDevicesCache[settingsCameraListItem.id] = settingsCameraListItem
            return@map computeVideoSettingsDeviceUiModel(settingsCameraListItem = settingsCameraListItem)
        }

        // An empty camera list gives Empty rather than Content holding an empty list, so the view
        // can show its own empty state.
        val videoSettingsDevices = if (response.cameras.isNotEmpty()) {
            VideoSettingsDevices.Content(deviceUiModels = uiModels)
        } else {
            VideoSettingsDevices.Empty
        }
        setVideoSettingsDevices(videoSettingsDevices = videoSettingsDevices)
    }

    /**
     * batteryStatusUiModel is null when battery status may not be shown for this camera.
     */
    private fun computeVideoSettingsDeviceUiModel(settingsCameraListItem: SettingsCameraListItem): VideoSettingsDeviceUiModel =
        VideoSettingsDeviceUiModel(
            id = settingsCameraListItem.id,
            name = settingsCameraListItem.name,
            imageUrl = settingsCameraListItem.smallImageUrl,
            batteryStatusUiModel = if (canViewBatteryStatus(settingsCameraListItem = settingsCameraListItem)) {
                computeBatteryStatusUiModel(settingsCameraListItem = settingsCameraListItem)
            } else {
                null
            }
        )

    /**
     * The permission is checked again for every camera; the camera must also be battery powered.
     */
    private fun canViewBatteryStatus(settingsCameraListItem: SettingsCameraListItem): Boolean =
        hasSufficientPermissions(videoSettingsBatteryStatusInAppPermissionsChecker) &&
            BatteryPoweredVideoSettingsDeviceUtils.isBatteryPowered(settingsCameraListItem)

    private fun computeBatteryStatusUiModel(settingsCameraListItem: SettingsCameraListItem): BatteryStatusUiModel {
        // If no dashboard issues response is cached, an empty trouble list is passed, so the
        // status is worked out with no issues.
        val issuesCache = mAlarmApplication.getCachedResponse(DashboardIssuesResponse::class.java)
        val currentIssues = issuesCache?.troubleItems ?: listOf()

        return BatteryPoweredVideoSettingsDeviceUtils.computeBatteryStatusUiModel(
            videoSettingsDevice = settingsCameraListItem,
            troubleItems = currentIssues
        )
    }
}
