/*
 * Compact fuel gauge: setFuelLevel converts the raw value to filled parts once and feeds that same
 * count to the gauge, the tank text and the container's content description, so all three stay in
 * step.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.databinding.CarFuelLayoutV2Binding

class CarFuelViewV2 (context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Nullable, but assigned during construction by init, so the apply block in setFuelLevel runs
     * on any constructed view.
     */
    private var viewBinding: CarFuelLayoutV2Binding? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        viewBinding = CarFuelLayoutV2Binding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setFuelLevel(value: Int) {
        val filledParts: Int = CarFuel.getFilledParts(value)

        viewBinding?.apply {
            carFuelLevelView.carFuelLevel.setFuelParts(filledParts, 8)
            carTankText.text = CarFuel.getFuelLevelText(context, filledParts)
            carFuelLevelContent.contentDescription = CarFuel.getFuelLevelContentDescription(context, filledParts)
        }
    }
}
