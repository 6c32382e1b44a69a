/*
 * Describes the reorderable lights card to the dashboard: its type number, the cached response
 * class that feeds it, its icon and title, its permission check, its layout and the fragment it
 * launches. Each hook returns a fixed value or a fresh object. The card holds no state of its own
 * beyond the optional feature manager passed to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.CardLightsLayout
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The lights card on the dashboard (card type 3).
 */
class LightsDashboardCard(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {

    override fun getCardTypeEnum(): Int = 3

    /**
     * GetLightsListResponse is the same cached response that CardLightsLayout and the light dialog
     * read.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetLightsListResponse::class.java

    override fun getCardTileIcon(): Int = GlyphConstants.MENU_LIGHTS

    override fun getCardTitleResource(): Int = R.string.menu_lights

    /**
     * A new checker is made on every call, and it tests read permission for lights.
     */
    override fun getPermissionsChecker(): PermissionsChecker = LightsReadPermissionChecker()

    /**
     * Each call builds a new CardLightsLayout bound to this card.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardLightsLayout = CardLightsLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag is the layout's canonical class name, so it is the same for every instance of this
     * card.
     */
    override fun getTag(): String = CardLightsLayout::class.java.canonicalName

    /**
     * Each call returns a fresh LightsFragment.
     */
    override fun getFragmentToLaunch(): AlarmFragment = LightsFragment()
}
