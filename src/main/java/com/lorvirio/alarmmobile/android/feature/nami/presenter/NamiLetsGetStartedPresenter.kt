/*
 * Contract for a presenter that pairs NamiLetsGetStartedView with a NamiSdkFlowClient and is told
 * when Next or Close is clicked.
 */
package com.lorvirio.alarmmobile.android.feature.nami.presenter

import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.view.NamiLetsGetStartedView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface NamiLetsGetStartedPresenter : AlarmPresenter<NamiLetsGetStartedView, NamiSdkFlowClient> {
    fun onNextButtonClicked()
    fun onCloseButtonClicked()
}
