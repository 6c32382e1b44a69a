package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum

/**
 * A camera that records continuously. heightToWidthRatio is the reciprocal of the server's aspect
 * ratio (0.5625 for 16:9).
 */
data class ContinuousCamera(
    val macAddress: String,
    val name: String,
    val deviceId: Int,
    val streamProtocol: StreamProtocolEnum,
    val recordingDeviceType: RecordingDeviceTypeEnum,
    val heightToWidthRatio: Float,
    val supportsDownloadingThumbnails: Boolean,
)
