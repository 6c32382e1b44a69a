/*
 * Describes the business temperature monitors card to the dashboard: its response type, title,
 * permission checker, layout, tag and delegate. createLayout builds a
 * CardSBTemperatureMonitorsLayout and passes the card itself, so the layout can later ask the host
 * to hide it. The card's data is an SBTemperatureMonitorsResponse, which reports card data only
 * when its monitor list is non-null and non-empty. Because of JvmOverloads, Java callers can build
 * the card with no arguments and a null feature manager.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.TemperatureSensorsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response.SBTemperatureMonitorsResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RtsReadPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The business temperature monitors card: shown while the dashboard reply lists monitors.
 */
class SBTemperatureMonitorsDashboardCard @JvmOverloads constructor(
    dashboardFeatureManager: IncrementalDashboardFeatureManager? = null
) : ReorderableCard(dashboardFeatureManager) {

    override fun getCardTypeEnum(): Int = 41

    /**
     * The card's data class. Its hasDashboardCardData is false for a null or empty monitor list,
     * so such a reply counts as having no card data.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = SBTemperatureMonitorsResponse::class.java

    /** The card is not offered as a tile. */
    override fun getCardTileIcon(): Int = -1

    override fun getCardTitleResource(): Int = R.string.temperature_monitors_card_title

    override fun getPermissionsChecker(): PermissionsChecker = RtsReadPermissionChecker()

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardSBTemperatureMonitorsLayout =
        CardSBTemperatureMonitorsLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag is the layout's canonical class name, so every instance of this card shares it.
     */
    override fun getTag(): String = CardSBTemperatureMonitorsLayout::class.java.canonicalName

    /**
     * Reuses the temperature sensors card delegate. The application and helper arguments are not
     * used.
     */
    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        TemperatureSensorsDashboardCardDelegate()
}
