/*
 * Declares the shades card for the reorderable dashboard. It pairs a type number with the cached
 * response class holding the card's data, a tile glyph, a title, a read permission check, the
 * layout that draws the card and the screen its header opens. Its delegate is an anonymous
 * subclass that overrides nothing, so every behaviour comes from the defaults of
 * DashboardCardDelegate.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.shades.permission.ShadesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.CardShadesLayout
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.ShadesFragment
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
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
 * The shades card on the dashboard (card type 31, a guess: the code names no number for it).
 */
class ShadesDashboardCard(dashboardFeatureManager: IncrementalDashboardFeatureManager? = null) :
    ReorderableCard(dashboardFeatureManager) {

    override fun getCardTypeEnum(): Int = 31

    /**
     * The response type returned here is the class under which the card's data is expected in the
     * cache.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetShadesListResponse::class.java

    override fun getCardTileIcon(): Int = GlyphConstants.SHADES_UP

    override fun getCardTitleResource(): Int = R.string.menu_shades

    /**
     * A new checker is created on each call.
     */
    override fun getPermissionsChecker(): PermissionsChecker = ShadesReadPermissionChecker()

    /**
     * The layout receives the activity, the host and the application, plus this card itself as its
     * last argument.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardShadesLayout =
        CardShadesLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag is the layout class's fully qualified name, so it is the same string for every
     * instance of this card.
     */
    override fun getTag(): String = CardShadesLayout::class.java.canonicalName

    /**
     * Each call builds a new ShadesFragment.
     */
    override fun getFragmentToLaunch(): AlarmFragment = ShadesFragment()

    /** The card takes its shades from the dashboard response; no request of its own concerns it. */
    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        object : DashboardCardDelegate() {}
}
