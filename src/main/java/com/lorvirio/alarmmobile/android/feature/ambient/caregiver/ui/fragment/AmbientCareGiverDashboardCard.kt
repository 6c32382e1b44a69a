/*
 * Describes the family circle card to the dashboard framework: its tag, type, title, icon,
 * permission check, the cached reply type that feeds it, when it has data, and the layout that
 * draws it. createLayout hands the card itself to the layout, so the layout can reach this card's
 * multiSystemAccessManager.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The care giver's family circle card: one row per care receiver the dashboard names, each opening
 * that person's location, and a button that adds people to the circle.
 */
class AmbientCareGiverDashboardCard(
    val multiSystemAccessManager: IMultiSystemAccessManager
) : ReorderableCard() {

    /**
     * The tag is the canonical name of the layout class this card creates.
     */
    override fun getTag(): String = CardAmbientCareGiverLayout::class.java.canonicalName

    override fun getCardTypeEnum(): Int = 55

    override fun getCardTitleResource(): Int = R.string.ambient_care_giver_card_title

    override fun getCardTileIcon(): Int = GlyphConstants.USER_CONTROL_ACCESS

    /**
     * The lambda answers true for every call.
     */
    override fun getPermissionsChecker(): PermissionsChecker = PermissionsChecker { true }

    /**
     * cardHasData receives a reply of this type, and CardAmbientCareGiverLayout reads the cached
     * reply of this same type to build its rows.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetFamilyCircleParticipantsResponse::class.java

    /** The card shows while the dashboard names someone in the family circle. */
    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, response: T?) =
        (response as? GetFamilyCircleParticipantsResponse)?.ambientCareReceiverItems.orEmpty().isNotEmpty()

    /**
     * The multiSystemAccessManager argument is not passed on. The layout reaches the manager given
     * at construction through the card passed as this.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ) = CardAmbientCareGiverLayout(activity, dashboardHost, alarmApplication, this)
}
