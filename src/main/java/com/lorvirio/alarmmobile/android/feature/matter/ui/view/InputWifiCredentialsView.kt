/*
 * Contract for a wizard screen that collects a Wi-Fi name and password: it caches both values,
 * shows or hides an error per field, enables the next button and shows loading.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface InputWifiCredentialsView : BaseInstallationViewV2, MatterCommissioningWizardNavigatorWrapper {
    fun getCachedSsid(): String?
    fun getCachedPassword(): String?

    fun setCachedWifiCredentials(ssid: String, password: String)

    fun hideSsidError()

    fun showSsidError()

    fun hidePasswordError()

    fun showPasswordError()

    fun setNextButtonClickableState(isClickable: Boolean)

    fun showLoadingScreen()
}
