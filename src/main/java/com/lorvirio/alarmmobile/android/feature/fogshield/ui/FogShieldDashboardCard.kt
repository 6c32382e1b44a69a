/*
 * Registers fog shield as a reorderable dashboard card. It supplies the layout, title, tile icon,
 * the fragment opened from the card, a read permission checker and the response type it expects.
 * Whether the card has data depends only on Utils.isFogShieldEnabled, not on any response it
 * receives.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.fogshield.permission.FogShieldReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response.GetFogShieldDeviceGroupsResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class FogShieldDashboardCard: ReorderableCard() {

    /**
     * The tag is the canonical name of CardFogShieldLayout, the same class that createLayout
     * builds.
     */
    override fun getTag(): String {
        return CardFogShieldLayout::class.java.canonicalName
    }

    override fun getCardTypeEnum(): Int = 50

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> {
        // The multi-system access manager is not passed on, and the layout receives this card
        // instance.
        return CardFogShieldLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getFragmentToLaunch(): AlarmFragment = FogShieldFragment()

    override fun getCardTitleResource(): Int = R.string.fog_shield_feature_name

    override fun getCardTileIcon(): Int = GlyphConstants.FOG_SHIELD_TILE

    override fun getPermissionsChecker(): PermissionsChecker = FogShieldReadPermissionChecker()

    /**
     * Both parameters are ignored, so the card counts as having data whenever fog shield is
     * enabled, even when the response is null.
     */
    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, response: T?): Boolean =
        Utils.isFogShieldEnabled()

    /**
     * Tells the dashboard which response type carries this card's data.
     */
    override fun getCardDataClass(): Class<out BaseResponse> =
        GetFogShieldDeviceGroupsResponse::class.java

    override val alarmModePriority: AlarmModeCardPriorityEnum =
        AlarmModeCardPriorityEnum.ALARM_FOG_SHIELD_CARD_PRIORITY
}
