package com.lorvirio.alarmmobile.android.feature.drone.card.presenter

import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneMission
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DronePoi
import com.lorvirio.alarmmobile.android.feature.drone.card.view.CardDroneView
import com.lorvirio.alarmmobile.android.feature.drone.common.client.DroneClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardDronePresenter : AlarmPresenter<CardDroneView, DroneClient> {
    fun onDroneClicked(index: Int)

    /** The control sheet asked to fly drone [deviceId] to a point of interest. */
    fun onGoToPoiSelected(deviceId: Int)

    /** The control sheet asked to start a mission of drone [deviceId]. */
    fun onStartMissionSelected(deviceId: Int)

    /** The selection sheet's Request flight picked [target]: a [DronePoi] or a [DroneMission]. */
    fun onFlightTargetSelected(target: Parcelable)
}
