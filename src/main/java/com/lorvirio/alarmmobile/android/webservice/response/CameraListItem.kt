/*
 * Holds one video device as a camera list describes it: identity, capabilities, stream settings
 * and optional battery, cell and pan-tilt data. Only deviceId is required; every other property
 * has a default, so an item built without a value gets false, zero, null or an empty list. The
 * data class's equality and copy cover the constructor properties only, while viewType and the two
 * derived getters sit outside them.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.BatteryInformation
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CellConnectorInformation

/**
 * A camera or doorbell of the system as the camera lists carry it: what it is, what it supports
 * and how its stream is reached. [viewType] is stamped by the list response it arrives in.
 */
data class CameraListItem(
    val deviceId: Int,
    var videoDeviceInfo: VideoDeviceInfo = VideoDeviceInfo(),
    val macAddress: String? = null,
    val model: String? = null,
    val firmware: String? = null,
    val isDoorbellCamera: Boolean = false,
    val isNestCamera: Boolean = false,
    val supportsSavedClips: Boolean = false,
    val hasRecordingDevice: Boolean = false,
    val liveVideoFrameThumbnailUrl: String? = null,
    val directConnectionMayWork: Boolean = false,
    val supportsDownStreamAudio: Boolean = false,
    val supportsUpstreamAudio: Boolean = false,
    val bufferForMobileRtspVpnStreamingInMs: Int = 0,
    val bufferForMobileRtspDirectStreamingInMs: Int = 0,
    val cameraSessionTokenExpirationTimeUtc: String? = null,
    val batteryInfo: BatteryInformation? = null,
    val streamProtocol: StreamProtocolEnum = StreamProtocolEnum.UNKNOWN,
    val streamConnectionType: Int = 0,
    val supportsRtspStreaming: Boolean = false,
    val supportsFullDuplex: Boolean = false,
    val supportsCameraLight: Boolean = false,
    val supportsCenterCamera: Boolean = false,
    val supportsPanTilt: Boolean = false,
    val supportsRecordNow: Boolean = false,
    val supportsPrivacyMode: Boolean = false,
    val supportsEnhancedMode: Boolean = false,
    val shouldDisplayTimestamp: Boolean = false,
    val enhancedModeZoomThreshold: Float = 0f,
    val cellConnectorInformation: CellConnectorInformation? = null,
    val panTiltPresets: List<PanTiltPreset> = emptyList()
) {
    // Declared in the body, so it is left out of equals, hashCode, toString and copy: two items
    // that differ only in viewType compare equal, and a copy resets it to CAMERA.
    var viewType: VideoViewHolderTypeEnum = VideoViewHolderTypeEnum.CAMERA

    // Read through videoDeviceInfo on each access, so assigning a new VideoDeviceInfo changes the
    // description too.
    val cameraDescription: String
        get() = videoDeviceInfo.cameraDescription

    // False both for null and for an empty string.
    val hasLiveVideoFrameThumbnailUrl: Boolean
        get() = !liveVideoFrameThumbnailUrl.isNullOrEmpty()
}

/**
 * What the user calls a video device.
 */
data class VideoDeviceInfo(val cameraDescription: String = "")
