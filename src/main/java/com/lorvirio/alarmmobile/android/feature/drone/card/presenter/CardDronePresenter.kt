package com.lorvirio.alarmmobile.android.feature.drone.card.presenter

import com.lorvirio.alarmmobile.android.feature.drone.card.view.CardDroneView
import com.lorvirio.alarmmobile.android.feature.drone.common.client.DroneClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardDronePresenter : AlarmPresenter<CardDroneView, DroneClient> {
    fun onDroneClicked(index: Int)

    /** The control sheet asked to fly drone [deviceId] to a point of interest. */
    fun onGoToPoiSelected(deviceId: Int)

    /** The control sheet asked to start a mission of drone [deviceId]. */
    fun onStartMissionSelected(deviceId: Int)
}
