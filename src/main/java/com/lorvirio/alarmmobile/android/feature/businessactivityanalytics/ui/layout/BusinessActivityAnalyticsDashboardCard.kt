/*
 * Describes the analytics card to the dashboard: its data class, icon, title, layout, tag and the
 * fragment that a tap opens. Its delegate listens for two kinds of reply. After a dashboard reply
 * it queues a GetBaaDashboardCardData request for the selected customer, and the card's data then
 * arrives as the GetBaaDashboardCardDataResponse that getCardDataClass names.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment.BusinessActivityAnalyticsFragment
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservice.GetBaaDashboardCardDataRequest
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservice.GetBaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The business activity analytics card (card type 60, a guess: the code names no number for it):
 * one row per rule group. The dashboard reply carries no analytics, so each dashboard reply asks
 * for the card's data (GetBaaDashboardCardData), whose reply gives the card its rows.
 */
class BusinessActivityAnalyticsDashboardCard(
    private val alarmApplication: AlarmApplication,
    dashboardFeatureManager: IncrementalDashboardFeatureManager?,
    private val multiSystemAccessManager: IMultiSystemAccessManager
) : ReorderableCard(dashboardFeatureManager) {

    override fun getCardTypeEnum(): Int = 60

    /**
     * This is the same response class that the layout, the fragment and the dialog look up in the
     * cache.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetBaaDashboardCardDataResponse::class.java

    override fun getCardTileIcon(): Int = GlyphConstants.ENTERPRISE_GROUP

    override fun getCardTitleResource(): Int = R.string.baa_card_title

    /** The code names no analytics permission: the card shows whenever the server sends rule groups. */
    override fun getPermissionsChecker(): PermissionsChecker = object : PermissionsChecker {
        override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = true
    }

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager) =
        CardBusinessActivityAnalyticsLayout(activity, dashboardHost, alarmApplication, this)

    override fun getTag(): String = CardBusinessActivityAnalyticsLayout::class.java.canonicalName

    /**
     * Opens the analytics screen with no selected rule group and rule index 0.
     */
    override fun getFragmentToLaunch(): AlarmFragment = BusinessActivityAnalyticsFragment.newInstance(null, 0)

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        object : DashboardCardDelegate() {
            // Includes the card's own request as well as the dashboard request, but doHandleUpdate
            // acts only on the dashboard one.
            override val relevantRequests: Set<String> =
                hashSetOf(DashboardRequest::class.java.canonicalName, GetBaaDashboardCardDataRequest::class.java.canonicalName)

            override fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle) {
                // Nothing is queued when REQUEST_CLASS names the card's own request or is absent
                // (getString gives null). If the card acted on its own reply, each reply would
                // queue another request without end.
                if (extraData.getString("REQUEST_CLASS") == DashboardRequest::class.java.canonicalName) {
                    // The this@ qualifier picks the card's constructor application, not the
                    // delegate's parameter of the same name. The selected customer id serves as
                    // the user id, a null group asks for every group, and forceRefresh is sent as
                    // false.
                    val request = GetBaaDashboardCardDataRequest(this@BusinessActivityAnalyticsDashboardCard.alarmApplication.selectedCustomerId, null, false)
                    // The listener is attached before the request is queued.
                    request.listener = BaseModelRequestListener(request, this@BusinessActivityAnalyticsDashboardCard.alarmApplication)
                    // A new RequestProcessor is created for each dashboard reply.
                    RequestProcessor().queueRequest(request)
                }
            }
        }
}
