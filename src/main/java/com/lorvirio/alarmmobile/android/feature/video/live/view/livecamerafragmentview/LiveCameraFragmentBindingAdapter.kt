package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R

/**
 * The views of a live camera screen's layout (fullscreen_live_camera_fragment, alone or included in
 * another screen's layout) that its FullscreenLiveCameraFragmentView shows the camera in, with the
 * camera's light button, its speaker and talk buttons, its system-actions button and the popup of its actions.
 */
class LiveCameraFragmentBindingAdapter(root: View) {
    val cameraName: TextView? = root.findViewById(R.id.live_camera_name)
    val cameraStatus: TextView? = root.findViewById(R.id.live_camera_status)
    val playButton: Button? = root.findViewById(R.id.live_camera_play)
    val cameraFrame: ImageView? = root.findViewById(R.id.live_camera_frame)
    val lightButton: Button? = root.findViewById(R.id.live_camera_light)
    val speakerButton: Button? = root.findViewById(R.id.live_camera_speaker)
    val talkButton: Button? = root.findViewById(R.id.live_camera_talk)
    val systemActionsButton: Button? = root.findViewById(R.id.live_camera_system_actions)
    val systemActionsPopup: LinearLayout? = root.findViewById(R.id.live_camera_system_actions_popup)
}
