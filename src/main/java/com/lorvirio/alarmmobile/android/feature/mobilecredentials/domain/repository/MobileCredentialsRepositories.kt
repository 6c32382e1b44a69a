package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.AccountSetupData
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialTransportTypeEnum

private fun preferences(context: Context) =
    context.applicationContext.getSharedPreferences("mobile_credentials", Context.MODE_PRIVATE)

/**
 * The badge this phone carries: its id with the server and the holder it shows.
 */
data class MobileCredential(
    val globalMobileCredentialId: Long,
    val firstName: String,
    val lastName: String
) {
    val name: String get() = "$firstName $lastName".trim()
    val initials: String get() = listOf(firstName, lastName).mapNotNull { it.firstOrNull()?.uppercase() }.joinToString("")
}

/**
 * The badge kept on the device, or none before one is set up.
 */
class CredentialsRepository(context: Context) {
    private val preferences = preferences(context)

    fun getCredential(): MobileCredential? =
        if (!preferences.contains(CREDENTIAL_ID)) null else MobileCredential(
            preferences.getLong(CREDENTIAL_ID, -1),
            preferences.getString(FIRST_NAME, "").orEmpty(),
            preferences.getString(LAST_NAME, "").orEmpty()
        )

    fun saveCredential(credential: MobileCredential) {
        preferences.edit()
            .putLong(CREDENTIAL_ID, credential.globalMobileCredentialId)
            .putString(FIRST_NAME, credential.firstName)
            .putString(LAST_NAME, credential.lastName)
            .apply()
    }

    private companion object {
        const val CREDENTIAL_ID = "GLOBAL_MOBILE_CREDENTIAL_ID"
        const val FIRST_NAME = "FIRST_NAME"
        const val LAST_NAME = "LAST_NAME"
    }
}

/**
 * How the badge reaches the door readers, chosen when it was set up: NFC where the phone has it,
 * else Bluetooth.
 */
class CredentialsSettingsRepository(context: Context) {
    private val preferences = preferences(context)

    var transportType: CredentialTransportTypeEnum
        get() = CredentialTransportTypeEnum.values().firstOrNull { it.value == preferences.getInt(TRANSPORT_TYPE, 0) }
            ?: CredentialTransportTypeEnum.NFC
        set(value) = preferences.edit().putInt(TRANSPORT_TYPE, value.value).apply()

    private companion object {
        const val TRANSPORT_TYPE = "CREDENTIAL_TRANSPORT_TYPE"
    }
}

/**
 * What support needs to know when setting up the badge failed: the server's last refusal.
 */
class TroubleshootInfoRepository(context: Context) {
    private val preferences = preferences(context)

    var lastAuthenticationStatus: Int
        get() = preferences.getInt(LAST_STATUS, -1)
        set(value) = preferences.edit().putInt(LAST_STATUS, value).apply()

    private companion object {
        const val LAST_STATUS = "LAST_AUTHENTICATION_STATUS"
    }
}

/**
 * The account setup that waits while the badge is set up.
 */
class AccountSetupRepository(context: Context) {
    private val preferences = preferences(context)

    fun saveAccountSetupData(data: AccountSetupData) {
        preferences.edit().putString(ACCOUNT_SETUP_URL, data.accountSetupUrl).apply()
    }

    fun getAccountSetupData(): AccountSetupData? =
        preferences.getString(ACCOUNT_SETUP_URL, null)?.let { AccountSetupData(it) }

    fun deleteAccountSetupData() {
        preferences.edit().remove(ACCOUNT_SETUP_URL).apply()
    }

    private companion object {
        const val ACCOUNT_SETUP_URL = "ACCOUNT_SETUP_URL"
    }
}
