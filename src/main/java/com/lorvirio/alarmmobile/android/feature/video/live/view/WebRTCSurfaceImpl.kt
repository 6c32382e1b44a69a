package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout

import com.lorvirio.alarmmobile.android.feature.video.common.view.DynamicAspectRatioFrameLayout
import com.lorvirio.alarmmobile.android.feature.video.common.view.WebRTCTextureViewRenderer
import com.lorvirio.alarmmobile.core.util.BaseLogger

import org.webrtc.EglBase
import org.webrtc.RendererCommon

/**
 * View for playing a WebRTC video source.
 *
 * @param context activity context
 * @param attrs fetched from XML, if instantiated XML
 * @param defStyleAttr integer style attributes, if not from XML
 */
class WebRTCSurfaceImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DynamicAspectRatioFrameLayout(
    context,
    attrs,
    defStyleAttr
), TextureView.SurfaceTextureListener, RendererCommon.RendererEvents {

    /**
     * Both are lateinit, so init(eglBase, listener) must run before any surface or renderer
     * callback. Otherwise reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var eglBase: EglBase
    private lateinit var listener: WebRTCSurfaceListener

    val textureSurface = WebRTCTextureViewRenderer(context, attrs)

    /**
     * Initializer, fairly simple block initializers can live here, but
     * dependencies should be passed to the [init] method.
     */
    init {
        BaseLogger.d("[WebRTC] Initializing WebRTCSurfaceImpl")
        textureSurface.setListener(this)
        addView(textureSurface, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    fun init(eglBase: EglBase, listener: WebRTCSurfaceListener) {
        this.eglBase = eglBase
        this.listener = listener
    }

    /**
     * Indicator of whether the surface has rendered a first frame, which
     * provides a trigger point for cancelling a placeholder or showing
     * controls.
     */
    var hasRenderedFirstFrame: Boolean = false

    /**
     * RendererEvents: Called when the first frame was rendered.
     */
    override fun onFirstFrameRendered() {
        // WebRTC renderer events may arrive off the UI thread; post moves the work onto it. The
        // flag is set after the listener call, so the listener still sees false.
        post {
            listener.onWebRTCSurfaceFirstFrameRendered()
            hasRenderedFirstFrame = true
        }
    }

    /**
     * RendererEvents: Called when a frame is being rendered with a new resolution.
     */
    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        post {
            BaseLogger.d("[WebRTC] onFrameResolutionChanged, width: $videoWidth, height: $videoHeight, rotation: $rotation")
            // The ratio is height over width, e.g. 1280x720 gives 0.5625. Rotation is not applied.
            updateAspectRatio(videoHeight.toFloat() / videoWidth)
        }
    }

    /**
     * SurfaceTextureListener: Calls safeInit on the TextureViewRenderer with
     * the EGLContext from the EGLBase, then notifies the listener.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        post {
            // With a null EGL context the renderer stays uninitialised and the listener is not
            // told the surface exists.
            eglBase.eglBaseContext?.let { eglContext ->
                textureSurface.safeInit(eglContext, this)
                listener.onWebRTCSurfaceCreated()
            }
        }
    }

    /**
     * SurfaceTextureListener: Releases the TextureViewRenderer because the
     * surface is being destroyed, then notifies the listener.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        post {
            textureSurface.safeRelease()
            listener.onWebRTCSurfaceDestroyed()
        }
        // Returning true lets TextureView release the SurfaceTexture itself. The renderer release
        // happens later, in the posted block.
        return true
    }

    /**
     * SurfaceTextureListener: Unused interface method.
     */
    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // noop
    }

    /**
     * SurfaceTextureListener: Unused interface method.
     */
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // noop
    }
}
