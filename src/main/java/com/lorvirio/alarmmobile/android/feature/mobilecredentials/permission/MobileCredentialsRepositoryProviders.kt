/*
 * Wraps each mobile-credentials repository in a holder built from a Context. The first three build
 * their repository once, at construction, and expose it as a property.
 * AccountSetupRepositoryProvider keeps the context instead.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.AccountSetupRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository

class MobileCredentialsRepositoryProvider(context: Context) {
    val credentialsRepository = CredentialsRepository(context)
}

class MobileCredentialsSettingsRepositoryProvider(context: Context) {
    val credentialsSettingsRepository = CredentialsSettingsRepository(context)
}

class TroubleshootInfoRepositoryProvider(context: Context) {
    val troubleshootInfoRepository = TroubleshootInfoRepository(context)
}

class AccountSetupRepositoryProvider(private val context: Context) {
    /**
     * Every call builds a new repository, but each one opens the same "mobile_credentials"
     * preferences, so saved data is shared across them.
     */
    fun getAccountSetupRepository() = AccountSetupRepository(context)
}
