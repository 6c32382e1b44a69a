/*
 * Registers the top-recommendation card with the dashboard framework by supplying its layout,
 * delegate, permission checker and data class. The card shares GetDashboardResponse with the
 * dashboard and shows only when that response's shouldShowTopRecCard flag is set. Layout, delegate
 * and permission checker are new instances on each call.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.view

import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.TopRecommendationDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.toprecommendation.permission.TopRecommendationPermissionChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The injected multiSystemAccessManager property is not used by any method shown here;
 * createLayout receives its own manager as a parameter and does not pass it on.
 */
class TopRecommendationDashboardCard(private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()) : DashboardCard() {

    /**
     * Declares that this card supports incremental loading, reported to the dashboard framework
     * through the overridden property.
     */
    override val supportsIncrementalLoad: Boolean = true
    override fun getCardDataClass(): Class<out BaseResponse> = GetDashboardResponse::class.java

    /**
     * Returns an empty-string resource, so the card gets no visible title text.
     */
    override fun getCardTitleResource(): Int {
        return R.string.empty_string
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return TopRecommendationPermissionChecker()
    }

    /**
     * The multiSystemAccessManager parameter is ignored; the layout is built from the activity,
     * host and application plus this card.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardTopRecommendationLayout {
        return CardTopRecommendationLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The tag is the layout class's canonical name, which is null for anonymous or local classes,
     * hence the nullable return type.
     */
    override fun getTag(): String? {
        return CardTopRecommendationLayout::class.java.canonicalName
    }

    /**
     * Returns true if the response says the top recommendation card should be shown
     *
     * @param alarmApplication the AlarmApplication that is currently running
     * @param response the most recent response fetched for this card
     * @param <T> the type of the server response object used for the refresh command
     * @return boolean value determining if the card should display
     */
    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, response: T?): Boolean {
        // Any other response type, or a null response, yields false and the card stays hidden.
        return if (response is GetDashboardResponse) {
            response.shouldShowTopRecCard
        } else false
    }

    /**
     * Both parameters are unused; a fresh delegate is returned on every call.
     */
    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate {
        return TopRecommendationDashboardCardDelegate()
    }

}
