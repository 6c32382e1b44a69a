/*
 * Stores and reads booleans and ints in a SharedPreferences instance the caller passes in; the
 * class is open, so subclasses can build on these accessors.
 */
package com.lorvirio.alarmmobile.core.database

import android.content.SharedPreferences

/**
 * Values kept in the shared preferences file the caller opens.
 */
open class BasePreferencesAdapter(private val preferences: SharedPreferences) : KeyValueDatabase {
    override fun putBoolean(key: String, value: Boolean) {
        // apply() updates memory at once and writes to disk later, so a read right after sees the
        // new value.
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * The int accessors are not part of KeyValueDatabase, so callers need this class's type to
     * reach them.
     */
    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)
}
