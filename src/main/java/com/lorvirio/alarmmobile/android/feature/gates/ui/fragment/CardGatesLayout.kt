/*
 * Builds the dashboard's gates card. The row-card base is handed showGates to draw the rows, and
 * this layout adds a tap handler that opens the gates sheet at the tapped row. Rows and sheet
 * items both come from the cached GetGatesListResponse in the same order, so a row's index picks
 * the matching gate. With nothing cached, the container is left empty and no tap handler is
 * attached.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.fragment

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.gates.actionsheet.GatesActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.toMultiStateItems
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The gates card: each gate of the system with its state. Tapping a gate's row opens the gates
 * sheet on that gate.
 */
@SuppressLint("ViewConstructor")
class CardGatesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: GatesDashboardCard
) : DeviceRowsCardLayout<GatesDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.gates_list, ::showGates
) {

    override val contentLayoutResource: Int = R.layout.card_gates_layout

    override val metricId: String = "Gates"

    /**
     * The base refresh runs first. The sheet wiring below depends only on the cached list.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        // With no cached response or list, it returns after the base refresh and attaches no tap
        // handler.
        val gates = alarmApplication.getCachedResponse(GetGatesListResponse::class.java)?.gatesList ?: return
        // The list is captured at refresh time, and the presenter is built only when a row is
        // tapped. For example, tapping the third row passes index 2, the third gate of that list.
        openSheetOnRowTap { index ->
            GatesActionSheetPresenter(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), gates.toMultiStateItems(), index)
        }
    }
}

/**
 * Fills [container] with one row for each gate of the cached list: icon, name and state.
 */
internal fun showGates(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Cleared first so that repeated refreshes don't stack rows. With no cached list the container
    // stays empty.
    container.removeAllViews()
    val gates = alarmApplication.getCachedResponse(GetGatesListResponse::class.java)?.gatesList ?: return
    // The presentables already carry the icon, colours and texts for each gate's state, so the
    // rows are filled as given, in list order.
    PresentableFactoryUtils.getGatePresentableListCreator(alarmApplication, false)
        .createPresentableList(gates.toMultiStateItems())
        .forEach { gate ->
            container.addDeviceRow(
                gate.icon, gate.deviceStatusColor, gate.deviceDescription,
                gate.deviceStatusDescription, gate.deviceStatusDescriptionColor
            )
        }
}
