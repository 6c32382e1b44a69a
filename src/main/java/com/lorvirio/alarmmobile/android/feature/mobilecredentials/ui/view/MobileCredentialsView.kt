/*
 * What the presenter drives on screen: refresh shows a new CredentialsUiState, and the launch
 * calls leave the screen for login or for account setup at a URL.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.CredentialsUiState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface MobileCredentialsView : AlarmView<MobileCredentialsPresenter> {
    fun refresh(uiState: CredentialsUiState)
    fun launchLogin()
    fun launchAccountSetup(accountSetupUrl: String)
}
