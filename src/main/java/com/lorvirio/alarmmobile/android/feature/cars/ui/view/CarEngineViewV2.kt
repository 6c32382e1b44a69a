/*
 * Displays a car's engine on/off label, tinted icon and recorded date through a view binding
 * inflated at construction, and sets a spoken description on the status container. setEngineState
 * runs the three steps in turn. The spoken text is a resource string whose marker is replaced by
 * the spanned date and time.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarEngineLayoutV2Binding
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarEngineDateFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDateFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripTimeContentDescription
import com.lorvirio.alarmmobile.android.util.appendWithSpace
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date

class CarEngineViewV2 : LinearLayout {

    /**
     * Set once by init from the constructor; every access goes through ?., so a call with no
     * binding or no view does nothing.
     */
    private var viewBinding: CarEngineLayoutV2Binding? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        viewBinding = CarEngineLayoutV2Binding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Order matters: setAccessibilityInfo reads the status text back, so setEngineOn must run first.
     */
    fun setEngineState(isOn: Boolean, engineDate: Date) {
        setEngineOn(isOn)
        setEngineDate(engineDate)
        setAccessibilityInfo(engineDate)
    }

    private fun setEngineOn(isOn: Boolean) {
        // Binding fields here are nullable, so the label is only written when the layout has that
        // view.
        this.viewBinding?.let { b ->
            b.carEngineStatusText?.text = if (isOn) context.getString(R.string.car_detail_engine_on) else context.getString(
                R.string.car_detail_engine_off)
        }
        BaseBrandingUtils.setImageViewTint(viewBinding?.carEngineStatusIcon, if (isOn) ContextCompat.getColor(context,
            R.color.car_engine_on)
        else ContextCompat.getColor(context, R.color.car_engine_off))
    }

    private fun setEngineDate(date: Date) {
        val engineDateText = getCarEngineDateFormatted(context, date.time)
        viewBinding?.let { b ->
            b.carEngineStatusDateText?.text = engineDateText
        }
    }

    private fun setAccessibilityInfo(date: Date) {
        val accessibilityTextId = if (DateUtils.isToday(date.time)) {
            R.string.car_accessibility_recorded_today
        } else {
            R.string.car_accessibility_recorded_on
        }

        val dateTimePlaceholder = "dateTime"

        // The first argument is the label text as a String; the second is the marker that is
        // located and replaced below.
        val accessibilityText = context.getString(accessibilityTextId).format(viewBinding?.carEngineStatusText?.text.toString(),
            dateTimePlaceholder)

        val dateTimeIndex = accessibilityText.indexOf(dateTimePlaceholder)

        // The time is formatted here and passed in, so getEngineDateTalkBack only has to add the
        // date.
        val timeText = AlarmDateUtils.getTimeFormatted(date.time, false, BaseDateUtils.is24HourFormat(context))
        // Replacing on a SpannableStringBuilder keeps the spans of the inserted time text, which
        // String.format would have dropped.
        val spanned = SpannableStringBuilder(accessibilityText)
            .replace(dateTimeIndex,
                dateTimeIndex + dateTimePlaceholder.length,
                getEngineDateTalkBack(date, timeText))
        // The description goes on the status content container rather than on the label itself.
        viewBinding?.carArmingEngineStatusContent?.contentDescription = spanned
    }

    private fun getEngineDateTalkBack(date: Date, timeText: String): SpannableStringBuilder {
        // For a reading taken today the date text is empty, and only the time is spoken.
        val dateText = if (DateUtils.isToday(date.time)) ""
        else {
            getCarTripDateFormatted(context, date.time, true)
        }
        val timeSpannableText = getCarTripTimeContentDescription(context, date, timeText)
        return SpannableStringBuilder().apply {
            appendWithSpace(dateText)
            append(timeSpannableText)
        }
    }
}
