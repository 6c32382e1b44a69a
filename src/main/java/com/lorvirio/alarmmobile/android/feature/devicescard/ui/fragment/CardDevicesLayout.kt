/*
 * Builds the devices card's content. init finds the tile container and runs a refresh. Each
 * refresh clears the container, then adds one button for every card and fragment pair that
 * DashboardFragmentUtils finds eligible to tile, using the cached dashboard card settings and the
 * card cache. Clicking a button starts that pair's fragment. Failed requests are ignored.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The devices card: one tile for each device card the user has not put on the dashboard itself,
 * opening that card's screen.
 */
@SuppressLint("ViewConstructor")
class CardDevicesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: DevicesDashboardCard
) : AlarmCardLayout<DevicesDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    /**
     * The layout must contain devices_tiles, which init looks up.
     */
    override val contentLayoutResource: Int = R.layout.card_devices_layout

    override val metricId: String = "Devices"

    /**
     * Null until init runs; doRefreshCard returns early while it is null.
     */
    private var tiles: LinearLayout? = null

    override fun init(content: View) {
        tiles = content.findViewById(R.id.devices_tiles)
        // Refreshing here fills the tiles as soon as the container is known; any earlier refresh
        // found no container and added nothing.
        doRefreshCard()
    }

    override fun doRefreshCard() {
        // The base refresh runs first, before any early return, so it happens even when there is
        // no container or no settings.
        super.doRefreshCard()
        val tiles = tiles ?: return
        // Clearing before the settings check means a missing cached response leaves the card empty
        // rather than showing old tiles.
        tiles.removeAllViews()
        // Only the cached settings response is read; this refresh sends no request.
        val settings = alarmApplication.getCachedResponse(GetDashboardCardSettingsResponse::class.java) ?: return
        // DashboardCardCacheImpl supplies the card instances and builds them on its first lookup.
        DashboardFragmentUtils.eligibleDashboardCardPairsToTile(settings, alarmApplication, multiSystemAccessManager, DashboardCardCacheImpl)
            .forEach { (card, fragment) ->
                tiles.addView(AlarmButton(context).apply {
                    setText(card.getCardTitleResource())
                    // The icon goes at the start edge, the right side in right-to-left layouts;
                    // the zeros leave the other edges empty.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(card.getCardTileIcon(), 0, 0, 0)
                    setOnClickListener { startNewFragment(fragment, true) }
                })
            }
    }

    /**
     * Failures are ignored, so the card keeps the tiles it last built.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit
}
