/*
 * Names each step of bringing up one WebRTC stream: socket creation, the SDP offer and answer, ICE
 * candidate exchange, and media setup. eventName is the string key under which
 * WebRTCTimingEventCollectorImpl stores the step's UTC timestamp and the text it writes to the
 * debug log.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging

/**
 * Enum of potential WebRTC stream timing events
 */
enum class WebRTCStreamTimingEvent(val eventName: String) {
    // Stream loading
    STARTED_LOADING("StartedLoading"),

    // Websocket creation
    CREATING_SOCKET("CreatingSocket"),
    SOCKET_CREATED("SocketCreated"),
    OPENING_SOCKET("OpeningSocket"),
    SOCKET_OPENED("SocketOpened"),

    // Start session request
    STARTING_SESSION("StartingSession"),
    SESSION_STARTED("SessionStarted"),
    SDP_OFFER_RECEIVED("SDPOfferReceived"),

    //Remote description setup
    SETTING_REMOTE_DESCRIPTION("SettingRemoteDescription"),
    REMOTE_DESCRIPTION_SET("RemoteDescriptionSet"),

    // Creating and sending SDP answer
    CREATING_SDP_ANSWER("CreatingSDPAnswer"),
    SDP_ANSWER_CREATED("SDPAnswerCreated"),
    SETTING_LOCAL_DESCRIPTION("SettingLocalDescription"),
    LOCAL_DESCRIPTION_SET("LocalDescriptionSet"),
    SENDING_SDP_ANSWER("SendingSDPAnswer"),
    SDP_ANSWER_SENT("SDPAnswerSent"),

    // Remote ICE Candidates processing
    REMOTE_ICE_CANDIDATE_RECEIVED("RemoteICECandidateReceived"),
    FIRST_REMOTE_ICE_CANDIDATE_RECEIVED("FirstRemoteICECandidateReceived"),
    LAST_REMOTE_ICE_CANDIDATE_RECEIVED("LastRemoteICECandidateReceived"),

    // Local ICE Candidate send
    SENDING_LOCAL_ICE_CANDIDATE("SendingLocalICECandidate"),
    SENDING_FIRST_LOCAL_ICE_CANDIDATE("SendingFirstLocalICECandidate"),
    SENDING_LAST_LOCAL_ICE_CANDIDATE("SendingLastLocalICECandidate"),
    LOCAL_ICE_CANDIDATE_SENT("LocalICECandidateSent"),
    FIRST_LOCAL_ICE_CANDIDATE_SENT("FirstLocalICECandidateSent"),
    LAST_LOCAL_ICE_CANDIDATE_SENT("LastLocalICECandidateSent"),
    /**
     * ADCPeerConnectionClientImpl.onPeerConnectionSucceeded reports this before it reads the
     * selected candidate pair from the stats.
     */
    ICE_CONNECTION_ESTABLISHED("ICEConnectionEstablished"),

    // Media stream events
    VIDEO_TRACK_RECEIVED("VideoTrackReceived"),
    CONFIGURING_AUDIO_SESSION("ConfiguringAudioSession"),
    AUDIO_SESSION_CONFIGURED("AudioSessionConfigured")
}
