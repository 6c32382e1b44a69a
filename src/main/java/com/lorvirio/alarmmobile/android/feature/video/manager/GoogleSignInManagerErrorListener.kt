package com.lorvirio.alarmmobile.android.feature.video.manager

/**
 * Told when a Google sign-in has ended, or what error (a string resource) it should show.
 */
interface GoogleSignInManagerErrorListener {
    fun onGoogleSignInResult()

    fun showGoogleSignInErrorMessage(errorMessageToDisplay: Int)
}
