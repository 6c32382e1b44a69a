package com.lorvirio.alarmmobile.commonui.util.string

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan

/**
 * Styles parts of display strings.
 */
class SpannableStringModifier {
    /**
     * Shows a temperature such as "72°F" with the degree sign and unit raised and at half size, so
     * the number stands out.
     */
    fun transformAmbientTemperatureString(temperature: String): SpannableString {
        val spannable = SpannableString(temperature)
        val degreeIndex = temperature.indexOf('°')
        if (degreeIndex >= 0) {
            spannable.setSpan(SuperscriptSpan(), degreeIndex, temperature.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(0.5f), degreeIndex, temperature.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
