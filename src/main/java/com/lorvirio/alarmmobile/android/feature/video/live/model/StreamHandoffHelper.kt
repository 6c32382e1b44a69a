/*
 * Keeps per-stream state in maps keyed by stream Identifier so that a player, its media session
 * id, its aspect ratio and its log manager can be parked by one consumer and picked up again by
 * another. Each register method stores an entry, and the matching unregister method removes it and
 * hands it back. An unregistered player is returned only if it is still streaming. Log managers
 * are detached from their listener while parked and are re-attached when they are taken back.
 * clearHelper stops every parked player and empties all four maps, but leaves the RTSP fallback
 * set as it is.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.StreamLogManager
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.FullscreenHandoffCameraStreamingStateDependencyProviderImpl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.Locale

class StreamHandoffHelper {
    /**
     * Identifiers of WebRTC cameras that are streaming over the RTSP fallback.
     */
    val webRTCCamerasOnRtspFallback = HashSet<Identifier<*>>()

    /**
     * MAX_PLAYABLE_STREAMS is only the initial HashMap capacity, so more than four entries are
     * still accepted.
     */
    private val activeStreams = HashMap<Identifier<*>, PersistentStreamPlayer>(MAX_PLAYABLE_STREAMS)
    private val nestMediaSessionIds = HashMap<Identifier<*>, String>(MAX_PLAYABLE_STREAMS)
    private val aspectRatios = HashMap<Identifier<*>, Float>(MAX_PLAYABLE_STREAMS)
    private val streamLogManagers = HashMap<Identifier<*>, StreamLogManager>(MAX_PLAYABLE_STREAMS)

    /**
     * Null or non-streaming input stores nothing and returns null; a streaming player replaces any
     * earlier entry under the same identifier.
     */
    fun registerActiveStream(stream: PersistentStreamPlayer?): PersistentStreamPlayer? {
        if (stream?.isStreaming == true) {
            val streamId = stream.getIdentifier()
            activeStreams[streamId] = stream
            return stream
        }
        return null
    }

    fun unregisterActiveStream(streamId: Identifier<*>): PersistentStreamPlayer? {
        // The entry is removed even if the player has stopped, so a stopped player is dropped and
        // the caller gets null.
        val stream = activeStreams.remove(streamId)
        return if (stream?.isStreaming == true) {
            stream
        } else {
            null
        }
    }

    fun hasAnyActiveStreams(): Boolean {
        // A player can stop after it is registered, so this is true only if at least one stored
        // player still reports isStreaming now.
        return activeStreams.isNotEmpty() && activeStreams.values.any { value ->
            value?.isStreaming == true
        }
    }

    fun hasActiveStreamForCamera(
        camera: CameraMemberModel
    ): Boolean {
        // The lookup only hits if camera.toIdentifier() equals the key that the player's
        // getIdentifier() produced at registration.
        val camIdentifier = camera.toIdentifier()
        val stream = activeStreams[camIdentifier]
        return stream?.isStreaming ?: false
    }

    fun registerNestMediaSessionId(
        activeStream: PersistentStreamPlayer?,
        nestMediaSessionId: String
    ) {
        // A null player is ignored; otherwise the id is keyed by the player's identifier and
        // overwrites any earlier id for that stream.
        activeStream?.let { stream ->
            val camIdentifier = stream.getIdentifier()
            nestMediaSessionIds[camIdentifier] = nestMediaSessionId
        }
    }

    fun unregisterNestMediaSessionId(identifier: Identifier<*>?): String? {
        // A null or unknown identifier returns null and leaves the map unchanged.
        return nestMediaSessionIds.remove(identifier)
    }

    /**
     * Aspect ratios are stored per stream identifier so that a stream can reuse
     * the same aspect ratio when it is consumed again.
     */
    fun registerAspectRatio(streamId: Identifier<*>, aspectRatio: Float) {
        BaseLogger.pd(String.format(Locale.ENGLISH, "Registering aspect ratio = %f for streamId = %s", aspectRatio, streamId))
        aspectRatios[streamId] = aspectRatio
    }

    fun unregisterAspectRatio(streamId: Identifier<*>): Float? {
        BaseLogger.pd(String.format(Locale.ENGLISH, "Unregistering aspect ratio for streamId = %s", streamId))
        return aspectRatios.remove(streamId)
    }

    fun registerWebRTCCamerasOnRtspFallback(fallbackStreamIds: HashSet<Identifier<*>>) {
        // Ids are added to the existing set and are never replaced; duplicate ids collapse.
        webRTCCamerasOnRtspFallback.addAll(fallbackStreamIds)
    }

    fun registerStreamLogManager(streamId: Identifier<*>, manager: StreamLogManager, providerToCopy: CameraStreamingStateDependencyProvider): StreamLogManager? {
        BaseLogger.pd(String.format(Locale.ENGLISH, "Registering streamLogManager streamId = %s", streamId))
        // The listener is detached and the provider is swapped for a snapshot before storing, and
        // unregisterStreamLogManager reverses both. The return value is whatever manager was
        // previously stored under this id, or null.
        manager.unregisterStreamLogManagerListener()
        manager.registerCameraStreamingStateDependencyProvider(getHandoffStreamingStateProvider(providerToCopy))
        return streamLogManagers.put(streamId, manager)
    }

    private fun getHandoffStreamingStateProvider(provider: CameraStreamingStateDependencyProvider): FullscreenHandoffCameraStreamingStateDependencyProviderImpl {
        // The nine properties are read once, at registration time, into the new provider.
        return FullscreenHandoffCameraStreamingStateDependencyProviderImpl(provider.modelName,
            provider.firmwareVersion, provider.viewMode, provider.used2WA,
            provider.connectionType, provider.protocolType, provider.errorType,
            provider.timingData, provider.streamPreloadStrategy)
    }

    /**
     * Removes the stream log manager for the given identifier and, if one was registered,
     * re-attaches the given listener and provider to it before returning it.
     */
    fun unregisterStreamLogManager(streamId: Identifier<*>, managerListener: StreamLogManagerListener, provider: CameraStreamingStateDependencyProvider): StreamLogManager? {
        BaseLogger.pd(String.format(Locale.ENGLISH, "Unregistering streamLogManager streamId = %s", streamId))
        // A missing entry returns null without touching the listener or the provider.
        val streamLogManager = streamLogManagers.remove(streamId)
        if (streamLogManager != null) {
            streamLogManager.registerStreamLogManagerListener(managerListener)
            streamLogManager.registerCameraStreamingStateDependencyProvider(provider)
            return streamLogManager
        }
        return null
    }

    fun clearHelper() {
        aspectRatios.clear()
        nestMediaSessionIds.clear()
        // Every stored player is flagged as not being handed off and stopped, whether or not it is
        // still streaming, before the map is emptied.
        for (stream in activeStreams.values) {
            stream?.let {
                it.setIsBeingHandedOff(false)
                it.stop()
            }
        }
        activeStreams.clear()
        streamLogManagers.clear()
    }

    companion object {
        private const val MAX_PLAYABLE_STREAMS = 4
    }
}
