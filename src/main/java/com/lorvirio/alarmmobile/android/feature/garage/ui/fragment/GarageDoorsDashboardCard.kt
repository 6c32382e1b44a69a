/*
 * Describes the garage doors card to the reorderable dashboard framework. The parent
 * ReorderableCard calls these overrides to learn the card's type number, the response class its
 * data arrives as, its icon, title and read-permission checker. It also calls them to build the
 * card's layout, its delegate and the fragment to open. Each override returns a fixed value or a
 * fresh object, so the card holds no state beyond what it hands to its parent.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.GarageDoorsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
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

class GarageDoorsDashboardCard @JvmOverloads constructor(
        dashboardFeatureManager: IncrementalDashboardFeatureManager? = null
) : ReorderableCard(dashboardFeatureManager) {

    override fun getCardTypeEnum(): Int = 8

    override fun getCardDataClass(): Class<out BaseResponse> = GetGarageDoorsListResponse::class.java

    override fun getCardTileIcon(): Int = GlyphConstants.MENU_GARAGE

    override fun getCardTitleResource(): Int = R.string.menu_garage

    override fun getPermissionsChecker(): PermissionsChecker = GarageDoorsReadPermissionChecker()

    /**
     * The multiSystemAccessManager parameter goes unused; the layout receives this card itself
     * instead.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardGarageDoorsLayout =
            CardGarageDoorsLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag is derived from the layout class's canonical name, so it changes if
     * CardGarageDoorsLayout is renamed or moved to another package.
     */
    override fun getTag(): String = CardGarageDoorsLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment?  = GarageDoorsFragmentV2()

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate
            = GarageDoorsDashboardCardDelegate()
}
