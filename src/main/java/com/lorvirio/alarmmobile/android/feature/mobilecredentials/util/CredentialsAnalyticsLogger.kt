package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidSecureNfcStateDetector
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Records how the badge screen is used, with whether secure NFC is on, which decides whether a
 * locked phone opens doors.
 */
class CredentialsAnalyticsLogger(private val secureNfcStateDetector: AndroidSecureNfcStateDetector) {

    fun logScreenOpened(openedFrom: String) {
        BaseLogger.i("Mobile credentials opened from $openedFrom, secure NFC " + secureNfcStateDetector.isSecureNfcEnabled())
    }

    fun logAuthenticationResult(status: Int) {
        BaseLogger.i("Mobile credential authentication status $status")
    }
}
