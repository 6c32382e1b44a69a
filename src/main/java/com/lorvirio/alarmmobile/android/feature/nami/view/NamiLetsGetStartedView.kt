/*
 * Calls the get-started presenter makes to move onward to the landing screen or back to the menu,
 * and to fill in the system name and optional partner logo bytes.
 */
package com.lorvirio.alarmmobile.android.feature.nami.view

import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiLetsGetStartedPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NamiLetsGetStartedView : AlarmView<NamiLetsGetStartedPresenter> {
    fun navigateToNamiLandingFragment()
    fun goBackToMenu()
    fun updateSystemName(systemName: String)
    fun updatePartnerBrandLogo(logoBytes: ByteArray?)
}
