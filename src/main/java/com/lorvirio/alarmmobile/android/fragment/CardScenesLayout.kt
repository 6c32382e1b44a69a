/*
 * Dashboard card that shows one scenes tile. init builds the tile's presentable for the selected
 * customer, copies its description and icon onto the TextView in the card's layout, and sends taps
 * to the tile's dialog. Failed requests are ignored.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DashboardScenePresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The scenes card: the scenes tile (DashboardScenePresentable); a tap opens the tile's dialog, the
 * scenes to run.
 */
@SuppressLint("ViewConstructor")
class CardScenesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: ActionSetDashboardCard
) : AlarmCardLayout<ActionSetDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    override val contentLayoutResource: Int = R.layout.card_scenes_layout

    override val metricId: String = "Scenes"

    override fun init(content: View) {
        // The presentable is built once per init, and the click listener captures this same
        // instance, so the text, the icon and the dialog all come from one object.
        val tile = DashboardScenePresentable(selectedCustomerId, true, false, null, context, SCENES_TILE_ID)
        content.findViewById<TextView>(R.id.scenes_tile).apply {
            text = tile.deviceDescription
            // The icon goes on the start edge, so it switches sides in right-to-left layouts; the
            // zeros leave the other three edges empty.
            setCompoundDrawablesRelativeWithIntrinsicBounds(tile.icon, 0, 0, 0)
            setOnClickListener { showFragmentDialog(tile.getDialogFragment(0, null)) }
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit

    private companion object {
        const val SCENES_TILE_ID = 0
    }
}
