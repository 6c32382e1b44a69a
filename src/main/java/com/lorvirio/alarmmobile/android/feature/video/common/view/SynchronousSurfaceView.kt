package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * A surface view that tells its [SurfaceListener] at once when its surface is created and when
 * it is destroyed, so a stream is started only on a live surface.
 */
class SynchronousSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    interface SurfaceListener {
        fun surfaceCreated()

        fun surfaceDestroyed()
    }

    var surfaceListener: SurfaceListener? = null

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceListener?.surfaceCreated()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceListener?.surfaceDestroyed()
    }
}
