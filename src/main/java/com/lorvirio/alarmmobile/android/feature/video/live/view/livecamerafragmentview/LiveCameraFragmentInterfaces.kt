package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider

/**
 * What a live camera screen hands to its FullscreenLiveCameraFragmentView for the camera's stream:
 * the stream statistics' dependencies.
 */
class LiveCameraFragmentInterfaces(val statsDependencyProvider: StatsDependencyProvider)
