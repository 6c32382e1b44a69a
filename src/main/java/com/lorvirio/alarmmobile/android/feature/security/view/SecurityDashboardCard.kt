/*
 * Plugs the security system into the reorderable dashboard, with each override handing the card
 * framework one piece it asks for: the GetSecuritySystemListResponse data class, a
 * SecurityDashboardCardDelegate, a CardSecurityLayout bound back to this card, the
 * SecurityFragment it opens, a title, an icon and a permission checker. The manager given to the
 * constructor goes straight to ReorderableCard and may be null. JvmOverloads also gives Java
 * callers a no-argument constructor.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.SecurityDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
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
 * Dashboard card to display the security system.
 */
class SecurityDashboardCard @JvmOverloads constructor(manager: IncrementalDashboardFeatureManager? = null)
        : ReorderableCard(manager) {

    override fun getCardTypeEnum(): Int = 0

    /**
     * Names GetSecuritySystemListResponse as the BaseResponse subclass tied to this card's data.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetSecuritySystemListResponse::class.java

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper)
            : DashboardCardDelegate {
        return SecurityDashboardCardDelegate(alarmApplication)
    }

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication,
                              multiSystemAccessManager: IMultiSystemAccessManager): CardSecurityLayout {
        // The layout is handed this card itself, so each call builds a new CardSecurityLayout tied
        // to this instance.
        return CardSecurityLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The tag is the layout's fully qualified class name, so it stays the same for every instance
     * of this card.
     */
    override fun getTag(): String = CardSecurityLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment = SecurityFragment()

    override fun getCardTitleResource(): Int = R.string.menu_security

    override fun getCardTileIcon(): Int = GlyphConstants.MENU_SYSTEM

    /**
     * A new ArmingReadPermissionChecker is created on each call rather than kept in a field.
     */
    override fun getPermissionsChecker(): PermissionsChecker = ArmingReadPermissionChecker()

    override fun onContainerSizeValid(containerWidth: Int, containerHeight: Int) {
        // Nothing to do for this card
    }
}
