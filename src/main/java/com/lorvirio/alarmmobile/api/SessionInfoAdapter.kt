package com.lorvirio.alarmmobile.api

import android.content.Context
import android.content.SharedPreferences
import com.lorvirio.alarmmobile.model.shared.AlarmException
import java.util.UUID

/**
 * What the app remembers about the session and the device between launches, kept in the app's
 * private preferences.
 */
class SessionInfoAdapter(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("SESSION_INFO", Context.MODE_PRIVATE)

    var seamlessLoginToken: String?
        get() = preferences.getString("SEAMLESS_LOGIN_TOKEN", null)
        set(value) = preferences.edit().putString("SEAMLESS_LOGIN_TOKEN", value).apply()

    var customerId: Int
        get() = preferences.getInt("CUSTOMER_ID", 0)
        set(value) = preferences.edit().putInt("CUSTOMER_ID", value).apply()

    var loginId: Int
        get() = preferences.getInt("LOGIN_ID", 0)
        set(value) = preferences.edit().putInt("LOGIN_ID", value).apply()

    var username: String?
        get() = preferences.getString("USERNAME", null)
        set(value) = preferences.edit().putString("USERNAME", value).apply()

    var passcodeAttempts: Int
        get() = preferences.getInt("PASSCODE_ATTEMPTS", 0)
        set(value) = preferences.edit().putInt("PASSCODE_ATTEMPTS", value).apply()

    var biometricsEnabled: Boolean
        get() = preferences.getBoolean("BIOMETRICS_ENABLED", false)
        set(value) = preferences.edit().putBoolean("BIOMETRICS_ENABLED", value).apply()

    var videoResolutions: String?
        get() = preferences.getString("VIDEO_RESOLUTIONS", null)
        set(value) = preferences.edit().putString("VIDEO_RESOLUTIONS", value).apply()

    var selectedThermostat: Int
        get() = preferences.getInt("SELECTED_THERMOSTAT", 0)
        set(value) = preferences.edit().putInt("SELECTED_THERMOSTAT", value).apply()

    /**
     * Made once per install and kept, so the server sees the same device on every request.
     */
    val deviceUid: String
        get() = installValue("DEVICE_UID")

    /**
     * The install's two-factor identity, made once and kept like the device uid.
     */
    val twoFactorUid: String
        get() = installValue("TWO_FACTOR_UID")

    /**
     * The install's own secret, made once and kept like the device uid.
     */
    val haiku: String
        get() = installValue("HAIKU")

    private fun installValue(key: String): String = preferences.getString(key, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(key, it).apply() }

    /**
     * The salted hash of the passcode, or null when none is set.
     */
    @Throws(AlarmException::class)
    fun getPasscode(): String? {
        return try {
            preferences.getString("PASSCODE", null)
        } catch (e: ClassCastException) {
            throw AlarmException("The stored passcode cannot be read", e)
        }
    }

    fun getGeoFencePassword(): String = preferences.getString("GEO_FENCE_PASSWORD", "") ?: ""

    /**
     * Forgets the session and its lock; the install's identities and the remembered username
     * stay.
     */
    fun clearSession() {
        preferences.edit()
            .remove("SEAMLESS_LOGIN_TOKEN")
            .remove("CUSTOMER_ID")
            .remove("LOGIN_ID")
            .remove("PASSCODE")
            .remove("PASSCODE_ATTEMPTS")
            .remove("BIOMETRICS_ENABLED")
            .apply()
    }
}
