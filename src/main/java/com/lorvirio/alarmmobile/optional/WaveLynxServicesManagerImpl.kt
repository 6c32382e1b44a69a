package com.lorvirio.alarmmobile.optional

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager
import java.util.UUID

/**
 * Stand-in for the WaveLynx mobile credential SDK, which is not available to this build. It gives
 * the phone a lasting device id and keeps the key material of an issued badge; it talks to no door
 * reader (no NFC card emulation, no Bluetooth).
 */
class WaveLynxServicesManagerImpl(context: Context) : WaveLynxServicesManager {

    private val preferences = context.applicationContext.getSharedPreferences("wavelynx_stand_in", Context.MODE_PRIVATE)

    override val deviceId: String
        get() = preferences.getString(DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(DEVICE_ID, it).apply()
        }

    override fun provisionCredential(kmd: String, credentialPayload: String): Boolean {
        if (kmd.isEmpty() || credentialPayload.isEmpty()) {
            return false
        }
        preferences.edit().putString(KMD, kmd).putString(PAYLOAD, credentialPayload).apply()
        return true
    }

    private companion object {
        const val DEVICE_ID = "DEVICE_ID"
        const val KMD = "KMD"
        const val PAYLOAD = "CREDENTIAL_PAYLOAD"
    }
}
