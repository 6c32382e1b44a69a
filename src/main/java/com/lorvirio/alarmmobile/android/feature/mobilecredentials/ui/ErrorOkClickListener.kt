/*
 * Lets a parent fragment hear which error's OK button was tapped.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType

interface ErrorOkClickListener {
    fun handleOkError(errorType: CredentialsErrorType)
}
