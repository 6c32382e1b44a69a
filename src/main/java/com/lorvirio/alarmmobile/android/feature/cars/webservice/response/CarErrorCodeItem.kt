/*
 * Holds one error entry for a car: a code, its details, the date, and an optional callback that
 * takes a string. The date can be given at construction or parsed later from a GMT XML string, and
 * that setter is the only way to change it afterwards.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.io.Serializable
import java.util.Date

class CarErrorCodeItem(
    var errorCode: String? = null,
    var errorDetails: String? = null,
    errorDateUtc: Date? = null,
    @Transient
    private val onClicked: ((String) -> Unit)? = null
) : Serializable {
    companion object

    var errorDateUtc: Date? = errorDateUtc
        private set

    // Parses a GMT XML date string into the error date
    fun setErrorDateUtc(errorDateUtc: String) {
        this.errorDateUtc = BaseDateUtils.parseGmtXmlDate(errorDateUtc)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarErrorCodeItem) return false

        if (errorCode != other.errorCode) return false
        if (errorDetails != other.errorDetails) return false
        if (errorDateUtc != other.errorDateUtc) return false
        // The callback counts toward equality, so items with the same data but callbacks that do
        // not compare equal are unequal.
        if (onClicked != other.onClicked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode?.hashCode() ?: 0
        result = 31 * result + (errorDetails?.hashCode() ?: 0)
        result = 31 * result + (errorDateUtc?.hashCode() ?: 0)
        result = 31 * result + (onClicked?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CarErrorCodeItem(errorCode=$errorCode, errorDetails=$errorDetails, errorDateUtc=$errorDateUtc, onClicked=$onClicked)"
    }
}
