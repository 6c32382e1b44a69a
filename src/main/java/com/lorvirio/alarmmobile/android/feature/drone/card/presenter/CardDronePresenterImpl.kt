package com.lorvirio.alarmmobile.android.feature.drone.card.presenter

import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneMission
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DronePoi
import com.lorvirio.alarmmobile.android.feature.drone.card.view.CardDroneView
import com.lorvirio.alarmmobile.android.feature.drone.common.client.DroneClient
import com.lorvirio.alarmmobile.android.feature.drone.common.client.DroneClientImpl
import com.lorvirio.alarmmobile.android.feature.drone.common.ui.cachedDrones
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

/**
 * Shows the cached drones; the control sheet's choices fetch the drone's points of interest or
 * missions and open the sheet to pick one; the pick is logged, as no request sends a flight.
 */
class CardDronePresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager
) : AlarmPresenterImpl<CardDroneView, DroneClient>(alarmApplication, msaManager, RequestProcessor()), CardDronePresenter {

    override fun createClient(): DroneClient = DroneClientImpl(mAlarmApplication, mRequestProcessor, this)

    /** The card refreshes before its view is attached, so the drones are shown once it is. */
    override fun onViewCreated() {
        super.onViewCreated()
        doRefreshCalled()
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        view?.showDrones(cachedDrones(mAlarmApplication))
    }

    override fun onDroneClicked(index: Int) {
        view?.showControlDroneSheet(cachedDrones(mAlarmApplication), index)
    }

    override fun onGoToPoiSelected(deviceId: Int) {
        presenterScope.launch {
            client?.doGetDronePoisRequest(deviceId)?.getResponse(
                success = { response -> view?.showSelectPoiSheet(response.pois.map { DronePoi(it.deviceId, it.poiId, it.name) }) },
                e = { _, defaultHandler -> defaultHandler?.invoke() }
            )
        }
    }

    override fun onStartMissionSelected(deviceId: Int) {
        presenterScope.launch {
            client?.doGetDroneMissionsRequest(deviceId)?.getResponse(
                success = { response ->
                    view?.showSelectMissionSheet(response.missions.map { DroneMission(it.deviceId, it.missionId, it.name, it.durationSeconds) })
                },
                e = { _, defaultHandler -> defaultHandler?.invoke() }
            )
        }
    }

    /**
     * No request of the drone code carries a flight (the first commit names none), so the pick is
     * only logged and nothing is sent.
     */
    override fun onFlightTargetSelected(target: Parcelable) {
        BaseLogger.i("Drone flight requested to $target; no request sends it")
    }
}
