/*
 * Shows a car's engine state as an on/off label, a tinted icon and a recorded date, and builds a
 * matching spoken description for the container. setEngineState drives all three steps. The spoken
 * date and time are spliced into a formatted resource string at a marker, so the time keeps its
 * span.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarEngineLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarEngineDateFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDateFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripTimeContentDescription
import com.lorvirio.alarmmobile.android.util.appendWithSpace
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date

class CarEngineView : RelativeLayout {

    /**
     * Inflated and attached to this layout while the instance is built, so every setter can use it
     * without a null check.
     */
    private val carEngineLayoutBinding: CarEngineLayoutBinding =
        CarEngineLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object {
        // Literal marker passed as the second format argument, later located and replaced by the
        // spanned date and time.
        private const val CAR_ACCESSIBILITY_DATE_TIME_REPLACEMENT = "dateTime"
    }

    /**
     * Calls run in this order so that setAccessibilityInfo reads the label setEngineOn has just
     * written.
     */
    fun setEngineState(isOn: Boolean, engineDate: Date) {
        setEngineOn(isOn)
        setEngineDate(engineDate)
        setAccessibilityInfo(engineDate)
    }

    private fun setEngineOn(isOn: Boolean) {

        carEngineLayoutBinding.carDetailText.text = if (isOn) context.getString(R.string.car_detail_engine_on) else context.getString(
            R.string.car_detail_engine_off)
        BaseBrandingUtils.setImageViewTint(carEngineLayoutBinding.carDetailImage, if (isOn) ContextCompat.getColor(context,
            R.color.car_engine_on)
        else ContextCompat.getColor(context, R.color.car_engine_off))
    }

    private fun setEngineDate(date: Date) {
        carEngineLayoutBinding.carMoreDetailText.text = getCarEngineDateFormatted(context, date.time)
    }

    private fun setAccessibilityInfo(date: Date) {
        // Today's readings use the today wording; any other date uses the on-date wording.
        val accessibilityText = if (DateUtils.isToday(date.time)) context.getString(
            R.string.car_accessibility_recorded_today)
        else context.getString(R.string.car_accessibility_recorded_on)
        // String.format yields a plain String, so the date and time are not formatted in directly;
        // the marker shows where they go and is swapped for the spanned text below.
        accessibilityText.format(carEngineLayoutBinding.carDetailText.text, CAR_ACCESSIBILITY_DATE_TIME_REPLACEMENT).apply {
            val dateTimeIndex = indexOf(CAR_ACCESSIBILITY_DATE_TIME_REPLACEMENT).takeIf { it != -1 }
            // If the resource text lacks the marker, the content description is left as it was.
            if (dateTimeIndex != null) {
                carEngineLayoutBinding.carDetailContainer.contentDescription = SpannableStringBuilder(this).apply {
                    replace(dateTimeIndex, dateTimeIndex + CAR_ACCESSIBILITY_DATE_TIME_REPLACEMENT.length, getEngineDateTalkBack(date))
                }
            }
        }
    }

    private fun getEngineDateTalkBack(date: Date): SpannableStringBuilder {
        // For today the date text is empty, leaving only the spoken time.
        val dateText = if (DateUtils.isToday(date.time)) ""
        else getCarTripDateFormatted(context, date.time, true)
        val timeText = AlarmDateUtils.getTimeFormatted(date.time, false, BaseDateUtils.is24HourFormat(context))
        val timeSpannableText = getCarTripTimeContentDescription(context, date, timeText)
        return SpannableStringBuilder().apply {
            appendWithSpace(dateText)
            append(timeSpannableText)
        }
    }
}
