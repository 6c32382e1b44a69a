/*
 * Wraps a Date so it becomes a long date string only when converted to text, such as when used as
 * a format argument.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import java.util.Date

data class DateFormatter(private val dateInternal: Date){
    override fun toString(): String {
        return CheckInDateTimeUtils.formatLongDate(dateInternal)
    }
}
