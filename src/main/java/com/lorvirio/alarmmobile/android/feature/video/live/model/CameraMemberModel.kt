package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

/**
 * A camera of the live video screens: the camera list's item it shows. (Its stream state and the
 * members the stream presenters read come with those presenters.)
 */
open class CameraMemberModel(val cameraListItem: CameraListItem)
