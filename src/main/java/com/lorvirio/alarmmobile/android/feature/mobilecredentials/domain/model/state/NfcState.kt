package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

/**
 * Whether the phone can present a badge over NFC.
 */
enum class NfcState {
    NFC_NOT_SUPPORTED,
    NFC_NOT_ENABLED,
    NFC_AVAILABLE
}
