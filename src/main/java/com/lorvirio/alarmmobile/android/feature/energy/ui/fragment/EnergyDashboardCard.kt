/*
 * Describes the energy card on the dashboard. It supplies the card's fixed type number, data
 * class, icon, title and permission checker, and it builds a CardEnergyLayout for display. It
 * names EnergyUsageFragment as the screen to open and always reports that data is present.
 */
package com.lorvirio.alarmmobile.android.feature.energy.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.energy.permission.EnergyConsumptionPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class EnergyDashboardCard : ReorderableCard() {

    /**
     * A fixed identifier for this card's type, returned as a literal.
     */
    override fun getCardTypeEnum(): Int = 6
    override fun getCardDataClass(): Class<out BaseResponse> = GetDashboardResponse::class.java
    override fun getCardTileIcon(): Int = GlyphConstants.MENU_ENERGY
    override fun getCardTitleResource(): Int = R.string.energy_card_title
    override fun getPermissionsChecker(): PermissionsChecker = EnergyConsumptionPermissionsChecker()

    /**
     * The multi-system access manager is accepted but not passed on; the layout receives this card
     * instance so it can reach the card's settings.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ) = CardEnergyLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag is the layout class's canonical name, so every energy card shares the same tag.
     */
    override fun getTag(): String = CardEnergyLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment = EnergyUsageFragment()

    /**
     * Returns true whatever the response is, even null, so the card is never treated as empty.
     */
    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, response: T?) = true
}
