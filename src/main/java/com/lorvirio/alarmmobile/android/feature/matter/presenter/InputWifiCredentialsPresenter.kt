/*
 * Declares the calls the Wi-Fi credentials screen makes into its presenter: per-field edits, the
 * Next button with both values, and back.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

/**
 * Presenter for InputWifiCredentials screen
 */
interface InputWifiCredentialsPresenter : BaseInstallationPresenterV2 {
    fun onSsidChanged(ssid: String)
    fun onPasswordChanged(password: String)
    fun onNextButtonClicked(ssid: String, password: String)
    fun onBackPressed()
}
