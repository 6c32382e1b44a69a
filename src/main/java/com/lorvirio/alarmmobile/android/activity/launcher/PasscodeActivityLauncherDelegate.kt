package com.lorvirio.alarmmobile.android.activity.launcher

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import com.lorvirio.alarmmobile.util.intent.createLoginIntent

/**
 * Shows the passcode lock over an activity and acts on how it ended: unlocked (10) lets the
 * activity go on, a login with the username (13) ends the session and opens the login screen,
 * and anything else (12, leaving the lock) closes the app. Build it while the activity is being
 * created, before it starts.
 */
class PasscodeActivityLauncherDelegate(private val activity: BaseActivity) {

    private val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                RESULT_UNLOCKED -> BaseActivity.passcodeLockPending = false
                RESULT_LOGIN_WITH_USERNAME -> {
                    BaseActivity.passcodeLockPending = false
                    activity.alarmApplication.clearSession(true)
                    activity.startActivity(createLoginIntent(activity))
                    activity.finish()
                }
                else -> activity.exitApp()
            }
        }

    fun launch(passcodeActivityIntent: Intent) {
        launcher.launch(passcodeActivityIntent)
    }

    companion object {
        const val RESULT_UNLOCKED = 10
        const val RESULT_LOGIN_WITH_USERNAME = 13
    }
}
