package com.lorvirio.alarmmobile.feature.safetybutton.core.util

/**
 * Whether a safety button input field holds something to send.
 */
object InputFieldValidator {

    fun isValidInput(input: String): Boolean = input.isNotBlank()
}
