/*
 * Defines the devices dashboard card, whose data arrives as a GetDashboardCardSettingsResponse and
 * whose view is a CardDevicesLayout. The dashboard framework calls the overrides to get the card's
 * title, tag, permissions checker and layout. cardHasData decides whether the card has anything to
 * show. It asks DashboardFragmentUtils for eligible card pairs, using the injected multi-system
 * access manager and card cache.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCache
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl
import com.lorvirio.alarmmobile.android.feature.devicescard.permission.DevicesCardPermissionsChecker
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Both constructor dependencies are read only by cardHasData, and callers may pass other
 * implementations instead of the defaults.
 */
class DevicesDashboardCard(
    private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val dashboardCardCache: DashboardCardCache = DashboardCardCacheImpl
) : DashboardCard() {

    /**
     * cardHasData accepts only responses of this same type.
     */
    private val cardDataClass: Class<out BaseResponse> = GetDashboardCardSettingsResponse::class.java

    override fun getCardDataClass() = cardDataClass

    override fun getCardTitleResource(): Int {
        return R.string.card_devices
    }

    /**
     * A new checker instance is built on every call.
     */
    override fun getPermissionsChecker(): DevicesCardPermissionsChecker {
        return DevicesCardPermissionsChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardDevicesLayout {
        // The card passes itself to the layout.
        return CardDevicesLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this
        )
    }

    /**
     * The tag is the layout's simple class name, so it reads "CardDevicesLayout".
     */
    override fun getTag(): String {
        return CardDevicesLayout::class.java.simpleName
    }

    /**
     * A null response or one of another type fails the `is` check, so the result is false. Because
     * && short-circuits, the eligibility lookup runs only for a matching response. The result is
     * true when the lookup yields at least one pair.
     */
    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, response: T?): Boolean {
        return response is GetDashboardCardSettingsResponse
                && DashboardFragmentUtils.eligibleDashboardCardPairsToTile(
            response, alarmApplication,
            multiSystemAccessManager,
            dashboardCardCache
        ).any()
    }
}
