/*
 * A TextureView that serves as a WebRTC VideoSink. It hands each incoming frame to a
 * SafeEglRenderer that draws onto the view's SurfaceTexture, and it reports the first frame and
 * any resolution change to RendererEvents. The EGL surface can only be created after safeInit
 * succeeds and the surface texture is available; whichever happens second triggers
 * createEglSurface through the eglInitialized and surfaceCreated flags. When the surface texture
 * is destroyed, safeRelease releases the renderer, and safeInit must run again before frames are
 * shown. Surface callbacks are also passed on to an optional wrapper listener.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import com.lorvirio.alarmmobile.core.util.BaseLogger
import org.webrtc.EglBase
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon
import org.webrtc.ThreadUtils
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

class WebRTCTextureViewRenderer(context: Context, attributeSet: AttributeSet?) : TextureView(context, attributeSet),
    VideoSink,
    TextureView.SurfaceTextureListener {

    companion object

    private val eglRenderer: SafeEglRenderer

    /**
     * Last seen rotation and rotated size; each new frame is compared against them, so
     * onFrameResolutionChanged fires only when one of the three changes.
     */
    private var frameRotation: Int = 0
    private var rotatedFrameWidth: Int = 0
    private var rotatedFrameHeight: Int = 0
    private var rendererEvents: RendererCommon.RendererEvents? = null
    private var isFirstFrameRendered: Boolean = false

    private var surfaceTexture: SurfaceTexture? = null
    private var surfaceWrapperListener: SurfaceTextureListener? = null
    /**
     * eglInitialized and surfaceCreated gate createEglSurface, and released makes a second release
     * a no-op and blocks surface creation until safeInit clears it.
     */
    private var eglInitialized: Boolean = false
    private var surfaceCreated: Boolean = false
    private var released: Boolean = false

    init {
        eglRenderer = SafeEglRenderer("TextureViewRenderer")
        // The view listens to its own surface texture; an external listener set through
        // setListener only receives the callbacks passed on from here.
        setSurfaceTextureListener(this)
    }

    /**
     * Sets a listener for the TextureView surface.
     */
    fun setListener(surfaceWrapperListener: SurfaceTextureListener?) {
        BaseLogger.d("[WebRTC] TextureViewRenderer Setting surface listener $surfaceWrapperListener")
        this.surfaceWrapperListener = surfaceWrapperListener
    }

    override fun onFrame(videoFrame: VideoFrame) {
        // The frame reaches the renderer before the events fire, so listeners are told about a
        // frame that has already been handed off for drawing.
        eglRenderer.onFrame(videoFrame)
        updateFrameData(videoFrame)
    }

    private fun updateFrameData(videoFrame: VideoFrame) {
        if (!isFirstFrameRendered) {
            // The flag is set only when events are registered, so frames arriving before safeInit
            // do not use up the first-frame report.
            rendererEvents?.let {
                rendererEvents?.onFirstFrameRendered()
                isFirstFrameRendered = true
            }
        }
        // For a 640x480 frame with rotation 90, rotatedWidth is 480 and rotatedHeight is 640;
        // after resetFrameData all three fields are zero, so the first real frame always
        // mismatches.
        if (videoFrame.rotatedWidth != rotatedFrameWidth || videoFrame.rotatedHeight != rotatedFrameHeight || videoFrame.rotation != frameRotation) {
            rotatedFrameWidth = videoFrame.rotatedWidth
            rotatedFrameHeight = videoFrame.rotatedHeight
            frameRotation = videoFrame.rotation
            rendererEvents?.onFrameResolutionChanged(rotatedFrameWidth, rotatedFrameHeight, frameRotation)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Int width divided by Float height gives a float ratio; for example, 1080 by 608 gives
        // about 1.776.
        eglRenderer.setLayoutAspectRatio(((right - left) / (bottom - top).toFloat()))
    }

    /**
     * Initializes the renderer, sharing resources with `sharedContext`, and creates the EGL surface
     * if the texture surface is already available.
     */
    fun safeInit(sharedContext: EglBase.Context, rendererEvents: RendererCommon.RendererEvents) {
        // This check throws when called off the main thread, and it sits outside the try, so the
        // caller gets that exception.
        ThreadUtils.checkIsOnMainThread()
        // Resetting here makes the next frame report first-frame and resolution again to the newly
        // supplied events.
        resetFrameData()
        this.rendererEvents = rendererEvents
        released = false
        try {
            eglRenderer.init(sharedContext, EglBase.CONFIG_PLAIN, GlRectDrawer())
            // Set only after init returns without throwing, so a failed init after a release
            // leaves surface creation skipped.
            eglInitialized = true

            // Creates the surface now if the texture is already available; otherwise
            // onSurfaceTextureAvailable does it later.
            createEglSurface()
        } catch (e: Throwable) {
            BaseLogger.w("[WebRTC] Failed to init EGL: ${e.message}")
        }
    }

    fun createEglSurface() {
        try {
            if (!eglInitialized || !surfaceCreated || released) {
                BaseLogger.d("[WebRTC] createEglSurface skipped: eglInitialized=$eglInitialized, surfaceCreated=$surfaceCreated, released=$released")
                return
            }

            eglRenderer.disableFpsReduction()
            eglRenderer.createEglSurface(surfaceTexture)
        } catch (e: Throwable) {
            BaseLogger.w("[WebRTC] Failed to create EGL surface: ${e.message}")
        }
    }

    fun safeRelease() {
        // Repeated calls do nothing until safeInit sets released back to false.
        if (released) return

        try {
            eglRenderer.release()
            // released is set only on a successful release, so a failed one can be retried; the
            // two flags below are cleared either way, blocking createEglSurface until both
            // safeInit and a new surface.
            released = true
        } catch (e: Throwable) {
            BaseLogger.w("[WebRTC] Failed to release EGL: ${e.message}")
        }
        eglInitialized = false
        surfaceCreated = false
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceTexture = surface
        // Set before createEglSurface so the gate passes when safeInit has already run.
        surfaceCreated = true

        createEglSurface()

        surfaceWrapperListener?.onSurfaceTextureAvailable(surface, width, height)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        val originalFpsReduction = 0f
        eglRenderer.setFpsReduction(originalFpsReduction)

        safeRelease()

        surfaceWrapperListener?.onSurfaceTextureDestroyed(surface)
        BaseLogger.d("[WebRTC] TextureViewRenderer Released surface $surface")

        // Returning true tells TextureView that the SurfaceTexture can be released once this
        // callback returns.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Zeroed so that the next frame always triggers onFrameResolutionChanged, and
     * onFirstFrameRendered again after a re-init.
     */
    private fun resetFrameData() {
        isFirstFrameRendered = false
        rotatedFrameWidth = 0
        rotatedFrameHeight = 0
        frameRotation = 0
    }
}
