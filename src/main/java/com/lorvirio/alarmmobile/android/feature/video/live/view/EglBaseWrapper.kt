package com.lorvirio.alarmmobile.android.feature.video.live.view

import org.webrtc.EglBase

/**
 * The one EGL context that every WebRTC stream of the app draws with, made when first asked for.
 */
object EglBaseWrapper {

    private var eglBase: EglBase? = null

    @JvmStatic
    @Synchronized
    fun getEglBase(): EglBase = eglBase ?: EglBase.create().also { eglBase = it }
}
