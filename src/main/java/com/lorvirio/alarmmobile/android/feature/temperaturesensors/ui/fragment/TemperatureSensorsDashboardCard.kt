/*
 * Describes the remote temperature sensors card to the dashboard. It gives the card's type value,
 * the cached response class its data comes from, its title and the permission needed to see it. It
 * also builds the card's layout and its recycler delegate. The feature manager defaults to null,
 * and JvmOverloads lets Java callers build the card with no arguments.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.TemperatureSensorsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetRTSListResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The remote temperature sensors card: shown while the sensor list says the card is on.
 */
class TemperatureSensorsDashboardCard @JvmOverloads constructor(
    dashboardFeatureManager: IncrementalDashboardFeatureManager? = null
) : ReorderableCard(dashboardFeatureManager) {

    override fun getCardTypeEnum(): Int = 45

    /**
     * The card is tied to the cached GetRTSListResponse.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetRTSListResponse::class.java

    /** The card is not offered as a tile. */
    override fun getCardTileIcon(): Int = -1

    override fun getCardTitleResource(): Int = R.string.temperature_sensors_card_title

    /**
     * Seeing this card needs the thermostats read permission, the same checker the thermostats
     * use.
     */
    override fun getPermissionsChecker(): PermissionsChecker = ThermostatsReadPermissionChecker()

    /**
     * The multi-system access manager passed in is not forwarded; the layout's presenter is built
     * with a new MultiSystemAccessManager instead.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardTemperatureSensorsLayout =
        CardTemperatureSensorsLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag is the layout class's canonical name.
     */
    override fun getTag(): String = CardTemperatureSensorsLayout::class.java.canonicalName

    /**
     * Each call returns a new delegate; the application and helper are not used.
     */
    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        TemperatureSensorsDashboardCardDelegate()
}
