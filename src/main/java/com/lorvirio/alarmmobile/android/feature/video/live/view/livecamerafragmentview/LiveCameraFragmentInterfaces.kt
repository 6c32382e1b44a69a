package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * What a live camera screen hands to its FullscreenLiveCameraFragmentView for the camera's stream:
 * the stream statistics' dependencies, and the screen that shows the associated-devices dialog and
 * hears its result, and asks for the microphone (none: no dialog, no microphone).
 */
class LiveCameraFragmentInterfaces(
    val statsDependencyProvider: StatsDependencyProvider,
    val dialogHost: AlarmFragment? = null
)
