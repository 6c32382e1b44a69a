package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

/**
 * The central-station screen: its sub-sections, shown as the user's permissions allow, and the
 * screens they open.
 */
interface CsIntegrationMainView {
    fun showLocationSubSection(show: Boolean)
    fun showUpdateVerbalPasswordSubSection(show: Boolean)
    fun showEmergencyContactsSubSection(show: Boolean)
    fun showSystemTestModeSubsection(read: Boolean, write: Boolean)
    fun showSaveContactSubsection(show: Boolean)
    fun showValueForSystemOnTestMode(onTest: Boolean)
    fun showLoading(show: Boolean)

    /** Taking the system on ([turningOn]) or off test failed: offers to retry. */
    fun showTurnOnOffSystemFailureDialog(turningOn: Boolean)
    fun handleResponseError()
    fun showLocationPhoneNumberFragment()
    fun showEmergencyContactsFragment()
    fun showVerbalPasscodeFragment()
    fun showSystemTestModeFragment()
    fun showSaveContactFragment()
}
