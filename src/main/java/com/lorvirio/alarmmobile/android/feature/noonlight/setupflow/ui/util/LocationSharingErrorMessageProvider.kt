package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.util

/**
 * Gives the message shown when the phone does not share its location with the safety button.
 */
class LocationSharingErrorMessageProvider
