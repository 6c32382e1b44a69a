package com.lorvirio.alarmmobile.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Told when the account on this device changes: a login ("...LOGGED_IN") or an account setup
 * finished in the web view ("...USER_SETUP_FINISHED"). The launcher shortcuts belong to the
 * account, so they are restored for it.
 */
class UserAccountChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as? AlarmApplication)?.restoreShortcuts()
    }
}
