/*
 * When the view is created, it reads the cached DashboardIssuesResponse, wraps each trouble in a
 * TroubleItemPresentable and shows them; a tapped row is routed by its type. No request is made,
 * so the list is only as fresh as the cache.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.TroubleItemsDialogView
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleTypeEnum
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Lists the troubles of the cached dashboard reply. A power-outage trouble opens the outage map;
 * an actionable trouble opens its troubleshooting page.
 */
class TroubleItemsDialogPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor
) : AlarmPresenterImpl<TroubleItemsDialogView, AlarmNoClient>(application, msaManager, requestProcessor), TroubleItemsDialogPresenter {

    /**
     * Uses AlarmNoClientImpl, since nothing here is requested.
     */
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun onViewCreated() {
        super.onViewCreated()
        // A missing cached response or a null list yields an empty list, so the dialog shows no
        // rows rather than failing.
        val troubles = mAlarmApplication.getCachedResponse(DashboardIssuesResponse::class.java)?.troubleItems.orEmpty()
        view?.showItems(troubles.map { TroubleItemPresentable(it) })
    }

    override fun onTroubleRowClicked(troubleItemPresentable: TroubleItemPresentable) {
        val item = troubleItemPresentable.troubleItem
        // Order matters: a power-outage trouble opens the map even if it is also actionable, and a
        // trouble that is neither is ignored.
        when {
            item.troubleType == TroubleTypeEnum.POWER_OUTAGE -> view?.goToPowerOutageMapFragment()
            item.isActionable -> view?.goToTroubleShootFragment(item.deviceId, item.troubleConditionType)
        }
    }
}
