/*
 * Describes the thermostats card to the dashboard: the response type it is built from, its icon,
 * title, read permission, layout, delegate, and the fragment a tap opens. The dashboard calls
 * these hooks, and the card declares no state of its own beyond what ReorderableCard holds.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.ThermostatsDashboardCardDelegate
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
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The thermostats card: a page per thermostat, shown while the thermostat list has thermostats
 * (and the remote sensors card is not shown instead). Its glyph opens the thermostats screen.
 */
class ThermostatsDashboardCard @JvmOverloads constructor(
    dashboardFeatureManager: IncrementalDashboardFeatureManager? = null
) : ReorderableCard(dashboardFeatureManager) {

    override fun getCardTypeEnum(): Int = 4

    /**
     * The card is built from GetThermostatsListResponse, the same cached response the thermostat
     * screens read.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetThermostatsListResponse::class.java

    /**
     * This is the same glyph the thermostat rows and mode resources use.
     */
    override fun getCardTileIcon(): Int = GlyphConstants.THERMOSTAT

    override fun getCardTitleResource(): Int = R.string.menu_thermostats

    /**
     * Reading thermostats is enough for the card; write permission is checked separately, as
     * ThermostatPresenterImpl does for its page.
     */
    override fun getPermissionsChecker(): PermissionsChecker = ThermostatsReadPermissionChecker()

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardThermostatsLayout = CardThermostatsLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag is the layout class's canonical name, so it is the same for every instance of this
     * card.
     */
    override fun getTag(): String = CardThermostatsLayout::class.java.canonicalName

    /**
     * A new ThermostatsFragment is made on each call.
     */
    override fun getFragmentToLaunch(): AlarmFragment = ThermostatsFragment()

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        ThermostatsDashboardCardDelegate()
}
