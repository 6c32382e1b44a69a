/*
 * Describes one dashboard card for the safety button feature, answering the dashboard's questions
 * about which response class carries its data, which icon, title and permission checker to use,
 * and which layout, delegate, presenter and fragment to build. The layout and the delegate both
 * receive this card instance, which also serves as the MvpPresenterFactory that creates the card's
 * presenter under a fixed key. Each factory method returns a new object on every call, so no state
 * is kept on the card beyond what the base class holds.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.NoonlightDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.permissions.NoonlightManagerPermissionChecker
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Concrete implementation of interface methods defining the behavior of a card on the dashboard.
 */
class NoonlightDashboardCard(
    featureManager: IncrementalDashboardFeatureManager?
) : ReorderableCard(featureManager), MvpPresenterFactory<NoonlightCardPresenter> {

    /**
     * {@inheritDoc}
     */
    override fun getCardDataClass(): Class<out BaseResponse> {
        // The class object itself is returned, not an instance; it names the response type the
        // dashboard should associate with this card.
        return SafetyButtonAccountStatusListResponse::class.java
    }

    /**
     * {@inheritDoc}
     */
    override fun getCardTypeEnum(): Int {
        return 47
    }

    /**
     * {@inheritDoc}
     */

    override fun getCardTileIcon(): Int {
        // The icon comes from the app module's R, while the title below comes from the safety
        // button module's R, imported under the SafetyButtonR alias.
        return R.drawable.icn_tap
    }

    /**
     * {@inheritDoc}
     */

    override fun getCardTitleResource(): Int {
        return SafetyButtonR.string.safety_button_card_title
    }

    /**
     * {@inheritDoc}
     */
    override fun getPermissionsChecker(): PermissionsChecker {
        // A fresh checker is built on every call, so nothing is cached between permission checks.
        return NoonlightPermissionsChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> {
        // The card passes itself as the last argument, so the layout holds an object that is both
        // this ReorderableCard and its MvpPresenterFactory.
        return NoonlightCardLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this
        )
    }

    override fun getTag(): String? {
        // Uses the fully qualified name, whereas getPresenterKey uses the simple name; the two
        // strings differ and are not interchangeable.
        return NoonlightCardLayout::class.java.canonicalName
    }

    /**
     * {@inheritDoc}
     */
    override fun <T : BaseResponse> cardHasData(
        alarmApplication: AlarmApplication,
        response: T?
    ): Boolean {
        // A new MultiSystemAccessManager is created for each check instead of using the one handed
        // to createLayout.
        val multiSystemAccessManager =
            MultiSystemAccessManager()
        // When the permission check passes, the card counts as having data whatever the response
        // holds, even when it is null; only otherwise does the base class judge the response.
        return if (multiSystemAccessManager.hasSufficientPermissions(NoonlightManagerPermissionChecker())) {
            true
        } else super.cardHasData(alarmApplication, response)
    }

    override fun getFragmentToLaunch(): NoonlightButtonFragment {
        return NoonlightButtonFragment()
    }

    /**
     * {@inheritDoc}
     */
    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // The delegate receives this card rather than the supplied helper.
        return NoonlightDashboardCardDelegate(alarmApplication, this)
    }

    override fun createPresenter(alarmApplication: AlarmApplication): NoonlightCardPresenter {
        return NoonlightCardPresenterImpl(alarmApplication)
    }

    /**
     * Returns the simple class name of NoonlightCardLayout, used as the key
     * of the NoonlightCardPresenter
     */
    override fun getPresenterKey(): String {
        // The key is the simple name of the layout class, "NoonlightCardLayout", not its
        // package-qualified form.
        return NoonlightCardLayout::class.java.simpleName
    }
}
