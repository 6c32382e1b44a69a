package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

enum class CredentialsErrorType {
    /** The phone carries no badge yet; it is set up from a link after logging in. */
    NO_CREDENTIAL,
    /** The server refused to set up the badge. */
    AUTHENTICATION_FAILED,
    /** The server could not be reached. */
    REQUEST_FAILED
}
