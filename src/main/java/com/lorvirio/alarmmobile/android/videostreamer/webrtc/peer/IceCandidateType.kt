package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

/**
 * An ICE candidate's type as WebRTC's stats name it ("host", "srflx", "prflx", "relay"); NONE
 * when unknown.
 */
enum class IceCandidateType(val value: String) {
    HOST("host"),
    SRFLX("srflx"),
    PRFLX("prflx"),
    RELAY("relay"),
    NONE("");

    companion object {
        fun fromValue(value: String?): IceCandidateType = entries.firstOrNull { it != NONE && it.value == value } ?: NONE
    }
}
