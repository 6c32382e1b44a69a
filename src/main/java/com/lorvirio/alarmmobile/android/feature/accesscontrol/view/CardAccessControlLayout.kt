/*
 * Builds a dashboard card that lists door readers, one row each, from the cached readers-list
 * response. The superclass constructor receives the list container's id, showReaders as the row
 * filler and ReadersListRequest as the request class. On each refresh, doRefreshCard lets the
 * superclass refresh first, then reads the same cached response and, if it has readers, installs a
 * row-tap handler. That handler builds an AccessControlActionSheetPresenter on the tapped index.
 * showReaders and the tap handler both read the cached response, so rows and sheet entries come
 * from the same reader list.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.accesscontrol.actionsheet.AccessControlActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.ActionSheetDependencyProvider
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The access-control card: each door reader of the system with its state. Tapping a reader's row
 * opens the access-control sheet on that reader.
 */
@SuppressLint("ViewConstructor")
class CardAccessControlLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: AccessControlDashboardCard
) : DeviceRowsCardLayout<AccessControlDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.access_control_readers_list, ::showReaders, ReadersListRequest::class.java
) {

    /**
     * The layout inflated as the card's content, which must contain the
     * access_control_readers_list container passed to the superclass.
     */
    override val contentLayoutResource: Int = R.layout.card_access_control_layout

    override val metricId: String = "Access Control"

    /**
     * super.doRefreshCard runs first, so the superclass's refresh work happens before the tap
     * handler is set up.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        // With no cached response or a null reader list, the method returns early and no tap
        // handler is installed by this refresh.
        val readers = alarmApplication.getCachedResponse(GetReadersListResponse::class.java)?.readerItems ?: return
        // Each tap builds a fresh presenter over a new ArrayList copy of the readers, so the sheet
        // gets its own list. A null card tag is passed as an empty string through orEmpty.
        openSheetOnRowTap { index ->
            AccessControlActionSheetPresenter(
                alarmApplication, ActionSheetDependencyProvider(MultiSystemAccessManager(), RequestProcessor()),
                ArrayList(readers), index, dashboardCard.getTag().orEmpty()
            )
        }
    }
}

/**
 * Fills [container] with one row for each reader of the cached list: icon, name and state.
 */
internal fun showReaders(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Clearing first keeps repeated refreshes from stacking duplicate rows, and it leaves the
    // container empty when there is no cached list.
    container.removeAllViews()
    val readers = alarmApplication.getCachedResponse(GetReadersListResponse::class.java)?.readerItems ?: return
    // Readers become presentables in list order, and each one adds a row with its icon, status
    // color, name, status text and status text color.
    PresentableFactoryUtils.getReaderPresentableListCreator(alarmApplication, false)
        .createPresentableList(readers)
        .forEach { reader ->
            container.addDeviceRow(
                reader.icon, reader.deviceStatusColor, reader.deviceDescription,
                reader.deviceStatusDescription, reader.deviceStatusDescriptionColor
            )
        }
}
