package com.lorvirio.alarmmobile.common.dashboardcard.ui.layout

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * A card whose content is driven by a presenter. The card layout is the presenter's view (of type
 * [V], which the subclass implements) while it is on screen.
 */
@SuppressLint("ViewConstructor")
abstract class AlarmMvpCardLayout<C : AlarmClient, V, P : AlarmPresenter<V, C>, D : DashboardCard>(
    activity: BaseAlarmFragmentActivity,
    dashboardFragmentHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: D
) : AlarmCardLayout<D>(activity, dashboardFragmentHost, alarmApplication, dashboardCard), AlarmView<P> {

    abstract override fun createPresenter(): P

    val presenter: P by lazy {
        createPresenter().also { it.onCreate() }
    }

    override fun getViewContext(): Context? = context

    override fun getViewMetricLocation(): String? = "Dashboard"

    /**
     * The presenter gets its view before the card's first refresh (in super), so that what the
     * refresh draws from the cache reaches the screen.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAttachedToWindow() {
        presenter.attachView(this as V, provideViewProperties())
        presenter.onViewCreated()
        presenter.onStart()
        presenter.onResume()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        presenter.onPause()
        presenter.onStop()
        presenter.detachView()
        super.onDetachedFromWindow()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenter.onDestroy()
        super.onDestroy(owner)
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) = Unit

    /**
     * A failed request of the card's own load offers a retry.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(requestClass: T, exception: HttpException?) {
        if (dashboardCard.supportsIncrementalLoad) showIncrementalRetryButton()
    }
}
