package com.lorvirio.alarmmobile.android.feature.video.live.model

/**
 * What a doorbell stream needs to know of its camera: how its stream is reached
 * ([com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamConnectionType] value).
 */
interface ICameraMemberModel {
    val streamConnectionType: Int
}
