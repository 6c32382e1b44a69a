package com.lorvirio.alarmmobile.android.feature.launchershortcuts.common

import androidx.appcompat.app.AlertDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

object ShortcutUtils {

    /**
     * A launcher shortcut opened a screen the user may no longer see: the shortcut is taken off the
     * launcher and the user is told so. Without shortcut details nothing happens.
     */
    @JvmStatic
    fun removeInvalidShortcutAndShowDialog(
        activity: BaseAlarmFragmentActivity?,
        shortcutDetails: ShortcutDetails?,
        shortcutPreferencesAdapter: ShortcutPreferencesAdapterImpl
    ) {
        shortcutDetails ?: return
        shortcutPreferencesAdapter.removeShortcut(emptyList(), shortcutDetails.target.shortcutId)
        activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(R.string.shortcut_no_longer_valid_title)
            .setMessage(R.string.shortcut_no_longer_valid_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
