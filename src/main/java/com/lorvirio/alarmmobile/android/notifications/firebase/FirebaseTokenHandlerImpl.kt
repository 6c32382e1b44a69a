package com.lorvirio.alarmmobile.android.notifications.firebase

/**
 * The app's push token handler. Firebase Cloud Messaging is not in this build (see the README's
 * stand-ins), so the phone has no push token.
 */
object FirebaseTokenHandlerImpl : FireBaseTokenHandler
