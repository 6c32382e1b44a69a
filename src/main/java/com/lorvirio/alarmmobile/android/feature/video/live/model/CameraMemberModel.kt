/*
 * Wraps one CameraListItem and exposes its fields and capability flags. Alongside them it holds
 * four mutable values (connect failure, enabled, enhanced mode and siren status) that play no part
 * in equality. It also turns itself into the identifier, the one-camera group and the RTSP stream
 * properties that the players use, all keyed by the same mac address and description.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.siren.model.CameraSirenStatus
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CellConnectorInformation
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset

/**
 * A camera of the live video screens: the camera list's item it shows, what it can stream and the
 * state the screens keep for it (reachable, enabled, enhanced). Two models of the same device are
 * equal.
 */
open class CameraMemberModel(val cameraListItem: CameraListItem) : ICameraMemberModel {

    /**
     * These mutable values start as shown and are ignored by equals and hashCode, so two models of
     * one device match whatever state each holds.
     */
    var isUnableToConnect: Boolean = false

    var isEnabled: Boolean = true

    /**
     * The JvmName annotation makes the Java getter isIsInEnhancedMode, so Java callers must use
     * that name.
     */
    @get:JvmName("isIsInEnhancedMode")
    var isInEnhancedMode: Boolean = false

    var sirenStatus: CameraSirenStatus? = null

    /**
     * Each derived property reads the wrapped item on every access rather than a copy taken at
     * construction.
     */
    val deviceId: Int
        get() = cameraListItem.deviceId

    /**
     * A null mac address in the item becomes the empty string, so a null and an empty mac address
     * compare as equal.
     */
    val macAddress: String
        get() = cameraListItem.macAddress.orEmpty()

    val cameraDescription: String
        get() = cameraListItem.cameraDescription

    val viewType: VideoViewHolderTypeEnum
        get() = cameraListItem.viewType

    val isNestCamera: Boolean
        get() = cameraListItem.isNestCamera

    val streamProtocol: StreamProtocolEnum
        get() = cameraListItem.streamProtocol

    override val streamConnectionType: Int
        get() = cameraListItem.streamConnectionType

    val cellConnectorInformation: CellConnectorInformation?
        get() = cameraListItem.cellConnectorInformation

    val liveVideoFrameThumbnailUrl: String?
        get() = cameraListItem.liveVideoFrameThumbnailUrl

    val supportsCenterCamera: Boolean
        get() = cameraListItem.supportsCenterCamera

    val enhancedModeZoomThreshold: Float
        get() = cameraListItem.enhancedModeZoomThreshold

    fun hasLiveVideoFrameThumbnailUrl(): Boolean = cameraListItem.hasLiveVideoFrameThumbnailUrl

    /**
     * Each protocol check compares against one StreamProtocolEnum value, so at most one of these
     * three is true for any camera.
     */
    fun supportsWebRTC(): Boolean = streamProtocol == StreamProtocolEnum.WEBRTC

    fun shouldUseOESP(): Boolean = streamProtocol == StreamProtocolEnum.OESP

    fun supportsMJpegStreaming(): Boolean = streamProtocol == StreamProtocolEnum.MJPEG

    /** RTSP(S) cameras, and WebRTC cameras that can fall back to RTSP. */
    fun supportsRtspStreaming(): Boolean = cameraListItem.supportsRtspStreaming ||
        streamProtocol == StreamProtocolEnum.RTSP || streamProtocol == StreamProtocolEnum.RTSPS

    /**
     * Audio, privacy, enhanced mode, recording, light and timestamp support are the item's flags
     * passed through unchanged.
     */
    fun supportsUpstreamAudio(): Boolean = cameraListItem.supportsUpstreamAudio

    fun supportsDownStreamAudio(): Boolean = cameraListItem.supportsDownStreamAudio

    fun supportsFullDuplex(): Boolean = cameraListItem.supportsFullDuplex

    /** Push-to-talk: the camera takes the user's voice but not both ways at once. */
    fun supportsTwoWayAudio(): Boolean = cameraListItem.supportsUpstreamAudio && !cameraListItem.supportsFullDuplex

    fun supportsPrivacyMode(): Boolean = cameraListItem.supportsPrivacyMode

    fun supportsEnhancedMode(): Boolean = cameraListItem.supportsEnhancedMode

    fun hasRecordingDevice(): Boolean = cameraListItem.hasRecordingDevice

    val supportsPanTilt: Boolean
        get() = cameraListItem.supportsPanTilt

    val panTiltPresets: List<PanTiltPreset>
        get() = cameraListItem.panTiltPresets

    val supportsRecordNow: Boolean
        get() = cameraListItem.supportsRecordNow

    fun supportsCameraLight(): Boolean = cameraListItem.supportsCameraLight

    fun shouldDisplayTimestamp(): Boolean = cameraListItem.shouldDisplayTimestamp

    /**
     * Built from the mac address (empty when the item has none) and the description; toString and
     * both stream-properties builders use it.
     */
    fun toIdentifier(): Identifier<CameraMemberModel> = Identifier(macAddress, cameraDescription)

    /**
     * A group holding only this model, so its getSingleMember and getViewType come from this
     * camera.
     */
    fun toCameraGroup(): CameraGroupModel = CameraGroupModel(listOf(this))

    /** The stream properties of a one-way (listen only) RTSP stream at full quality. */
    fun toStreamProperties(): RtspStreamProperties = toStreamProperties2wa(1.0f, false, false)

    /** The stream properties of an RTSP stream with two-way audio. */
    fun toStreamProperties2wa(
        videoQuality: Float,
        enableAudioUpstream: Boolean,
        enableAudioHalfDuplex: Boolean
    ): RtspStreamProperties = RtspStreamProperties(
        toIdentifier(),
        deviceId,
        videoQuality,
        supportsDownStreamAudio(),
        enableAudioUpstream,
        enableAudioHalfDuplex,
        cameraListItem.directConnectionMayWork,
        cameraListItem.bufferForMobileRtspVpnStreamingInMs,
        cameraListItem.bufferForMobileRtspDirectStreamingInMs,
        cameraListItem.cameraSessionTokenExpirationTimeUtc
    )

    /**
     * Equal when both deviceId and macAddress match, whatever the mutable values hold. For
     * example, two models of device 12 with the same mac address are equal even if one is
     * disabled.
     */
    override fun equals(other: Any?): Boolean =
        other is CameraMemberModel && other.deviceId == deviceId && other.macAddress == macAddress

    /**
     * deviceId alone is consistent with equals, because equal models share it. Models of one
     * device with different mac addresses share a hash but are not equal.
     */
    override fun hashCode(): Int = deviceId

    override fun toString(): String = "CameraMemberModel(${toIdentifier()}, deviceId=$deviceId)"
}
