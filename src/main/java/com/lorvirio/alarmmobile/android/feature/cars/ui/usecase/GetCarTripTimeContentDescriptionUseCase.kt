/*
 * Turns a UTC instant into screen-reader text for a trip time, formatting it in the given zone
 * first.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import android.text.SpannableString
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripTimeContentDescription
import java.util.Date
import java.util.TimeZone

object GetCarTripTimeContentDescriptionUseCase {
    operator fun invoke(context: Context, timeUtc: Date, timeZone: TimeZone): SpannableString {
        val timeFormatted = GetCarTripTimeFormattedUseCase.invoke(context, timeUtc, timeZone)
        // Both the raw instant and its display text go to the helper, which returns the
        // SpannableString.
        return getCarTripTimeContentDescription(context, timeUtc, timeFormatted)
    }
}
