package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lorvirio.alarmmobile.android.R

/**
 * The fuel gauge: a bar of parts, of which the filled ones are drawn in colour (red for an empty
 * tank's first part), the rest in grey.
 */
class CarFuelLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var filledParts = 0
    private var totalParts = 8
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Shows [filledParts] of [totalParts] parts filled. */
    fun setFuelParts(filledParts: Int, totalParts: Int) {
        this.filledParts = filledParts
        this.totalParts = totalParts
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (totalParts <= 0) return
        val gap = height / 4f
        val partWidth = (width - gap * (totalParts - 1)) / totalParts
        for (part in 0 until totalParts) {
            paint.color = context.getColor(
                when {
                    part < filledParts -> R.color.car_engine_on
                    filledParts == 0 && part == 0 -> R.color.fuel_level_very_low
                    else -> R.color.car_arrow_gray
                }
            )
            val left = part * (partWidth + gap)
            canvas.drawRect(left, 0f, left + partWidth, height.toFloat(), paint)
        }
    }
}
