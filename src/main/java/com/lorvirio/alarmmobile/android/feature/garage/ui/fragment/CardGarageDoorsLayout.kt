/*
 * Runs the garage dashboard card and the row filler it hands to its base class. Both read the
 * doors from the application's cached GetGarageDoorsListResponse. showGarageDoors turns that list
 * into presentable rows. On each refresh, doRefreshCard gives every row a tap handler for the door
 * at the same position. A tapped door opens either the explanation sheet for an unknown state or
 * the garage sheet. Each sheet is built with its own presenter, a new MultiSystemAccessManager and
 * RequestProcessor, and a factory that supplies an empty Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.garage.actionsheet.GarageActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.garage.actionsheet.UnknownGarageStateActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClient
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The garage card: each garage door of the system with its state. Tapping a door's row opens the
 * garage sheet on that door.
 */
@SuppressLint("ViewConstructor")
class CardGarageDoorsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: GarageDoorsDashboardCard
) : DeviceRowsCardLayout<GarageDoorsDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.garage_doors_list, ::showGarageDoors
) {

    override val contentLayoutResource: Int = R.layout.card_garage_doors_layout

    override val metricId: String = "Garage"

    /**
     * The door row container; it is null until init runs, and the tap wiring is skipped while it
     * is null.
     */
    private var doorRows: LinearLayout? = null

    override fun init(content: View) {
        // This uses the same id the constructor passes to the base class, and it is assigned
        // before super.init runs.
        doorRows = content.findViewById(R.id.garage_doors_list)
        super.init(content)
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // When no list is cached, the rows are left without tap handlers.
        val doors = alarmApplication.getCachedResponse(GetGarageDoorsListResponse::class.java)?.garageDoorsList ?: return
        // The row at position i opens door i, which holds only while the rows were built one per
        // door and in list order.
        doorRows?.children?.forEachIndexed { index, row -> row.setOnClickListener { openGarageSheet(doors, index) } }
    }

    /**
     * A door whose state is unknown (39) opens the sheet that explains it; any other the garage sheet.
     */
    private fun openGarageSheet(doors: List<GarageDoorItem>, index: Int) {
        if (doors[index].itemStatus == 39) {
            // This sheet gets the whole list and no index, unlike the garage sheet.
            val presenter = UnknownGarageStateActionSheetPresenter(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), doors)
            // The factory is typed on AlarmNoClient, so this sheet gets no garage client.
            showFragmentDialog(object : ActionSheetFactory<AlarmNoClient>(alarmApplication) {
                override fun createBundle() = Bundle()
            }.getActionSheetDialog(presenter))
            // The return keeps an unknown-state door from also opening the garage sheet.
            return
        }
        // The garage sheet gets its own copy of the list plus the tapped index.
        val presenter = GarageActionSheetPresenter(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), ArrayList(doors), index)
        val factory = object : ActionSheetFactory<GarageClient>(alarmApplication) {
            override fun createBundle() = Bundle()
        }
        showFragmentDialog(factory.getActionSheetDialog(presenter))
    }
}

/**
 * Fills [container] with one row for each garage door of the cached list: icon, name and state.
 */
internal fun showGarageDoors(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Clearing first prevents duplicate rows when the rows are rebuilt, and an empty cache leaves
    // the card with no rows.
    container.removeAllViews()
    val doors = alarmApplication.getCachedResponse(GetGarageDoorsListResponse::class.java)?.garageDoorsList ?: return
    // The presentable list supplies each row's icon, colours, name and state text in one pass over
    // the cached doors.
    GarageResourcesCache.getGaragePresentableListCreator(alarmApplication, false, false)
        .createPresentableList(doors)
        .forEach { door ->
            container.addDeviceRow(
                door.icon, door.deviceStatusColor, door.deviceDescription,
                door.deviceStatusDescription, door.deviceStatusDescriptionColor
            )
        }
}
