package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

/**
 * Values a thermostat screen leaves, under a key, for the screen it returns to. Each value is taken
 * once.
 */
object ThermostatMailbox {

    private val values = HashMap<String, Any>()

    /** The value left under [key], removed from the mailbox; null when there is none. */
    @Synchronized
    fun take(key: String): Any? = values.remove(key)

    @Synchronized
    internal fun put(key: String, value: Any) {
        values[key] = value
    }
}

/** Leaves [value] under [key] for the screen the user returns to. */
internal fun createMailboxDelegate(key: String, value: Any) = ThermostatMailbox.put(key, value)
