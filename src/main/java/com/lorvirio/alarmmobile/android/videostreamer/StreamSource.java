package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * A playable live stream of one camera (RTSP, SRTP, WebRTC or MJPEG).
 */
public interface StreamSource {

    /** The camera the stream plays. */
    Identifier<?> getIdentifier();

    /** True only for the placeholder that stands for "no stream". */
    default boolean isNull() {
        return false;
    }

    void play();

    void stop();

    /** Whether the stream keeps playing while it is handed to another screen. */
    boolean isStreamingDuringHandoff();

    /** How the stream reaches the camera, once it knows (null before). */
    StreamEndpointEnum getStreamType();
}
