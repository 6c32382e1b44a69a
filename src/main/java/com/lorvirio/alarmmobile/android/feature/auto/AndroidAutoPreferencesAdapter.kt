package com.lorvirio.alarmmobile.android.feature.auto

import android.content.Context
import com.lorvirio.alarmmobile.core.database.SharedPreferencesKeyValueDatabase

/** What the car screens remember on this phone: whether the excluded-devices message was shown. */
class AndroidAutoPreferencesAdapter(context: Context) {
    private val database = SharedPreferencesKeyValueDatabase(context, "android_auto")

    fun hasShownExcludedDevicesMessage(): Boolean = database.getBoolean("HAS_SHOWN_EXCLUDED_DEVICES_MESSAGE", false)

    fun setHasShownExcludedDevicesMessage() = database.putBoolean("HAS_SHOWN_EXCLUDED_DEVICES_MESSAGE", true)
}
