/*
 * Calls the landing presenter makes on its screen: return to the menu, open the host fragment with
 * given parameters, or finish, plus snackbar display through SnackbarController.
 */
package com.lorvirio.alarmmobile.android.feature.nami.ui.view

import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiLandingPresenter
import com.lorvirio.alarmmobile.android.feature.nami.util.NamiHostConfigurationParams
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NamiLandingView : AlarmView<NamiLandingPresenter>, SnackbarController {
    fun goBackToMenu()
    fun launchNamiHostFragment(namiHostConfigurationParams: NamiHostConfigurationParams)
    fun finishFragment()
}
