package com.lorvirio.alarmmobile.util

/**
 * Represents an abstraction to fetch string resources within the app without using Context.
 */
@Deprecated("Prefer using the Compose-friendly AlarmResourcesProvider.")
interface StringResourcesProvider {
    /**
     * Retrieves the string resource identified by [resId].
     * @param resId The resource id of the string to fetch.
     * @return The string associated with [resId].
     */
    fun getString(resId: Int): String

    /**
     * Retrieves the string resource identified by [resId] with places for
     * arguments denoted using %s.
     * @param resId The resource id of the string to fetch.
     * @param arguments The arguments to use when formatting the string.
     * @return The formatted string associated with [resId].
     */
    fun getString(resId: Int, vararg arguments: Any): String

    /**
     * Retrieve a string for use with a plurals resource given a [quantity] of items
     * and arguments to be formatted with the plurality rule of the active language.
     * @param resId The resource id of the string to fetch.
     * @param quantity The relevant quantity of items for this plural item.
     * @param arguments The arguments to use when formatting the string.
     * @return The formatted string associated with [resId].
     */
    fun getQuantityString(resId: Int, quantity: Int, vararg arguments: Any): String
}
