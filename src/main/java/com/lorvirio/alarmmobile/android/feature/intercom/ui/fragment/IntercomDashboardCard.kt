/*
 * Defines the dashboard card for intercoms, whose behaviour depends on the variant
 * CardIntercomDependencyProvider picks from the access manager when the card is constructed. That
 * choice, held in intercomData, decides the response class the card expects, how a response counts
 * as having data, the permissions checker, the fragment opened from the card and the presenter.
 * The card also acts as the presenter factory passed to the CardIntercomLayout it creates, and it
 * supplies the tag given to its delegate.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.IntercomDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.intercom.data.IntercomData
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.ButterflyMXCardIntercomPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.CardIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.VimdCardIntercomPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.provider.CardIntercomDependencyProvider
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class IntercomDashboardCard(
    dependencyProvider: CardIntercomDependencyProvider,
    multiSystemAccessManager: IMultiSystemAccessManager
) : ReorderableCard(), MvpPresenterFactory<CardIntercomPresenter> {

    /**
     * Fixed card type identifier; it stays the same for both intercom variants.
     */
    override fun getCardTypeEnum(): Int = 34

    override fun getCardTileIcon(): Int = GlyphConstants.INTERCOM

    override fun getCardDataClass(): Class<out BaseResponse> = intercomData.cardDataClass

    /**
     * Resolved once and never reassigned, so a card keeps one variant for its whole lifetime even
     * if permissions change later; switching variants needs a new card.
     */
    private val intercomData: IntercomData = dependencyProvider.provideIntercomData(multiSystemAccessManager)
    
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardIntercomLayout {
        // Passes this card, which is also the MvpPresenterFactory for CardIntercomPresenter, as
        // the last argument.
        return CardIntercomLayout(
            activity, dashboardHost, alarmApplication, multiSystemAccessManager, this
        )
    }

    override fun getCardTitleResource(): Int = R.string.intercom_title
    
    override fun <T: BaseResponse> cardHasData(alarmApplication: AlarmApplication, response: T?): Boolean {
        return intercomData.cardHasDataDelegate(response)
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return intercomData.permissionsChecker
    }

    override fun getTag(): String {
        // The canonical name is used as the tag here and for the delegate, while getPresenterKey
        // uses the simple name, so the two strings differ.
        return CardIntercomLayout::class.java.canonicalName
    }

    /**
     * Neither this when nor the one in createPresenter has an else branch, so adding a new
     * IntercomData subtype fails to compile until both handle it; they always agree on the variant
     * because both read the same field.
     */
    override fun getFragmentToLaunch(): AlarmFragment = when (intercomData) {
            is IntercomData.VimdIntercomData -> { VimdIntercomFragment() }
            is IntercomData.ButterflyMXIntercomData -> { BMXIntercomFragment() }
        }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        return IntercomDashboardCardDelegate(alarmApplication, this, getTag())
    }

    override fun createPresenter(alarmApplication: AlarmApplication): CardIntercomPresenter {
        return when (intercomData) {
            is IntercomData.VimdIntercomData -> {
                VimdCardIntercomPresenterImpl(alarmApplication)
            }
            is IntercomData.ButterflyMXIntercomData -> {
                ButterflyMXCardIntercomPresenterImpl(alarmApplication)
            }
        }
    }

    override fun getPresenterKey(): String {
        return CardIntercomLayout::class.java.simpleName
    }
}
