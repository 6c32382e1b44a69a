/*
 * Shows a car's fuel level as a segmented gauge with an optional subtitle below it. setFuelLevel
 * drives every update: it turns the raw value into a count of filled parts, fills the gauge,
 * writes and colors the subtitle, and then builds the gauge's spoken description from that
 * subtitle text.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarFuelLayoutBinding

import java.util.Locale

class CarFuelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * RelativeLayout during construction.
     */
    private val carFuelLayoutBinding = CarFuelLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The subtitle starts hidden; a caller must pass true to showFuelText to reveal it.
     */
    init {
        showFuelText(false)
    }

    fun showFuelText(showFuelText: Boolean) {
        val visibility = if (showFuelText) VISIBLE else GONE

        carFuelLayoutBinding.carMoreDetailText.visibility = visibility
    }

    fun setFuelLevel(value: Int) {
        val fuelLevelParts = CarFuel.getFilledParts(value)
        val flags = 8
        carFuelLayoutBinding.carFuelLevelContainer.carFuelLevel.setFuelParts(fuelLevelParts, flags)
        // Must run before setAccessibilityInfo, which reads the subtitle's current text; swapping
        // the two would describe the previous level.
        setSubTitleText(fuelLevelParts)
        setAccessibilityInfo()
    }

    private fun setSubTitleText(value: Int) {
        carFuelLayoutBinding.carMoreDetailText.apply {
            text = CarFuel.getFuelLevelText(context , value)
            setTextColor(ContextCompat.getColor(
                context,
                if (value == 0) R.color.fuel_level_very_low else R.color.car_subtitle_gray
            ))
        }
    }

    private fun setAccessibilityInfo() {
        carFuelLayoutBinding.carFuelLevelContainer.carFuelLevel.contentDescription =
            String.format(
                Locale.getDefault(), "%1s %2s", context.getString(
                    R.string.car_detail_fuel_level
                ), carFuelLayoutBinding.carMoreDetailText.text.toString()
            )
    }
}
