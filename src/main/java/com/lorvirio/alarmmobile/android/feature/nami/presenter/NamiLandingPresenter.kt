/*
 * Presenter contract for the Nami landing screen, pairing NamiLandingView with NamiSdkFlowClient
 * through the AlarmPresenter base.
 */
package com.lorvirio.alarmmobile.android.feature.nami.presenter

import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.ui.view.NamiLandingView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface NamiLandingPresenter : AlarmPresenter<NamiLandingView, NamiSdkFlowClient>
