package com.lorvirio.alarmmobile.android.feature.video.manager

/**
 * The Google account that Nest cameras stream and list clips through.
 */
interface IGoogleSignInManager {
    val isSignedIntoGoogleAccount: Boolean

    fun registerAsGoogleManagerListener(listener: GoogleSignInManagerErrorListener)

    fun unregisterFromGoogleManagerListener(listener: GoogleSignInManagerErrorListener)

    /** Blocks for the account's access token for [clientId]; empty when there is none. */
    fun getGoogleSignInTokenAsync(clientId: String?): String
}
