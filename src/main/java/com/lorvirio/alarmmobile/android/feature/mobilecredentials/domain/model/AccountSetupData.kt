package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model

/**
 * The account setup a mobile-credentials link carries, kept while the badge is set up so the
 * account can be set up afterwards.
 */
data class AccountSetupData(val accountSetupUrl: String)
