/*
 * Shows the car battery as an icon above a text. setCarBatteryValue switches the icon, text,
 * colour and content description together from the low-battery flag. showBatteryStatusText only
 * hides or shows the text.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants

/**
 * The car's battery in the status bar: its icon and, when shown, whether it is low.
 */
class CarBatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val text = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(icon)
        addView(text)
        // The text starts hidden, and empty, until a value is set.
        showBatteryStatusText(false)
    }

    fun setCarBatteryValue(hasLowBattery: Boolean) {
        icon.setImageResource(if (hasLowBattery) GlyphConstants.CAR_LOW_BATTERY else GlyphConstants.CAR_BATTERY)
        text.setText(if (hasLowBattery) R.string.car_battery_low else R.string.car_battery_ok)
        text.setTextColor(context.getColor(if (hasLowBattery) R.color.fuel_level_very_low else R.color.car_subtitle_gray))
        // The content description copies the text just set, so the status is still described while
        // the text is hidden.
        contentDescription = text.text
    }

    fun showBatteryStatusText(showText: Boolean) {
        text.visibility = if (showText) VISIBLE else GONE
    }
}
