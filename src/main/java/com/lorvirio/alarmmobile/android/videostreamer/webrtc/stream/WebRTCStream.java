package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream;

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCTimingEventCollectorImpl;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.PeerConnectionClient;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.PeerConnectionListener;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport;

import org.webrtc.AudioTrack;
import org.webrtc.MediaStream;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * A live stream over a WebRTC peer connection: it draws the remote video into the parameters'
 * sink, plays the remote audio, tells the stream listener how the stream goes and fails it when
 * it loads longer than the parameters allow.
 */
public abstract class WebRTCStream implements StreamSource, PeerConnectionListener, AudioFocusChangeListener {

    private WebRTCStreamParameters parameters;
    private VideoTrack videoTrack;
    private PeerConnectionClient peerConnectionClient;

    /** Event name to UTC time of the timing events so far. */
    private final Map<String, String> streamTimingEvents = new HashMap<>();
    private final WebRTCTimingEventCollectorImpl timingCollector;
    private AudioTrack remoteAudio;
    private volatile boolean streaming;
    /** Counts the loads, so a timeout of an earlier load does nothing. */
    private volatile int loadGeneration;

    protected WebRTCStream(WebRTCStreamParameters parameters, PeerConnectionClient peerConnectionClient) {
        this.parameters = parameters;
        this.peerConnectionClient = peerConnectionClient;
        this.timingCollector = new WebRTCTimingEventCollectorImpl(parameters.getIdentifier());
    }

    public WebRTCStreamParameters getParameters() {
        return parameters;
    }

    public PeerConnectionClient getPeerConnectionClient() {
        return peerConnectionClient;
    }

    protected Map<String, String> getStreamTimingEvents() {
        return streamTimingEvents;
    }

