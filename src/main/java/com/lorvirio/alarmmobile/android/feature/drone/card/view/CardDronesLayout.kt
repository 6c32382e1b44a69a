/*
 * The dashboard card that lists drones and drives the sheets around them. The presenter pushes
 * drones into showDrones, which fills the rows and wires taps back to onDroneClicked. The
 * presenter then answers with showControlDroneSheet. Each sheet is opened by showSheet with a
 * request code, and onDialogFinished routes the result by that code. Control-sheet buttons go to
 * the presenter with the drone id, and a pick from the POI or mission sheet goes to
 * onFlightTargetSelected.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.IntentCompat
import androidx.core.view.children
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone.ControlDroneActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneMission
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneSelectMissionActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DronePoi
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DroneSelectPoiActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.drone.card.DroneDashboardCard
import com.lorvirio.alarmmobile.android.feature.drone.card.presenter.CardDronePresenter
import com.lorvirio.alarmmobile.android.feature.drone.common.client.DroneClient
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel
import com.lorvirio.alarmmobile.android.feature.drone.common.permission.ControlVideoDronePermissionChecker
import com.lorvirio.alarmmobile.android.feature.drone.common.ui.showDroneRows
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The drone card: a row for each drone with its state. A tap opens the drone's control sheet; its
 * go-to-POI (result 10) and start-mission (result 12) buttons open the sheet that picks one, whose
 * pick goes to the presenter.
 */
@SuppressLint("ViewConstructor")
class CardDronesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: DroneDashboardCard
) : AlarmMvpCardLayout<DroneClient, CardDroneView, CardDronePresenter, DroneDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard
), CardDroneView {

    override val contentLayoutResource: Int = R.layout.card_drones_layout

    override val metricId: String = "Drones"

    /**
     * Set in init from the content layout, so showDrones must not run before init.
     */
    private lateinit var rows: LinearLayout

    override fun init(content: View) {
        rows = content.findViewById(R.id.drone_rows)
    }

    override fun createPresenter(): CardDronePresenter = dashboardCard.createPresenter(alarmApplication)

    override fun showDrones(drones: List<DroneUiModel>) {
        rows.showDroneRows(drones)
        // The tap index is the child's position in rows, so it names the right drone only while
        // showDroneRows adds one child per drone in list order. Listeners are set again on each
        // call.
        rows.children.forEachIndexed { index, row -> row.setOnClickListener { presenter.onDroneClicked(index) } }
    }

    override fun showControlDroneSheet(drones: List<DroneUiModel>, index: Int) {
        // Opened with CONTROL_REQUEST_CODE, so its button results come back to onDialogFinished
        // apart from the selection sheets' results.
        showSheet(CONTROL_REQUEST_CODE, ControlDroneActionSheetPresenter(alarmApplication, drones, index, ControlVideoDronePermissionChecker()))
    }

    override fun showSelectPoiSheet(pois: List<DronePoi>) {
        showSheet(SELECT_REQUEST_CODE, DroneSelectPoiActionSheetPresenter(alarmApplication, pois = pois))
    }

    override fun showSelectMissionSheet(missions: List<DroneMission>) {
        // Shares SELECT_REQUEST_CODE with the POI sheet; the presenter tells a pick apart by its
        // type, DronePoi or DroneMission.
        showSheet(SELECT_REQUEST_CODE, DroneSelectMissionActionSheetPresenter(alarmApplication, missions = missions))
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        // The selection sheets' Request flight answers 1 with the picked point of interest or mission.
        if (requestCode == SELECT_REQUEST_CODE && resultCode == 1) {
            IntentCompat.getParcelableExtra(data, "selectedItem", Parcelable::class.java)?.let(presenter::onFlightTargetSelected)
        }
        if (requestCode != CONTROL_REQUEST_CODE) return
        // A result without "deviceId" gives -1, which is passed on to the presenter as is.
        val deviceId = data.getIntExtra("deviceId", -1)
        // Results other than 10 and 12 are ignored. For example, result 10 with deviceId 7 asks
        // the presenter for drone 7's points of interest.
        when (resultCode) {
            10 -> presenter.onGoToPoiSelected(deviceId)
            12 -> presenter.onStartMissionSelected(deviceId)
        }
    }

    private fun <C : AlarmClient> showSheet(requestCode: Int, sheetPresenter: ActionSheetPresenter<C>) {
        val factory = object : ActionSheetFactory<C>(alarmApplication) {
            // The result bundle holds this card's listener tag, the given request code and
            // "Dashboard"; onDialogFinished later branches on that code.
            override fun createBundle() = resultBundle(listenerTag, requestCode, "Dashboard")
        }
        showFragmentDialog(factory.getActionSheetDialog(sheetPresenter))
    }

    private companion object {
        const val CONTROL_REQUEST_CODE = 10049
        const val SELECT_REQUEST_CODE = 10050
    }
}
