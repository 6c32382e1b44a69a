/*
 * Names the selected pairing of local and remote ICE candidate types as one constant, so a pair
 * can be logged or compared as a single value. The entries cover every combination of the five
 * IceCandidateType values exactly once, 25 in all, with NONE standing for an unknown side.
 * fromValues finds an entry by matching both of its fields.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

/**
 * The selected pair of local and remote ICE candidate types, LOCAL_REMOTE.
 */
enum class IceCandidatePair(val local: IceCandidateType, val remote: IceCandidateType) {
    HOST_HOST(IceCandidateType.HOST, IceCandidateType.HOST),
    HOST_SRFLX(IceCandidateType.HOST, IceCandidateType.SRFLX),
    HOST_PRFLX(IceCandidateType.HOST, IceCandidateType.PRFLX),
    HOST_RELAY(IceCandidateType.HOST, IceCandidateType.RELAY),
    HOST_NONE(IceCandidateType.HOST, IceCandidateType.NONE),
    SRFLX_HOST(IceCandidateType.SRFLX, IceCandidateType.HOST),
    SRFLX_SRFLX(IceCandidateType.SRFLX, IceCandidateType.SRFLX),
    SRFLX_PRFLX(IceCandidateType.SRFLX, IceCandidateType.PRFLX),
    SRFLX_RELAY(IceCandidateType.SRFLX, IceCandidateType.RELAY),
    SRFLX_NONE(IceCandidateType.SRFLX, IceCandidateType.NONE),
    PRFLX_HOST(IceCandidateType.PRFLX, IceCandidateType.HOST),
    PRFLX_SRFLX(IceCandidateType.PRFLX, IceCandidateType.SRFLX),
    PRFLX_PRFLX(IceCandidateType.PRFLX, IceCandidateType.PRFLX),
    PRFLX_RELAY(IceCandidateType.PRFLX, IceCandidateType.RELAY),
    PRFLX_NONE(IceCandidateType.PRFLX, IceCandidateType.NONE),
    RELAY_HOST(IceCandidateType.RELAY, IceCandidateType.HOST),
    RELAY_SRFLX(IceCandidateType.RELAY, IceCandidateType.SRFLX),
    RELAY_PRFLX(IceCandidateType.RELAY, IceCandidateType.PRFLX),
    RELAY_RELAY(IceCandidateType.RELAY, IceCandidateType.RELAY),
    RELAY_NONE(IceCandidateType.RELAY, IceCandidateType.NONE),
    NONE_HOST(IceCandidateType.NONE, IceCandidateType.HOST),
    NONE_SRFLX(IceCandidateType.NONE, IceCandidateType.SRFLX),
    NONE_PRFLX(IceCandidateType.NONE, IceCandidateType.PRFLX),
    NONE_RELAY(IceCandidateType.NONE, IceCandidateType.RELAY),
    NONE_NONE(IceCandidateType.NONE, IceCandidateType.NONE);

    companion object {
        /**
         * Scans the entries in declaration order for the one whose local and remote both match.
         * All 25 combinations exist, so first finds a match for any two IceCandidateType values.
         * Example: fromValues(SRFLX, RELAY) returns SRFLX_RELAY.
         */
        fun fromValues(local: IceCandidateType, remote: IceCandidateType): IceCandidatePair =
            entries.first { it.local == local && it.remote == remote }
    }
}
