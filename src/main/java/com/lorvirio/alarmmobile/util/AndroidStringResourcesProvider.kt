/*
 * Implements StringResourcesProvider by forwarding every lookup to the wrapped Context and its
 * resources.
 */
package com.lorvirio.alarmmobile.util

import android.content.Context

@Deprecated("Prefer using the Compose-friendly AlarmResourcesProvider.")
class AndroidStringResourcesProvider(
    private val context: Context
) : StringResourcesProvider {

    override fun getString(resId: Int): String {
        return context.getString(resId)
    }

    override fun getString(resId: Int, vararg arguments: Any): String {
        // The spread operator passes each argument separately to the format string instead of as
        // one array.
        return context.getString(resId, *arguments)
    }

    override fun getQuantityString(resId: Int, quantity: Int, vararg arguments: Any): String {
        return context.resources.getQuantityString(resId, quantity, *arguments)
    }
}
