/*
 * Acts as the offering peer. After the base class builds the peer connection, it opens a data
 * channel and creates the SDP offer. It sets that offer as the local description and hands it to
 * the listener. Later it applies the remote answer passed to onSDPAnswerReceived.
 * createPeerConnection must run first, because each step goes through peerConnection and silently
 * does nothing while it is null.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context
import android.os.Handler

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger

import org.webrtc.DataChannel
import org.webrtc.EglBase
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

/**
 * Impl class for [NestPeerConnectionClient]. Creates the data channel and the local SDP offer,
 * and applies the remote SDP answer to the peer connection.
 */
internal class NestPeerConnectionClientImpl(handler: Handler) :
    BasePeerConnectionClientImpl(handler = handler), NestPeerConnectionClient {

    companion object {
        private const val DATA_CHANNEL_LABEL = "dataSendChannel"
    }

    override fun createPeerConnection(context: Context, eglBase: EglBase, audioOutputEnabled: Boolean) {
        super.createPeerConnection(context, eglBase, audioOutputEnabled)
        // A null result can come from a missing peer connection or from a failed channel creation.
        dataChannel = peerConnection?.createDataChannel(DATA_CHANNEL_LABEL, DataChannel.Init())

        // without a data channel the stream is reported as failed to connect
        if (dataChannel == null) {
            listener?.streamDidFailToConnect()
        }

        // The offer is still created when the data channel is null, right after the failure is
        // reported.
        createSdpOffer()
    }

    override fun createSdpOffer() {
        peerConnection?.createOffer(object : CustomSDPObserver() {

            override fun onCreateSuccess(offerSdp: SessionDescription) {
                super.onCreateSuccess(offerSdp)
                if (AlarmVideoLogger.isDebug) {
                    AlarmVideoLogger.pd("offerSdp: ${offerSdp.description}")
                }
                // The local description is set with a plain observer, and the listener is told
                // about the offer without waiting for that set to finish.
                peerConnection?.setLocalDescription(CustomSDPObserver(), offerSdp)
                listener?.onSDPOfferCreated(offerSdp)
            }
        }, sdpConstraints)
    }

    override fun onSDPAnswerReceived(answerSdp: SessionDescription) {
        // On success this only logs, and it prints the answer text only when
        // AlarmVideoLogger.isDebug is set.
        peerConnection?.setRemoteDescription(object : CustomSDPObserver() {

            override fun onSetSuccess() {
                super.onSetSuccess()
                if (AlarmVideoLogger.isDebug) {
                    AlarmVideoLogger.pd("Setting remote answer: ${answerSdp.description}")
                }
            }
        }, answerSdp)
    }

}
