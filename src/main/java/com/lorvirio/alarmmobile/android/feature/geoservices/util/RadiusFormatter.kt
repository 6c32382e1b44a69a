package com.lorvirio.alarmmobile.android.feature.geoservices.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Reads, steps and writes a fence radius in km or mi (two decimals, "." or "," as separator).
 */
class RadiusFormatter {

    fun isRadiusStringValid(radiusString: String): Boolean = radiusString.normalized().toDoubleOrNull() != null

    fun convertToDouble(radiusString: String): Double = radiusString.normalized().toDouble()

    /**
     * The radius typed: an unreadable text keeps [currentRadius]; one outside [minimumRadius,
     * maximumRadius] keeps it too and calls [isOutsideRadiusRange].
     */
    fun radiusEntered(
        radiusString: String,
        currentRadius: Double,
        minimumRadius: Double,
        maximumRadius: Double,
        isOutsideRadiusRange: () -> Unit,
    ): Double {
        if (!isRadiusStringValid(radiusString)) {
            return currentRadius
        }
        val radius = round(convertToDouble(radiusString))
        if (radius < round(minimumRadius) || radius > round(maximumRadius)) {
            isOutsideRadiusRange()
            return currentRadius
        }
        // A bound typed as shown keeps the bound's exact value.
        return when (radius) {
            round(minimumRadius) -> minimumRadius
            round(maximumRadius) -> maximumRadius
            else -> radius
        }
    }

    /** One step (a tenth) up or down, kept within the bounds. */
    fun changeRadius(increase: Boolean, radius: Double, minimumRadius: Double, maximumRadius: Double): Double {
        val stepped = round(radius + if (increase) STEP else -STEP)
        return stepped.coerceIn(minimumRadius, maximumRadius)
    }

    fun format(radius: Double): String = BigDecimal(radius).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    private fun round(radius: Double) = BigDecimal(radius).setScale(2, RoundingMode.HALF_UP).toDouble()

    private fun String.normalized() = trim().replace(',', '.')

    private companion object {
        const val STEP = 0.1
    }
}
