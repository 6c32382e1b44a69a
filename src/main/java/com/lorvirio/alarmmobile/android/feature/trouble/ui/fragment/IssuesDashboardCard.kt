/*
 * Describes the issues card to the dashboard framework: its tag, title, cached reply type, who may
 * see it, when it has something to show, and which layout and delegate draw it. The tag from
 * getTag also keys the delegate, and cardHasData reads a cached reply of the type getCardDataClass
 * names.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.IssuesDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The issues card, fixed to the top of the dashboard while the system reports troubles.
 */
class IssuesDashboardCard(private val alarmApplication: AlarmApplication) : DashboardCard() {

    /**
     * The tag is CardIssuesLayout's fully qualified class name, so one string names this card and
     * is handed to the delegate in createDelegate.
     */
    override fun getTag(): String = CardIssuesLayout::class.java.canonicalName

    override fun getCardTitleResource(): Int = R.string.card_issues_title

    override fun getCardDataClass(): Class<out BaseResponse> = DashboardIssuesResponse::class.java

    /** Every user may see the system's troubles. */
    override fun getPermissionsChecker(): PermissionsChecker = object : PermissionsChecker {
        override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = true
    }

    /**
     * False for a null reply or one of another type; otherwise true when troubleItems has at least
     * one entry or the trouble-beeps row is to be shown. For example, an empty troubleItems list
     * with shouldShowTroubleBeepsRow false gives false, while null troubleItems with the flag true
     * gives true.
     */
    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, cachedResponse: T?): Boolean =
        (cachedResponse as? DashboardIssuesResponse)?.let { it.troubleItems?.isNotEmpty() == true || it.shouldShowTroubleBeepsRow } == true

    /**
     * The multi-system access manager goes unused here; the layout receives this card itself.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ) = CardIssuesLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The delegate gets the application this card was constructed with and the same tag getTag
     * returns.
     */
    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate = IssuesDashboardCardDelegate(this.alarmApplication, getTag())
}
