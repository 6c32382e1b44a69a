package com.lorvirio.alarmmobile.android.notifications.firebase

/** Holds the phone's push (Firebase Cloud Messaging) token. */
interface FireBaseTokenHandler
