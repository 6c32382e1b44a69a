package com.lorvirio.alarmmobile.android.feature.drone.card.view

import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneMission
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DronePoi
import com.lorvirio.alarmmobile.android.feature.drone.card.presenter.CardDronePresenter
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The drone card as its presenter drives it.
 */
interface CardDroneView : AlarmView<CardDronePresenter> {
    fun showDrones(drones: List<DroneUiModel>)

    /** Opens the control sheet of [drones] on page [index]. */
    fun showControlDroneSheet(drones: List<DroneUiModel>, index: Int)

    fun showSelectPoiSheet(pois: List<DronePoi>)

    fun showSelectMissionSheet(missions: List<DroneMission>)
}
