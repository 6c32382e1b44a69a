package com.lorvirio.alarmmobile.core.database

import android.content.Context

/**
 * Small values kept on the device across launches, such as which dashboard cards had data.
 */
interface KeyValueDatabase {
    fun putBoolean(key: String, value: Boolean)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean
}

/**
 * A [KeyValueDatabase] in the app's shared preferences file [name].
 */
class SharedPreferencesKeyValueDatabase(context: Context, name: String = "key_value_database") : KeyValueDatabase {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
}
