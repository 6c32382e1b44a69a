package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter

import android.os.Bundle

/**
 * What the pages of a guided installation ask of their presenter, beside its lifecycle.
 */
interface BaseInstallationPresenterV2 {
    /**
     * The close button: ends the installation of the current device and leaves the page.
     */
    fun onCloseButtonClicked()

    fun shouldShowBackArrow(): Boolean

    fun shouldShowProgressBar(): Boolean

    fun onDestroyView()

    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle)
}