    @Override
    public Identifier<?> getIdentifier() {
        return parameters.getIdentifier();
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public boolean isStreaming() {
        return streaming;
    }

    @Override
    public boolean isStreamingDuringHandoff() {
        return streaming;
    }

    /** Fails the stream when it has not started streaming in maxLoadingTimeSeconds (if above 0). */
    protected void startLoadingTimer() {
        final int generation = ++loadGeneration;
        final int seconds = parameters.getMaxLoadingTimeSeconds();
        logTimingEvent(WebRTCStreamTimingEvent.STARTED_LOADING);
        if (seconds <= 0) {
            return;
        }
        parameters.getMainThreadHandler().postDelayed(() -> {
            if (generation == loadGeneration && !streaming) {
                AlarmVideoLogger.INSTANCE.w("[WebRTC] Stream for " + getIdentifier() + " did not load in " + seconds + " s");
                streamDidFailToConnect();
            }
        }, seconds * 1000);
    }

    private void cancelLoadingTimer() {
        loadGeneration++;
    }

    public synchronized void logTimingEvent(WebRTCStreamTimingEvent event) {
        timingCollector.logTimingEvent(event);
        streamTimingEvents.putAll(timingCollector.getTimingData());
    }

    /**
     * Gives a playing stream to the screen it is handed to: the stream's callbacks and its picture
     * go to that screen's listeners and video sink from now on.
     */
    public void rebind(WebRTCStreamParameters parameters) {
        if (videoTrack != null && this.parameters.getVideoSink() != null) {
            videoTrack.removeSink(this.parameters.getVideoSink());
        }
        this.parameters = parameters;
    }

    /** Draws the playing stream's picture in the current video sink again. */
    public void resume() {
        if (videoTrack != null && parameters.getVideoSink() != null) {
            videoTrack.addSink(parameters.getVideoSink());
        }
    }

    /** Stops drawing the picture while the stream keeps playing. */
    public void pause() {
        if (videoTrack != null && parameters.getVideoSink() != null) {
            videoTrack.removeSink(parameters.getVideoSink());
        }
    }

    public synchronized Map<String, String> getTimingData() {
        return new HashMap<>(streamTimingEvents);
    }

    @Override
    public void streamDidStartStreaming(MediaStream mediaStream) {
        cancelLoadingTimer();
        streaming = true;
        logTimingEvent(WebRTCStreamTimingEvent.VIDEO_TRACK_RECEIVED);
        if (parameters.getVideoSink() != null && mediaStream.videoTracks != null && !mediaStream.videoTracks.isEmpty()) {
            videoTrack = mediaStream.videoTracks.get(0);
            videoTrack.addSink(parameters.getVideoSink());
        }
        if (mediaStream.audioTracks != null && !mediaStream.audioTracks.isEmpty()) {
            setRemoteAudio(mediaStream.audioTracks.get(0));
        }
        WebRTCAudioParameters audio = parameters.getAudioParameters();
        setSpeakerEnabled(audio.getSpeakerEnabledOnStart() && audio.getSupportsDownstreamAudio());
        parameters.getMainThreadHandler().post(() -> parameters.getStreamListener().onStreamStart(this));
    }

    @Override
    public void streamDidStopSuccessfully() {
        streaming = false;
        parameters.getMainThreadHandler().post(() -> parameters.getStreamListener().onStreamStop(this));
    }

    @Override
    public void streamDidDisconnect() {
        cancelLoadingTimer();
        streaming = false;
        if (peerConnectionClient != null) {
            peerConnectionClient.disconnected();
        }
        parameters.getMainThreadHandler().post(() -> parameters.getStreamListener().onStreamEnd(this));
    }

    @Override
    public void streamDidFailToConnect() {
        cancelLoadingTimer();
        streaming = false;
        if (peerConnectionClient != null) {
            peerConnectionClient.stop();
        }
        parameters.getMainThreadHandler().post(() -> parameters.getStreamListener().onStreamFailedToConnect(this));
    }

    @Override
    public void onPeerConnectionFailed() {
        streamDidFailToConnect();
    }

    @Override
    public void onPeerConnectionEvent(WebRTCStreamTimingEvent event) {
        logTimingEvent(event);
    }

    @Override
    public void onSDPOfferCreated(SessionDescription offer) {
    }

    @Override
    public void stop() {
        cancelLoadingTimer();
        streaming = false;
        if (peerConnectionClient != null) {
            peerConnectionClient.stop();
        }
        remoteAudio = null;
        videoTrack = null;
    }

    /** The camera's audio track; it plays while the speaker is enabled. */
    protected void setRemoteAudio(AudioTrack track) {
        remoteAudio = track;
    }

    public void setSpeakerEnabled(boolean enabled) {
        if (remoteAudio != null) {
            remoteAudio.setEnabled(enabled);
        }
        parameters.getPushToTalkListener().onSpeakerEnabled(enabled);
    }

    public void setMicrophoneEnabled(boolean enabled) {
        if (peerConnectionClient != null) {
            if (enabled) {
                peerConnectionClient.unmuteMicrophone();
            } else {
                peerConnectionClient.muteMicrophone();
            }
        }
        parameters.getPushToTalkListener().onMicrophoneEnabled(enabled);
    }

    /** Push to talk: the user talks, the camera's sound pauses. */
    public void record() {
        setMicrophoneEnabled(true);
        setSpeakerEnabled(false);
    }

    /** Push to talk released: the user's voice stops, the camera's sound comes back. */
    public void playBack() {
        setMicrophoneEnabled(false);
        setSpeakerEnabled(true);
    }

    public boolean supportsUpstreamAudio() {
        return parameters.getAudioParameters().getSupportsUpstreamAudio();
    }

    public boolean isUpstreamAudioAvailable() {
        return supportsUpstreamAudio();
    }

    public String getDebugLabel() {
        return getStreamType().getStr();
    }

    public WebRTCPreloadingSupport getStreamPreloadStrategy() {
        return WebRTCPreloadingSupport.NO_PRELOADING;
    }

    public StreamEndpointEnum getStreamType() {
        return StreamEndpointEnum.WEBRTC;
    }

    /** Another app took the sound: the camera's audio is muted. */
    @Override
    public void onAudioFocusLost() {
        setSpeakerEnabled(false);
    }
}
