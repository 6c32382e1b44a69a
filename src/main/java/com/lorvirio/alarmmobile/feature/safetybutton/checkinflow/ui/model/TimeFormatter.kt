/*
 * Wraps a Date so it becomes a time string only when converted to text, such as when used as a
 * format argument.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import java.util.Date

data class TimeFormatter(private val timeInternal: Date){
    override fun toString(): String {
        return CheckInDateTimeUtils.formatTime(timeInternal)
    }
}
