package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.graphics.SurfaceTexture
import android.opengl.GLException
import android.os.Handler

import com.lorvirio.alarmmobile.core.util.BaseLogger

import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.RendererCommon

// EglRenderer that logs EGL failures instead of letting them propagate
class SafeEglRenderer(name: String): EglRenderer(name) {
    /**
     * Init failures are logged and swallowed, so callers never see these two exception types from
     * init.
     */
    override fun init(eglContext: EglBase.Context?, configAttributes: IntArray, drawer: RendererCommon.GlDrawer) {
        try {
            super.init(eglContext, configAttributes, drawer)
        } catch (e: GLException) {
            BaseLogger.w("[WebRTC] SafeEglRenderer Caught GLException when initializing EglRenderer, " + e.message)
        } catch (e: IllegalStateException) {
            BaseLogger.w("[WebRTC] SafeEglRenderer Caught IllegalStateException when initializing EglRenderer, " + e.message)
        }
    }

    override fun createEglSurface(surfaceTexture: SurfaceTexture?) {
        // If there is no EGL thread, for example because init never ran, surface creation is
        // skipped rather than posted.
        val handler = getEglThreadHandlerReflection() ?: return

        // Runs on the EGL thread, so a GLException or any other RuntimeException is caught inside the
        // posted block and never reaches the caller.
        handler.post {
            try {
                getEglBaseInstanceReflection().createSurface(surfaceTexture)
            } catch(e: RuntimeException) {
                BaseLogger.w("[WebRTC] SafeEglRenderer Failed to create EGL surface, " + e.message)
            }
        }
    }

    // Reads the private eglThread field of EglRenderer and returns its handler
    private fun getEglThreadHandlerReflection(): Handler? {
        // getDeclaredField throws NoSuchFieldException if the library renames this private field.
        // The same applies to getHandler and eglBase.
        val field = EglRenderer::class.java.getDeclaredField("eglThread")
        field.isAccessible = true
        val eglThread = field.get(this)
        if (eglThread == null) {
            BaseLogger.w("[WebRTC] SafeEglRenderer EGL thread is null. Init not called?")
            return null
        }

        val getHandlerMethod = eglThread.javaClass.getDeclaredMethod("getHandler")
        getHandlerMethod.isAccessible = true
        return getHandlerMethod.invoke(eglThread) as Handler
    }

    // Reads the private eglBase field of EglRenderer
    private fun getEglBaseInstanceReflection(): EglBase {
        val field = EglRenderer::class.java.getDeclaredField("eglBase")
        field.isAccessible = true
        return field.get(this) as EglBase
    }

    companion object
}
