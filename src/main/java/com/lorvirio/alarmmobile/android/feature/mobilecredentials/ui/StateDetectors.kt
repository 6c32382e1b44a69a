package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import android.location.LocationManager
import android.nfc.NfcAdapter
import androidx.core.location.LocationManagerCompat
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState

class AndroidNfcStateDetector(private val context: Context) {
    fun getNfcState(): NfcState {
        val adapter = NfcAdapter.getDefaultAdapter(context) ?: return NfcState.NFC_NOT_SUPPORTED
        return if (adapter.isEnabled) NfcState.NFC_AVAILABLE else NfcState.NFC_NOT_ENABLED
    }
}

/**
 * Whether NFC works only while the phone is unlocked (secure NFC, Android 10 and later).
 */
class AndroidSecureNfcStateDetector(private val context: Context) {
    fun isSecureNfcEnabled(): Boolean {
        val adapter = NfcAdapter.getDefaultAdapter(context) ?: return false
        return adapter.isSecureNfcSupported && adapter.isSecureNfcEnabled
    }
}

/**
 * Bluetooth readers are found by a scan, which older Android versions allow only with location on.
 */
class AndroidLocationStateDetector(private val context: Context) {
    fun isLocationEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}
