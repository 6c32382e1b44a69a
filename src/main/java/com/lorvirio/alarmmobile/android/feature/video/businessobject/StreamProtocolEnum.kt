package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * The protocol a camera streams its live video with, as the server numbers it ("StreamProtocol").
 */
enum class StreamProtocolEnum(val value: Int) {
    UNKNOWN(0),
    RTSPS(1),
    RTSP(2),
    SRTP(3),
    WEBRTC(4),
    MJPEG(5),
    OESP(6);

    companion object {
        /** An unknown number is [UNKNOWN]. */
        @JvmStatic
        fun fromInt(value: Int): StreamProtocolEnum = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
