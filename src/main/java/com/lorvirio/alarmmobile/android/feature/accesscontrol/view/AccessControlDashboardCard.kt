/*
 * Describes the access control dashboard card by overriding ReorderableCard hooks: a card type
 * number, the reader list response as its data class, a tile icon and title, a read permission
 * checker, and factories for its layout, delegate and the fragment it opens. Each factory call
 * builds a new object, and the layout is given this card.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.AccessControlDashboardCardDelegate
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The optional manager goes straight to ReorderableCard and is null by default.
 */
class AccessControlDashboardCard(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {
    override fun getCardTypeEnum(): Int = 23
    /**
     * The card's data is typed as GetReadersListResponse, a BaseResponse subtype.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetReadersListResponse::class.java
    override fun getCardTileIcon(): Int = GlyphConstants.READER_CLOSED
    override fun getCardTitleResource(): Int = R.string.menu_access_control

    /**
     * A new AccessControlReadPermissionChecker is built on every call.
     */
    override fun getPermissionsChecker(): PermissionsChecker = AccessControlReadPermissionChecker()

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost,
         alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardAccessControlLayout {
        // The activity, host and application are forwarded to the layout together with this card.
        return CardAccessControlLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The tag is the layout class's canonical name, so it ties the card to CardAccessControlLayout
     * rather than to this class.
     */
    override fun getTag(): String = CardAccessControlLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment = AccessControlFragmentV2()

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // Returns a new AccessControlDashboardCardDelegate built with no arguments.
        return AccessControlDashboardCardDelegate()
    }
}
