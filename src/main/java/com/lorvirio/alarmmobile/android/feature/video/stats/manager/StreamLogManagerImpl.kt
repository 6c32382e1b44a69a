package com.lorvirio.alarmmobile.android.feature.video.stats.manager

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider

/**
 * Records the events of one stream with their time and, when the stream stops, adds what
 * [provider] knows about the camera and stream, and whether the stream is a WebRTC fallback
 * ([statsConsentFlag]: the live video presenter passes that there), and hands the log to the
 * listener. A stream being handed off has no listener and keeps its log until the next screen
 * registers one.
 */
class StreamLogManagerImpl(
    private var provider: CameraStreamingStateDependencyProvider,
    private var listener: StreamLogManagerListener?,
    private val streamData: StreamData,
    private val statsConsentFlag: Boolean,
    private val clock: () -> Long = System::currentTimeMillis
) : StreamLogManager {

    private fun record(event: String) {
        streamData.events.add(event to clock())
    }

    override fun updateStreamUserInitiatedStream() = record("UserInitiated")
    override fun updateStreamStartedLoading() = record("StartedLoading")
    override fun updateStreamStarted() = record("Started")
    override fun updateStreamError() = record("Error")
    override fun updateStreamHandoff() = record("Handoff")
    override fun updateStreamHandedOff() = record("HandedOff")
    override fun updateWebRTCConnectionType() = record("WebRTCConnectionType")

    override fun updateStreamStopped() {
        record("Stopped")
        val listener = listener ?: return
        streamData.properties["WebRTCFallback"] = statsConsentFlag.toString()
        with(provider) {
            listOf(
                "ModelName" to modelName, "FirmwareVersion" to firmwareVersion, "ViewMode" to viewMode,
                "Used2WA" to used2WA.toString(), "ConnectionType" to connectionType,
                "ProtocolType" to protocolType, "ErrorType" to errorType,
                "PreloadStrategy" to streamPreloadStrategy?.name
            ).forEach { (key, value) -> if (value != null) streamData.properties[key] = value }
            timingData?.let { streamData.properties.putAll(it) }
        }
        listener.onStreamLogCompleted(streamData.copy(events = streamData.events.toMutableList(), properties = streamData.properties.toMutableMap()))
        streamData.events.clear()
        streamData.properties.clear()
    }

    override fun registerStreamLogManagerListener(listener: StreamLogManagerListener) {
        this.listener = listener
    }

    override fun unregisterStreamLogManagerListener() {
        listener = null
    }

    override fun registerCameraStreamingStateDependencyProvider(provider: CameraStreamingStateDependencyProvider) {
        this.provider = provider
    }
}
