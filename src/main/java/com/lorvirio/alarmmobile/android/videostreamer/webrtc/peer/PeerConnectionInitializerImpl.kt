/*
 * Guards WebRTC's process-wide factory setup with a flag, so calls from several streams initialize
 * it only once.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context
import org.webrtc.PeerConnectionFactory

/**
 * Initializes WebRTC's peer connection factory once for the process.
 */
object PeerConnectionInitializerImpl {

    @Volatile
    private var initialized = false

    @Synchronized
    fun initialize(context: Context) {
        if (initialized) return
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context.applicationContext).createInitializationOptions()
        )
        // The flag is set only after initialize returns, so an initialization that throws is tried
        // again on the next call.
        initialized = true
    }
}
