package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus

/**
 * Extension that returns a string resource specific for the page that is mentioning
 * the swipe action, i.e. the status of the current camera will be added to the sentence.
 */
fun CameraStatus.getPageSwipeAndCameraStatusAccessibilityResource(): Int =
    when (this) {
        // This when has no else branch, so it must list every CameraStatus value. Adding a value
        // to the enum stops compilation until each of the four mappings in this file gains a
        // branch for it.
        CameraStatus.LOADING -> R.string.accessibility_video_card_swipe_camera_loading_status
        CameraStatus.PLAYING -> R.string.accessibility_video_card_swipe_camera_playing_status
        CameraStatus.TIMED_OUT -> R.string.accessibility_video_card_swipe_camera_timed_out_status
        CameraStatus.OFFLINE -> R.string.accessibility_video_card_swipe_camera_offline_status
        // NOT_DEFINED is read out with the "not started" wording rather than a resource matching
        // its own name. The same pairing holds in all four mappings.
        CameraStatus.NOT_DEFINED -> R.string.accessibility_video_card_swipe_camera_not_started_status
        CameraStatus.PRIVACY_MODE -> R.string.accessibility_video_card_swipe_camera_privacy_mode_status
    }

/**
 * Extension that returns the appropriate camera status for the Camera Name and Status read by the screen reader, e.g. Driveway Camera Status Playing.
 */
fun CameraStatus.getCameraNameAndStatusAccessibilityResource(): Int =
    when (this) {
        // This returns a resource id rather than text. Resolving it, with any formatting arguments
        // the string needs, is left to the caller.
        CameraStatus.LOADING -> R.string.accessibility_video_camera_name_and_status_loading
        CameraStatus.PLAYING -> R.string.accessibility_video_camera_name_and_status_playing
        CameraStatus.TIMED_OUT -> R.string.accessibility_video_camera_name_and_status_timed_out
        CameraStatus.OFFLINE -> R.string.accessibility_video_camera_name_and_status_offline
        CameraStatus.NOT_DEFINED -> R.string.accessibility_video_camera_name_and_status_not_started
        CameraStatus.PRIVACY_MODE -> R.string.accessibility_video_camera_name_and_status_privacy_mode
    }

/**
 * Extension that returns the appropriate camera status for the Camera Name and Status read by the screen reader, e.g. Driveway Camera Status Playing.
 */
fun CameraStatus.getMvfGridViewCameraNameAndStatusAccessibilityResource(): Int =
    when (this) {
        // The grid mapping keeps the same status order as the ones above, so a change to one
        // status should be made in all four.
        CameraStatus.LOADING -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_loading
        CameraStatus.PLAYING -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_playing
        CameraStatus.TIMED_OUT -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_timed_out
        CameraStatus.OFFLINE -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_offline
        CameraStatus.NOT_DEFINED -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_not_started
        CameraStatus.PRIVACY_MODE -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_privacy_mode
    }

/**
 * Extension that returns the appropriate camera status for the Camera Name and Status read by the screen reader, e.g. Driveway Camera Status Playing.
 */
fun CameraStatus.getMvfSingleViewCameraNameAndStatusAccessibilityResource(): Int =
    when (this) {
        // The single-view mapping differs from the grid one only in its resource names.
        CameraStatus.LOADING -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_loading
        CameraStatus.PLAYING -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_playing
        CameraStatus.TIMED_OUT -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_timed_out
        CameraStatus.OFFLINE -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_offline
        CameraStatus.NOT_DEFINED -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_not_started
        CameraStatus.PRIVACY_MODE -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_privacy_mode
    }
