package com.lorvirio.alarmmobile.android.feature.video.manager

import android.app.Activity
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Stand-in for Google Sign-In (Play services), which this build does not include: no Google
 * account is ever signed in, so there is no token, and starting the sign-in tells the listeners it
 * is not available.
 */
object GoogleSignInManager : IGoogleSignInManager {

    private val listeners = CopyOnWriteArraySet<GoogleSignInManagerErrorListener>()

    override val isSignedIntoGoogleAccount: Boolean
        get() = false

    override fun registerAsGoogleManagerListener(listener: GoogleSignInManagerErrorListener) {
        listeners.add(listener)
    }

    override fun unregisterFromGoogleManagerListener(listener: GoogleSignInManagerErrorListener) {
        listeners.remove(listener)
    }

    override fun getGoogleSignInTokenAsync(clientId: String?): String = ""

    @JvmStatic
    fun startGoogleSignInActivity(activity: Activity?, clientId: String?) {
        BaseLogger.w("Google sign-in is not available (client $clientId)")
        listeners.forEach { it.showGoogleSignInErrorMessage(R.string.google_sign_in_not_available) }
    }
}
