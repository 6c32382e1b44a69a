package com.lorvirio.alarmmobile.android.feature.video.manager

import android.app.Activity
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Stand-in for Google Sign-In (Play services), which this build does not include. The signed-in
 * Google account is the one that the system property [ACCOUNT_PROPERTY], else the environment
 * variable [ACCOUNT_ENV], names; unset, no account is signed in, there is no token, and starting
 * the sign-in tells the listeners it is not available. The account's token is its name (Nest
 * requests carry the system's own token, from GetNestProperties).
 */
object GoogleSignInManager : IGoogleSignInManager {

    private val listeners = CopyOnWriteArraySet<GoogleSignInManagerErrorListener>()

    const val ACCOUNT_PROPERTY = "alarmmobile.googleAccount"
    const val ACCOUNT_ENV = "ALARMMOBILE_GOOGLE_ACCOUNT"

    private val account: String
        get() = System.getProperty(ACCOUNT_PROPERTY)?.takeIf { it.isNotEmpty() } ?: System.getenv(ACCOUNT_ENV).orEmpty()

    override val isSignedIntoGoogleAccount: Boolean
        get() = account.isNotEmpty()

    override fun registerAsGoogleManagerListener(listener: GoogleSignInManagerErrorListener) {
        listeners.add(listener)
    }

    override fun unregisterFromGoogleManagerListener(listener: GoogleSignInManagerErrorListener) {
        listeners.remove(listener)
    }

    override fun getGoogleSignInTokenAsync(clientId: String?): String = account

    @JvmStatic
    fun startGoogleSignInActivity(activity: Activity?, clientId: String?) {
        BaseLogger.w("Google sign-in is not available (client $clientId)")
        listeners.forEach { it.showGoogleSignInErrorMessage(R.string.google_sign_in_not_available) }
    }
}
