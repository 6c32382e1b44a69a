package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client.SBTMClient
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view.CardSBTemperatureMonitorsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Drives the business temperature monitors card: the first five monitors, or all of them once
 * expanded, redrawn when the cached monitors change.
 */
interface CardSBTemperatureMonitorsPresenter : AlarmPresenter<CardSBTemperatureMonitorsView, SBTMClient> {
    fun expandClicked()

    fun collapsedClicked()

    fun shouldRefreshCard(): Boolean

    /** Nothing is cached for the card: load the monitors. */
    fun onCacheEmpty(extraData: Bundle)
}
