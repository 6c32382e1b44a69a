package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame whose height follows its width by the aspect ratio (height over width) of the video it
 * shows; with no ratio yet it measures as a plain frame.
 */
open class DynamicAspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var aspectRatio = 0f

    fun updateAspectRatio(aspectRatio: Float) {
        if (aspectRatio > 0f && aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio <= 0f || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = (width * aspectRatio).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
