package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType

/**
 * What the mobile credentials screen shows.
 */
sealed class CredentialsUiState {
    class Error(val errorType: CredentialsErrorType) : CredentialsUiState()
    class ActionRequired(val actionType: CredentialsActionType) : CredentialsUiState()
    object Loading : CredentialsUiState()
    class BadgeAvailable(val name: String, val position: String?, val initials: String) : CredentialsUiState()
}

/**
 * A setting the user must turn on for the badge to reach the readers.
 */
enum class CredentialsActionType {
    ENABLE_NFC,
    ENABLE_BLUETOOTH,
    GRANT_BLUETOOTH_PERMISSION,
    ENABLE_LOCATION
}
