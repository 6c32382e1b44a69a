package com.lorvirio.alarmmobile.android.notifications.firebase

/**
 * The app's push token handler. This build registers no token with Firebase Cloud Messaging (see
 * the README's stand-ins), so the phone has no push token.
 */
object FirebaseTokenHandlerImpl : FireBaseTokenHandler
