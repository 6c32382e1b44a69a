/*
 * Builds the shades dashboard card. CardShadesLayout gives the base DeviceRowsCardLayout its list
 * view id, the showShades row filler and ShadesListRequest. showShades turns the cached
 * GetShadesListResponse into one row per shade, and ShadesFragment reuses it for the full screen.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.fragment

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.ShadesListRequest
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.fragment.ShadesDashboardCard
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The shades card: each shade of the system, open (with how far) or closed.
 */
@SuppressLint("ViewConstructor")
class CardShadesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: ShadesDashboardCard
) : DeviceRowsCardLayout<ShadesDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.shades_list, ::showShades, ShadesListRequest::class.java
) {

    override val contentLayoutResource: Int = R.layout.card_shades_layout

    override val metricId: String = "Shades"
}

/**
 * Fills [container] with one row for each shade of the cached list: icon, name and state (2 closed,
 * 3 open with its level, any other code unknown).
 */
internal fun showShades(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Rows are cleared first so a repeat call does not duplicate them. With no cached response,
    // the container is left empty.
    container.removeAllViews()
    val shades = alarmApplication.getCachedResponse(GetShadesListResponse::class.java)?.shadesList ?: return
    val context = container.context
    shades.forEach { shade ->
        val (icon, state) = when (shade.shadeState) {
            // Only codes 2 and 3 have their own text; e.g. state 3 with level 40 shows the open
            // text formatted with 40. Any other code, including the parser's default 0, shows as
            // unknown with the down glyph.
            2 -> GlyphConstants.SHADES_DOWN to context.getString(R.string.shade_closed)
            3 -> GlyphConstants.SHADES_UP to context.getString(R.string.shade_open_level, shade.shadeLevel)
            else -> GlyphConstants.SHADES_DOWN to context.getString(R.string.shade_unknown)
        }
        container.addDeviceRow(icon, null, shade.description, state)
    }
}
