package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.core.database.SharedPreferencesKeyValueDatabase

/**
 * Remembers on the device whether the user is in the middle of setting up the account in the web
 * view.
 */
class AccountSetupPreferencesAdapter(context: Context) {

    private val database = SharedPreferencesKeyValueDatabase(context, "account_setup")

    fun setAccountSetupInProgress(inProgress: Boolean) {
        database.putBoolean("ACCOUNT_SETUP_IN_PROGRESS", inProgress)
    }
}
