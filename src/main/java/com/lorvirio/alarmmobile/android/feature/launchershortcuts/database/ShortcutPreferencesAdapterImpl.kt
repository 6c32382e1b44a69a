package com.lorvirio.alarmmobile.android.feature.launchershortcuts.database

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/**
 * The launcher shortcuts the app has placed.
 */
class ShortcutPreferencesAdapterImpl(private val context: Context) {

    /**
     * Takes the shortcut off the launcher, as it names a system the user no longer has
     * ([availableCustomerIds] are the ones left).
     */
    fun removeShortcut(availableCustomerIds: List<Int>, shortcutId: String?) {
        if (shortcutId.isNullOrEmpty()) {
            return
        }
        ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(shortcutId))
        ShortcutManagerCompat.disableShortcuts(context, listOf(shortcutId), null)
    }
}
