/*
 * Describes the irrigation card to the dashboard framework: its type number, the response class
 * its data arrives as, its tile icon and title, and the permission checker it uses. The framework
 * gets the on-screen CardIrrigationLayout through createLayout and the delegate through
 * createDelegate, and the tag from getTag ties the two together. The optional feature manager is
 * passed straight on to ReorderableCard.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.IrrigationDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.irrigation.ui.fragment.CardIrrigationLayout
import com.lorvirio.alarmmobile.android.permission.IrrigationPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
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
 * The irrigation card on the dashboard (card type 19, the number whose incremental loading skips
 * the dashboard reply's irrigation details).
 */
class IrrigationDashboardCard(dashboardFeatureManager: IncrementalDashboardFeatureManager? = null) :
    ReorderableCard(dashboardFeatureManager) {

    override fun getCardTypeEnum(): Int = 19

    override fun getCardDataClass(): Class<out BaseResponse> = GetIrrigationDetailsResponse::class.java

    override fun getCardTileIcon(): Int = GlyphConstants.WATER_VALVE_OPEN

    override fun getCardTitleResource(): Int = R.string.irrigation_card_title

    /**
     * Each call returns a new checker instance.
     */
    override fun getPermissionsChecker(): PermissionsChecker = IrrigationPermissionsChecker()

    /**
     * Each call builds a new layout bound to this card.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager) =
        CardIrrigationLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag is the layout class's canonical name, and the same string is handed to the delegate,
     * so renaming or moving CardIrrigationLayout changes the key that the delegate and the layout
     * share.
     */
    override fun getTag(): String = CardIrrigationLayout::class.java.canonicalName

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        IrrigationDashboardCardDelegate(alarmApplication, dashboardCardDelegateHelper, getTag())
}
