/*
 * Describes the gates card to the dashboard: the response class it reads, its tile icon and title,
 * its permission check, its layout and the screen it opens. The layout it creates reads the same
 * GetGatesListResponse named by getCardDataClass. The screen it opens, GatesFragment, draws its
 * rows with the same showGates function, so the card and the full screen show gates alike.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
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
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The gates card on the dashboard (card type 30, a guess: the code names no number for it).
 */
class GatesDashboardCard(dashboardFeatureManager: IncrementalDashboardFeatureManager? = null) :
    ReorderableCard(dashboardFeatureManager) {

    override fun getCardTypeEnum(): Int = 30

    /**
     * Ties the card to GetGatesListResponse, which reports card data only when its gate list is
     * non-empty.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetGatesListResponse::class.java

    override fun getCardTileIcon(): Int = GlyphConstants.GATE_CLOSED

    override fun getCardTitleResource(): Int = R.string.menu_gates

    /**
     * Read access is enough for the card itself to show.
     */
    override fun getPermissionsChecker(): PermissionsChecker = GatesReadPermissionChecker()

    /**
     * A new layout is built on each call and bound to this card instance.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardGatesLayout =
        CardGatesLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag is the layout class's canonical name, so every gates card instance shares the same
     * tag.
     */
    override fun getTag(): String = CardGatesLayout::class.java.canonicalName

    /**
     * A new GatesFragment is created on each call.
     */
    override fun getFragmentToLaunch(): AlarmFragment = GatesFragment()

    /** The card takes its gates from the dashboard response; no request of its own concerns it. */
    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        object : DashboardCardDelegate() {}
}
