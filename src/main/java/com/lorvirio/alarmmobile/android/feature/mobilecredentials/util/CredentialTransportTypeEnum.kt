/*
 * Maps the device's NFC state to a credential transport, each transport carrying an integer code.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState

enum class CredentialTransportTypeEnum(val value: Int) {
    NFC(1),
    BLUETOOTH(2);

    companion object {
        fun fromNfcState(value: NfcState): CredentialTransportTypeEnum {
            return when (value) {
                // Only missing NFC hardware selects Bluetooth; NFC that is merely switched off
                // still selects NFC.
                NfcState.NFC_NOT_SUPPORTED -> BLUETOOTH
                NfcState.NFC_NOT_ENABLED, NfcState.NFC_AVAILABLE -> NFC
            }
        }
    }
}
