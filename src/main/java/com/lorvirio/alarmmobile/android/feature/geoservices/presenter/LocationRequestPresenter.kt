package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

/**
 * What a screen's presenter hears from LocationRequestFragmentHelper about the location
 * permissions and the dialogs that ask for them.
 */
interface LocationRequestPresenter {
    /** Precise (fine) location was granted. */
    fun onLocationPermissionGranted()

    /** Only approximate location was granted. */
    fun onPreciseLocationDenied()

    /** No location was granted; [canPromptAgain] tells whether Android will still ask. */
    fun onLocationPermissionDenied(canPromptAgain: Boolean)

    /** The answer to "allow all the time": [granted] when location is now allowed in the background. */
    fun onBackgroundLocationPermissionResult(granted: Boolean)

    /** A permission dialog's positive button: ask Android again, or ([openSettings]) go to the settings. */
    fun onPermissionDialogConfirmed(openSettings: Boolean)
}
