package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response

/**
 * The server's answer to setting up a badge, as [value] in AuthenticationStatus.
 */
enum class AuthenticationStatus(val value: Int) {
    FAILED(0),
    SUCCESS(1);

    companion object {
        fun fromInt(value: Int): AuthenticationStatus = values().firstOrNull { it.value == value } ?: FAILED
    }
}
