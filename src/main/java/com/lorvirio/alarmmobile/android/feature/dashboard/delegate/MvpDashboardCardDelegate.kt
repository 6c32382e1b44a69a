package com.lorvirio.alarmmobile.android.feature.dashboard.delegate

import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

/**
 * A card delegate that hands the card's updates to the card's presenter, made by [presenterFactory]
 * on first use.
 */
abstract class MvpDashboardCardDelegate<P>(
    protected val alarmApplication: AlarmApplication,
    private val presenterFactory: MvpPresenterFactory<P>
) : DashboardCardDelegate() {

    val presenter: P by lazy { presenterFactory.createPresenter(alarmApplication) }
}
