/*
 * Runs the answering side of a WebRTC session. Given a remote SDP offer, it sets the remote
 * description, drains queued ICE candidates, creates an answer, sets it locally and passes it to
 * the listener, reporting each step as a timing event. Once ICE connects, it reads the
 * connection's stats to find the local and remote types of the selected candidate pair.
 * isUsingTurnConnection and getICECandidatePair report these types, and both are NONE until then.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context
import android.os.Handler
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SignalingPreloadingState
import org.webrtc.EglBase
import org.webrtc.SessionDescription

class ADCPeerConnectionClientImpl(
    private val identifier: Identifier<*>,
    handler: Handler
) :
    BasePeerConnectionClientImpl(identifier, handler), ADCPeerConnectionClient {

    private var preloadingListener: PeerConnectionPreloadingListener? = null

    /**
     * Only the getStats callback in onPeerConnectionSucceeded fills these; they stay NONE until
     * that callback runs.
     */
    private var localCandidateType = IceCandidateType.NONE
    private var remoteCandidateType = IceCandidateType.NONE

    /**
     * Only an ADCPeerConnectionListener is passed on to the base class. Any other listener is
     * ignored, and the previous one, if any, stays in place.
     */
    override fun setPeerConnectionListener(peerConnectionListener: PeerConnectionListener) {
        (peerConnectionListener as? ADCPeerConnectionListener)?.let {
            super.setPeerConnectionListener(peerConnectionListener)
        }
    }

    override fun setPreloadingListener(listener: PeerConnectionPreloadingListener) {
        this.preloadingListener = listener
    }

    override fun createPeerConnection(context: Context, renderer: EglBase, videoCallEnabled: Boolean) {
        super.createPeerConnection(context, renderer, videoCallEnabled)
        // The observer gets the listener only if it is an ADCPeerConnectionListener, and null
        // otherwise. A null factory and a failed create both leave peerConnection null, which is
        // reported as streamDidFailToConnect.
        peerConnection = peerConnectionFactory?.createPeerConnection(
            createRtcConfig(),
            ADCPeerConnectionObserver(listener as? ADCPeerConnectionListener, identifier, handler)
        )
        if (peerConnection == null) {
            AlarmVideoLogger.pd("$DEBUG_TAG Failed to create peer connection for $identifier")
            listener?.streamDidFailToConnect()
        } else {
            // The local audio track is added only when one is present and the connection was
            // created.
            if (localAudioTrack != null) {
                peerConnection?.addTrack(localAudioTrack)
            }
        }
    }

    override fun onSDPOfferReceived(offer: SessionDescription) {
        // This event is reported even when the connection is closed or missing and nothing gets
        // set.
        listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.SETTING_REMOTE_DESCRIPTION)
        // The lock and the closed flag keep setRemoteDescription from being called on a connection
        // that is closing or already closed.
        synchronized(peerConnectionLock) {
            if (!peerConnectionClosed.get() && peerConnection != null) {
                peerConnection?.setRemoteDescription(object : CustomSDPObserver() {
                    override fun onSetSuccess() {
                        super.onSetSuccess()
                        listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.REMOTE_DESCRIPTION_SET)
                        AlarmVideoLogger.pd("$DEBUG_TAG Setting remote description for ${identifier}: ${offer.description}")
                        // Queued remote candidates are drained only once the remote description is
                        // set, and before the answer is created.
                        drainIceCandidateQueue()
                        createSdpAnswer()
                    }

                    // A failure is only logged: no answer is created, and the listener is not told
                    // of it from here.
                    override fun onSetFailure(errorString: String) {
                        super.onSetFailure(errorString)
                        AlarmVideoLogger.pd("$DEBUG_TAG Failed to set remote description for ${identifier}: ${errorString}")
                    }
                }, offer)
            }
        }
    }

    private fun createSdpAnswer() {
        listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.CREATING_SDP_ANSWER)
        peerConnection?.createAnswer(object : CustomSDPObserver() {
            // Set local description on success of createAnswer
            override fun onCreateSuccess(sdp: SessionDescription) {
                listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.SDP_ANSWER_CREATED)
                super.onCreateSuccess(sdp)
                AlarmVideoLogger.pd("$DEBUG_TAG Successfully created answer SDP for $identifier: ${sdp.description}")
                listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.SETTING_LOCAL_DESCRIPTION)
                // LOCAL_DESCRIPTION_SET is reported right after setLocalDescription is called,
                // without waiting for its observer, and the answer is handed to the listener in
                // the same step.
                peerConnection?.setLocalDescription(CustomSDPObserver(), sdp)
                listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.LOCAL_DESCRIPTION_SET)
                (listener as? ADCPeerConnectionListener)?.onSDPAnswerCreated(sdp)
            }

            override fun onCreateFailure(errorString: String) {
                super.onCreateFailure(errorString)
                AlarmVideoLogger.pd("$DEBUG_TAG Failed to create SDP answer for $identifier: ${errorString}")
            }
        }, sdpConstraints)
    }

    override fun onPeerConnectionSucceeded() {
        preloadingListener?.onPeerConnectionState(SignalingPreloadingState.ICE_CONNECTION_ESTABLISHED)
        listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.ICE_CONNECTION_ESTABLISHED)
        // getStats reports asynchronously, so the candidate types are set after this method
        // returns. The listener's onPeerConnectionCandidateTypesSaved and
        // onPeerConnectionTypesAvailable, called in that order, mark when they are set.
        peerConnection?.getStats {  rtcStatsReport->
            val rtcStats = rtcStatsReport.statsMap
            // Get the ID of the selected candidate pair (pair ID is retrieved from video stats)
            val videoStats = rtcStats[RTC_TRANSPORT_VIDEO_ID]
            // Each lookup depends on the one before it. The video transport stats give the
            // selected pair ID, the pair's stats give the two candidate IDs, and each candidate's
            // stats give its type. A missing link makes every later value null, and fromValue then
            // receives null.
            val candidatePairId = videoStats?.members?.get(SELECTED_CANDIDATE_PAIR_ID) as String?
            // Get this from the ID of the selected candidate pair (local candidate and remote candidate are retrieved from candidate pair stats)
            val candidatePairStats = rtcStats[candidatePairId]
            val localCandidateId = candidatePairStats?.members?.get(LOCAL_CANDIDATE_ID) as String?
            val remoteCandidateId = candidatePairStats?.members?.get(REMOTE_CANDIDATE_ID) as String?
            // Candidate types are retrieved from local/remote candidate stats, using the local/remote candidate IDs
            val localCandidateStats = rtcStats[localCandidateId]
            val remoteCandidateStats = rtcStats[remoteCandidateId]

            localCandidateType = IceCandidateType.fromValue(localCandidateStats?.members?.get(CANDIDATE_TYPE) as String?)
            remoteCandidateType = IceCandidateType.fromValue(remoteCandidateStats?.members?.get(CANDIDATE_TYPE) as String?)

            AlarmVideoLogger.pd("$DEBUG_TAG local candidate type: ${localCandidateType}, remote candidate type: ${remoteCandidateType}")

            (listener as? ADCPeerConnectionListener)?.onPeerConnectionCandidateTypesSaved()

            (listener as? ADCPeerConnectionListener)?.onPeerConnectionTypesAvailable()
        }
    }

    override fun isUsingTurnConnection(): Boolean {
        // True if either end of the selected pair is a relay candidate; for example, local NONE
        // with remote RELAY gives true. Before the stats callback both types are NONE, so it
        // returns false.
        return localCandidateType == IceCandidateType.RELAY || remoteCandidateType == IceCandidateType.RELAY
    }

    override fun getICECandidatePair(): IceCandidatePair {
        return IceCandidatePair.fromValues(localCandidateType, remoteCandidateType)
    }

    companion object {
        const val DEBUG_TAG = "[WebRTC]"

        /**
         * Key of the video transport entry in the stats report, where the lookup chain in
         * onPeerConnectionSucceeded starts.
         */
        private const val RTC_TRANSPORT_VIDEO_ID = "Tvideo01"
        private const val SELECTED_CANDIDATE_PAIR_ID = "selectedCandidatePairId"
        private const val LOCAL_CANDIDATE_ID = "localCandidateId"
        private const val REMOTE_CANDIDATE_ID = "remoteCandidateId"
        private const val CANDIDATE_TYPE = "candidateType"
    }
}
