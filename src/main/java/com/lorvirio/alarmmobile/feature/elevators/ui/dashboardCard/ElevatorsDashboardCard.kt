/*
 * Card definition for elevators on the dashboard. It supplies the card's type number, title, tile
 * icon and permission checker, the response class that carries its data, and the fragment opened
 * from it. createLayout builds a CardElevatorsLayout and passes this card into it, so the layout
 * can reach the card's settings. getTag gives each layout instance the canonical class name of
 * CardElevatorsLayout as its tag.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.feature.elevators.R
import com.lorvirio.alarmmobile.feature.elevators.permission.CanDisplayElevatorsCardPermissionChecker
import com.lorvirio.alarmmobile.feature.elevators.ui.fragment.ElevatorsFragment
import com.lorvirio.alarmmobile.model.elevators.webservices.response.GetElevatorsAndFloorsResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class ElevatorsDashboardCard @JvmOverloads constructor(
    manager: IncrementalDashboardFeatureManager? = null
) : ReorderableCard(manager) {

    override fun getCardTypeEnum() = 53

    @StringRes
    override fun getCardTitleResource(): Int =
        R.string.elevators_dashboard_card_title

    @DrawableRes
    override fun getCardTileIcon(): Int = R.drawable.ic_elevator
    override fun getPermissionsChecker(): PermissionsChecker =
        CanDisplayElevatorsCardPermissionChecker()
    /**
     * Card data is expected as a GetElevatorsAndFloorsResponse.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetElevatorsAndFloorsResponse::class.java
    /**
     * Each call returns a newly created ElevatorsFragment.
     */
    override fun getFragmentToLaunch(): AlarmFragment =
        ElevatorsFragment.newInstance()

    /**
     * A new layout is built on every call, and each one receives this card as its dashboardCard.
     */
    override fun createLayout(
        baseAlarmFragmentActivity: BaseAlarmFragmentActivity,
        dashboardFragmentHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        iMultiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> = CardElevatorsLayout(
        activity = baseAlarmFragmentActivity,
        dashboardHost = dashboardFragmentHost,
        alarmApplication = alarmApplication,
        dashboardCard = this
    )

    /**
     * Derived from the layout class, so it is the same value for every instance of this card.
     */
    override fun getTag(): String = CardElevatorsLayout::class.java.canonicalName
}
