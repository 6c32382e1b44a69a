/*
 * Runs the fog shield dashboard card and the two helpers it shares with the fog shield screen. The
 * card hands its row container id and showFogShieldGroups to its base class. Both read the device
 * groups from the application's cached GetFogShieldDeviceGroupsResponse. The card requests the
 * groups when that cache is empty. It accepts only updates named after the groups request, and on
 * each refresh it wires row taps to a sheet built from the same cached list.
 * requestFogShieldDeviceGroups sends the reply through a BaseModelRequestListener, and
 * showFogShieldGroups rebuilds the rows from the cache.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.fogshield.actionsheet.FogShieldActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.request.GetFogShieldDeviceGroupsRequest
import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response.GetFogShieldDeviceGroupsResponse
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The fog shield card: each device group of the system with its state. The card asks for the
 * groups when none are cached; tapping a group's row opens the fog shield sheet on that group.
 */
@SuppressLint("ViewConstructor")
class CardFogShieldLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: FogShieldDashboardCard
) : DeviceRowsCardLayout<FogShieldDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.fog_shield_groups, ::showFogShieldGroups
) {

    override val contentLayoutResource: Int = R.layout.card_fog_shield_layout

    override val metricId: String = "FogShield"

    /**
     * super runs first so the base class finishes attaching before a request goes out.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Any cached reply, even one with an empty group list, stops the request here; only a
        // missing response triggers one.
        if (alarmApplication.getCachedResponse(GetFogShieldDeviceGroupsResponse::class.java) == null) {
            requestFogShieldDeviceGroups(alarmApplication)
        }
    }

    /**
     * Only the fog shield groups request counts; the match is on the request class's canonical
     * name.
     */
    override fun isUpdateRelevant(modelId: String): Boolean = modelId == GetFogShieldDeviceGroupsRequest::class.java.canonicalName

    override fun doRefreshCard() {
        super.doRefreshCard()
        // When nothing is cached, rows get no tap handling on this refresh.
        val groups = alarmApplication.getCachedResponse(GetFogShieldDeviceGroupsResponse::class.java)?.deviceGroups ?: return
        // The lambda gets the tapped row's index. The presenter receives its own ArrayList copy of
        // the groups, so the index points into the same order the rows were drawn from.
        openSheetOnRowTap { index ->
            FogShieldActionSheetPresenter(alarmApplication, multiSystemAccessManager, requestProcessor, ArrayList(groups), index)
        }
    }
}

/** Queues the device groups request of the selected system; its reply reaches the model delegates. */
internal fun requestFogShieldDeviceGroups(alarmApplication: AlarmApplication) {
    // The customer id is read when the request is built, so it follows whichever system is
    // selected at that moment.
    val request = GetFogShieldDeviceGroupsRequest(alarmApplication.selectedCustomerId)
    request.listener = BaseModelRequestListener(request, alarmApplication)
    // A new RequestProcessor is created for every call.
    RequestProcessor().queueRequest(request)
}

/** Fills [container] with one row for each cached device group: its name and its state. */
internal fun showFogShieldGroups(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Clearing first means repeated calls do not stack duplicate rows, and an empty cache leaves
    // the container empty.
    container.removeAllViews()
    val groups = alarmApplication.getCachedResponse(GetFogShieldDeviceGroupsResponse::class.java)?.deviceGroups ?: return
    val resources = ItemResourceUtils.getFogShieldResources(container.context)
    // Each group's state number chooses its colour and text from the fog shield resources; the row
    // shows the group's name.
    groups.forEach { group ->
        val tuple = resources.getResTuple(group.groupStatusEnumValue)
        container.addDeviceRow(GlyphConstants.FOG_SHIELD_TILE, tuple.color, group.name, tuple.str, tuple.colorText)
    }
}
