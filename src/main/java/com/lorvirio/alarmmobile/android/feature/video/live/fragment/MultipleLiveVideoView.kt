package com.lorvirio.alarmmobile.android.feature.video.live.fragment

import android.os.Parcelable
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState

/**
 * The screen or card that lists the live cameras (one page or cell per camera group).
 */
interface MultipleLiveVideoView {

    fun showCameras(cameras: List<CameraGroupModel>)

    /** The system's associated items came: the cameras shown update their system-actions button. */
    fun onAssociatedItemsUpdated() = Unit

    /** Lists a camera's associated devices of [deviceType] ([ids]) to pick one from. */
    fun showAssociatedDevicesDialog(deviceType: Int, devices: List<Parcelable>, ids: List<Int>) = Unit

    fun showErrorMessage(@StringRes stringId: Int)

    /** Whether the camera picker is open (the cameras' controls then stay hidden). */
    fun getSpinnerIsOpenState(): Boolean

    /** A doorbell that may not stream in the card was played: open the doorbell's own stream screen. */
    fun openDoorbellStream(deviceId: Int) = Unit

    /** A camera's siren button was pressed while silent: ask before it sounds (OK goes to onCameraSirenOkDialogButtonClicked). */
    fun confirmCameraSiren(camera: CameraMemberModel) = Unit

    /** The page showing [camera] shows its siren as sounding (Active) or not (Inactive). */
    fun showCameraSirenState(camera: CameraMemberModel, state: SirenUiState) = Unit

    /** Shows (or, for the page that has it, hides) the talk button of [page], whose two-way audio is of [type]; its touches go to the page. */
    fun showExternalTalkButton(page: LiveVideoView, show: Boolean, type: TwoWayAudioType?) = Unit

    /** A camera's talk button needs the microphone: ask for it ([requestCode] comes back through onNestedRequestPermissionsResult). */
    fun requestRecordAudioPermission(requestCode: Int) = Unit

    /** An enhance or unenhance reply came: the page showing [camera] takes its enhanced mode and shows its enhance button again. */
    fun showCameraEnhancedMode(camera: CameraMemberModel) = Unit

    /** A camera's fullscreen button was pressed: open its live video full screen (screens that are full screen already ignore it). */
    fun openFullscreen(camera: CameraMemberModel) = Unit

    /** Lays the cameras out in a grid, or one at a time on the camera at [position] (a page's grid button, a tap on a camera in the grid). */
    fun showGridView(grid: Boolean, position: Int) = Unit

    /** A camera's live video plays ([on]) or stopped: the screen stays on while it plays. */
    fun keepScreenOn(on: Boolean) = Unit

    /** The menu's video settings button is enabled, or shown disabled. */
    fun enableSettingsMenu(enabled: Boolean) = Unit

    /** The menu's video settings button was pressed: open the video settings. */
    fun openVideoSettings() = Unit

    /** A camera's state-of-charge button was pressed: show its trouble item's sheet (Dismiss / Go to settings). */
    fun showTroubleItemActionSheet(item: TroubleItemActionSheetItem, deviceId: Int) = Unit

    /** Open the camera's device overview in the video settings. */
    fun openVideoDeviceOverview(deviceId: Int) = Unit

    /** A camera's recordings button was pressed: open its saved clips. */
    fun openRecordings(deviceId: Int, macAddress: String?) = Unit

    /** A camera's record-now button was pressed: ask before it records (OK goes to recordNowOkDialogButtonClicked). */
    fun confirmRecordNow(camera: CameraMemberModel) = Unit

    /** A camera's presets button was pressed: offer its pan/tilt presets (a pick goes to presetDialogSelected). */
    fun showPanTiltPresets(camera: CameraMemberModel) = Unit
}
