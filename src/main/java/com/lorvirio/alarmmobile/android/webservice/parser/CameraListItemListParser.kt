package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset
import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceInfo
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "cam" element as one camera: "id", the name "desc", "mac", "model", firmware "fw",
 * the flags "db" (doorbell), "nest", "ssc" (saved clips), "hrd" (recording device), "dcmw" (a
 * direct connection may work), "sdsa"/"susa" (down/upstream audio), the thumbnail URL "thumb",
 * the RTSP buffers "bvpn"/"bdir" (ms), the camera session token's expiry "cstexp", the stream
 * protocol "sp" and connection type "sct", the flags "srtsp" (RTSP), "sfd" (full duplex), "scl"
 * (light), "scc" (center camera), "spt" (pan/tilt), "srn" (record now), "spm" (privacy mode), "sem"
 * (enhanced mode), "dts" (timestamp) and the enhance zoom threshold "ezt"; its pan/tilt presets are
 * `<ptp id="1"/>` elements inside it.
 */
class CameraListItemListParser : ArrayListParser<CameraListItem>() {

    override fun getListElementName(): String = "cam"

    override fun doParseListElement(parser: XmlPullParser): CameraListItem = CameraListItem(
        deviceId = getInteger(parser, "id", -1),
        videoDeviceInfo = VideoDeviceInfo(getString(parser, "desc", "")),
        macAddress = parser.getAttributeValue(null, "mac"),
        model = getString(parser, "model", ""),
        firmware = parser.getAttributeValue(null, "fw"),
        isDoorbellCamera = getBoolean(parser, "db", false),
        isNestCamera = getBoolean(parser, "nest", false),
        supportsSavedClips = getBoolean(parser, "ssc", false),
        hasRecordingDevice = getBoolean(parser, "hrd", false),
        liveVideoFrameThumbnailUrl = parser.getAttributeValue(null, "thumb"),
        directConnectionMayWork = getBoolean(parser, "dcmw", false),
        supportsDownStreamAudio = getBoolean(parser, "sdsa", false),
        supportsUpstreamAudio = getBoolean(parser, "susa", false),
        bufferForMobileRtspVpnStreamingInMs = getInteger(parser, "bvpn", 0),
        bufferForMobileRtspDirectStreamingInMs = getInteger(parser, "bdir", 0),
        cameraSessionTokenExpirationTimeUtc = parser.getAttributeValue(null, "cstexp"),
        streamProtocol = StreamProtocolEnum.fromInt(getInteger(parser, "sp", 0)),
        streamConnectionType = getInteger(parser, "sct", 0),
        supportsRtspStreaming = getBoolean(parser, "srtsp", false),
        supportsFullDuplex = getBoolean(parser, "sfd", false),
        supportsCameraLight = getBoolean(parser, "scl", false),
        supportsCenterCamera = getBoolean(parser, "scc", false),
        supportsPanTilt = getBoolean(parser, "spt", false),
        supportsRecordNow = getBoolean(parser, "srn", false),
        supportsPrivacyMode = getBoolean(parser, "spm", false),
        supportsEnhancedMode = getBoolean(parser, "sem", false),
        shouldDisplayTimestamp = getBoolean(parser, "dts", false),
        enhancedModeZoomThreshold = getString(parser, "ezt", "0").toFloatOrNull() ?: 0f,
        panTiltPresets = PanTiltPresetListParser().parse(parser)
    )

    private class PanTiltPresetListParser : ArrayListParser<PanTiltPreset>() {
        override fun getListElementName() = "ptp"

        override fun doParseListElement(parser: XmlPullParser) = PanTiltPreset(getInteger(parser, "id", 0))
    }
}
