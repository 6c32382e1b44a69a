package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

/**
 * The connection reports a stream sends the signaling server.
 */
enum class ReportMessageEnum {
    ICE_CONNECTION_SUCCEEDED,
    ICE_CONNECTION_FAILED,
    FIRST_FRAME_RECEIVED,
    STREAMING_FAILED;

    companion object {
        fun toReportMessage(pair: ReportMessageEnum): ReportMessage = ReportMessage(pair.name)
    }
}
