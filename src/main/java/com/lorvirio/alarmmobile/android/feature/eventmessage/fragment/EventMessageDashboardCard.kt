/*
 * Describes the event message card to the dashboard: its type number, title, the response class
 * holding its data, its permission rule, and factories for its layout and delegate. getTag returns
 * the layout class's canonical name, and createDelegate passes that same tag to the delegate.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.EventMessageDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.EventMessageIdResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The event message card: shown while the dashboard reply names an event message (card type 58,
 * a guess: the code names no number for it). It cannot be a tile.
 */
class EventMessageDashboardCard : ReorderableCard() {

    override fun getCardTypeEnum(): Int = 58

    /**
     * Returns -1 rather than a drawable resource id.
     */
    override fun getCardTileIcon(): Int = -1

    override fun getCardTitleResource(): Int = R.string.event_message_card_title

    /**
     * The card's data comes from this response class, whose hasDashboardCardData is true only
     * while a message id is present.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = EventMessageIdResponse::class.java

    /** Every user sees the messages of the system. */
    override fun getPermissionsChecker(): PermissionsChecker = object : PermissionsChecker {
        // True for any permissions manager, so permissions never hide this card.
        override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = true
    }

    /**
     * Builds a new layout on each call; the multi-system access manager is not passed on.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ) = CardEventMessageLayout(activity, dashboardHost, alarmApplication, this)

    override fun getTag(): String = CardEventMessageLayout::class.java.canonicalName

    /**
     * The delegate gets the tag from getTag, so the delegate and getTag name the layout the same
     * way.
     */
    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate = EventMessageDashboardCardDelegate(alarmApplication, dashboardCardDelegateHelper, getTag())
}
